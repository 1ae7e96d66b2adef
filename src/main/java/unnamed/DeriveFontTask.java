package unnamed;

import com.tortaria.logmx.AppConfig;

final class DeriveFontTask implements Runnable 
  {

  private FontsOptionsPanel owner = null;

  DeriveFontTask(FontsOptionsPanel owner) { this.owner = owner; }
  
    
  /** Selects the default font. To be run later on the AWT event
    * queue. */
  @Override
  public final void run() {

    // Select default font
    owner.fontCombo.setSelectedItem(AppConfig.uiFont.deriveFont(20.0F));
    
  }

} // End of DeriveFontTask
