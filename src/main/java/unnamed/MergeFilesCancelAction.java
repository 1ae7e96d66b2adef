/*
 * Cancel action of the merge dialog: hands false to the dialog's finish method, the same method
 * the OK listener calls with true, so both buttons end in one place.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MergeFilesCancelAction extends AbstractAction
{

  //{{{attributes
  private MergeFilesDialog dialog;
  //}}}

  //{{{MergeFilesCancelAction
	
  /**
  * Action d'annulation de la boite de fusion.
  */
  MergeFilesCancelAction( MergeFilesDialog dialog, final String caption )
  {
    super( caption );
    this.dialog = dialog;
  }
  //}}}

  //{{{actionPerformed

  @Override
  public final void actionPerformed( ActionEvent e )
  {
		dialog.finish( false );
  }
  //}}}

}
