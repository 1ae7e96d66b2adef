package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Saves the current settings through the 'OK' button and hides the
  * options dialog. */
final class PreferencesOkListener implements ActionListener 
  {

  /** The current options dialog */
  private PreferencesDialog options = null;
  
  /** Creates and returns a new OK button listener for the given options
    * dialog. */
  PreferencesOkListener(PreferencesDialog options) { this.options = options; }
  
    
  /** Applies all changes made by the user and hides the dialog. */
  @Override
  public final void actionPerformed(ActionEvent e) {

    options.applyChanges();
    options.setVisible(false);
    
  }
  
  
} // End of PreferencesOkListener
