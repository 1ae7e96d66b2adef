package unnamed;

import com.tortaria.logmx.AppConfig;

/** Task selecting the default font in the font combo box. */
final class DeriveFontTaskB implements Runnable 
  {


  private FontsOptionsPanel owner = null;

  DeriveFontTaskB(FontsOptionsPanel owner) { this.owner = owner; }
  
  /** Selects the default font. To be run later on the AWT event
    * queue. */
  @Override
  public final void run() {

    // Select default font
    owner.fontCombo.setSelectedItem(AppConfig.uiFont.deriveFont(20.0F));

  }

} // End of DeriveFontTaskB
