package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener2 implements ActionListener
{
  //-- Attributes -----------------------------------------------------------

  //{{{OkListener2
  private MergeFilesDialog dialog;

  OkListener2(MergeFilesDialog dialog)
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
