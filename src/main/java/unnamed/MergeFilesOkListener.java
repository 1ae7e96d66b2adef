/*
 * OK handler of the merge dialog: calls the dialog's finish with true, the counterpart of the
 * cancel action, which calls the same method with false.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MergeFilesOkListener implements ActionListener
{
  //-- Attributes -----------------------------------------------------------

  //{{{MergeFilesOkListener
  private MergeFilesDialog dialog;

  MergeFilesOkListener(MergeFilesDialog dialog)
  {
    this.dialog = dialog;
  }
  //}}}

	
  //-- Actions --------------------------------------------------------------

  //{{{actionPerformed
	
  @Override
  public final void actionPerformed( ActionEvent e )
  {
    dialog.finish( true );
  }
  //}}}


}
