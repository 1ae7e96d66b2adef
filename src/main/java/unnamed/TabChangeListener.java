package unnamed;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Listener waiting for the user to select one of the option panels
  * (actually tabs) and performing the appropriate refresh tasks. */
final class TabChangeListener implements ChangeListener 
  {

  /** The options dialog box owning the tabs (the source of 
    * all <code>ChangeEvent</code>s we receive). */
  final PreferencesDialog owner;
  
  /** Creates and returns a new listener bound to the given options
    * dialog. */
  TabChangeListener(PreferencesDialog owner) { this.owner = owner; }
  

  /** Invoked when a tab was selected. Refreshes the component currently
    * visible.
    */
  @Override
  public final void stateChanged(ChangeEvent e) { 
    
    // Refresh the new current component
    SwingUtilities.invokeLater(new TabRefreshTask(this));
    
  }

} // End of TabChangeListener
