package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction4 extends AbstractAction
{

  //{{{attributes
  private MergeFilesDialog dialog;
  //}}}

  //{{{CancelAction4
	
  /**
  * Action d'annulation de la boite de fusion.
  */
  CancelAction4( MergeFilesDialog dialog, final String caption )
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
