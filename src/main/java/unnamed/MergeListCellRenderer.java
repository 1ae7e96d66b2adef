/*
 * Draws each merge list entry as a check box beside its label, reusing one panel for every row.
 * The check box mirrors the entry's selected flag, and the label is greyed out when the entry
 * cannot be selected.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import com.tortaria.logmx.util.gui.GuiUtils;

final class MergeListCellRenderer extends JPanel
	implements ListCellRenderer
{
  //-- Attributes -----------------------------------------------------------

	//{{{Attributes
  private JLabel nameLabel = new JLabel();
  private JCheckBox checkBox = new JCheckBox();

  //}}}

  //-- Constructor ----------------------------------------------------------
  
  //{{{MergeListCellRenderer
	public MergeListCellRenderer( MergeFilesDialog dialog )
	{
		super( new BorderLayout( 0, 0 ) );
		nameLabel.setOpaque( false );
		checkBox.setOpaque( false );
		setOpaque( true );
		add( checkBox, BorderLayout.WEST );
		add( nameLabel, BorderLayout.CENTER );
	}
	//}}}

  //-- Actions --------------------------------------------------------------

  //{{{getListCellRendererComponent

  @Override
  public final java.awt.Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
  {
		final boolean highlight = isSelected;
		final MergeListEntry entry = (MergeListEntry) value;
		final JList parentList = list;
    setBackground( highlight ? parentList.getSelectionBackground() : parentList.getBackground() );
    // With a null value only the background changes, so the check box and text from the previous
    // row stay on the panel.
    if ( entry != null )
    {
      checkBox.setSelected( entry.selected );
      checkBox.setEnabled( entry.selectable );
      // Unselectable rows get a grey label, using GuiUtils.LIGHT_GRAY over the highlight and the
      // standard light grey otherwise.
      nameLabel.setForeground( entry.selectable ? parentList.getForeground() : highlight ? GuiUtils.LIGHT_GRAY : java.awt.Color.LIGHT_GRAY );
      nameLabel.setText( entry.label  );
    }
    return this;
  }
  //}}}
}
