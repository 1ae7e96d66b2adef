package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.gui.GuiUtils;

/** Task loading JDK fonts in the background. */
final class LoadFontsThread extends Thread 
  {

  /** The fonts panel whose font lists are filled. */
  private FontsOptionsPanel owner = null;

  LoadFontsThread(FontsOptionsPanel owner, String label) { 
  
    super(label); 
    this.owner = owner;
   
  }
  
    
  /** Loads the available fonts into the fonts panel and selects the
    * current UI font. */
  @Override
  public final void run()  {
    
    try  {

      // Load font names
      owner.loadFonts();

      // Then list them in the font combo, as the selected filter gives them
      new FontListRefreshTask(new FontFilterListener(owner)).run();

      // Select current  font in the lists
      owner.selectFont(AppConfig.uiFont);
      
    } catch (final Exception e) { e.printStackTrace(); } finally {

      owner.fontsLoaded = true;

      owner.setFilterEnabled(true);

      owner.fontsPanel.setCursor(GuiUtils.DEFAULT_CURSOR);

    }

  }

} // End of LoadFontsThread
