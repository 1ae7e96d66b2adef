package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action discarding the user's edits when the cancel button is clicked. */
final class PreferencesCancelAction extends AbstractAction 
  {


  /** The options dialog that the associated button (running this action
    * when clicked) belongs to. */
  private PreferencesDialog dialog = null;

  /** Creates and returns a new handler for the 'Cancel' button, hiding
    * the given options dialog after running the action. */
  PreferencesCancelAction(PreferencesDialog dialog, String text) { 
    
    super(text); 
    this.dialog = dialog;
  }
  
    
  /** Discards user's changes to the options dialog box.
    * @param e Ignored argument since the method is called by a button
    *   owned by the dialog
    */
  @Override
  public final void actionPerformed(ActionEvent e) {

    // Hide the dialog
    dialog.cancel();

  }

} // End of PreferencesCancelAction
