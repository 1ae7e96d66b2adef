/*
 * One listener is shared by the select-all and deselect-all buttons. A click from the stored
 * button selects every selectable entry, and a click from any other source deselects them all.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class SelectAllListener implements ActionListener
{
  //-- Attributes -----------------------------------------------------------

  //{{{SelectAllListener()
  private MergeFilesDialog dialog;
  private JButton button;

  SelectAllListener(MergeFilesDialog dialog, JButton button)
  {
    this.dialog = dialog;
    this.button = button;
  }
  //}}}


  //-- Actions --------------------------------------------------------------

  //{{{actionPerformed
  
  @Override
  public final void actionPerformed( ActionEvent e )
  {
    dialog.setAllSelected( e.getSource() == button );
  }
  //}}}

}
