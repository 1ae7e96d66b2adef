package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.gui.GuiUtils;

/** Task loading JDK fonts in the background. */
final class LoadFontsThread extends Thread 
  {

  /** The encoding panel whose font lists are filled. */
  private EncodingPanel owner = null;

  LoadFontsThread(EncodingPanel owner, String label) { 
  
    super(label); 
    this.owner = owner;
   
  }
  
    
  /** Loads the available fonts into the encoding panel and selects the
    * current UI font. */
  @Override
  public final void run()  {
    
    try  {

      // Load font names
      EncodingPanel.loadFontNames(owner);

      // Then load the styles
      EncodingPanel.loadFontStyles(owner);

      // Select current  font in the lists
      EncodingPanel.selectFont(owner, AppConfig.uiFont);
      
    } catch (final Exception e) { e.printStackTrace(); } finally {

      EncodingPanel.setLoadingState(owner, true);

      EncodingPanel.setBusyState(owner, true);

      owner.panel.setCursor(GuiUtils.DEFAULT_CURSOR);

    }

  }

} // End of LoadFontsThread
