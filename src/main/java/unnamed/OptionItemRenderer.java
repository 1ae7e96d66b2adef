/*
 * One reused panel renders every OptionsDialog list row as a check box plus a label. The check box
 * only mirrors OptionItem.selected; the toggling is done by OptionsMouseListener.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

final class OptionItemRenderer
	extends JPanel
	implements ListCellRenderer
	{
	private JLabel label = new JLabel();
	
	private JCheckBox checkBox = new JCheckBox();

	public OptionItemRenderer(OptionsDialog dialog)
		{
		super(new BorderLayout(0,0));
		this.label.setOpaque(false);
		this.checkBox.setOpaque(false);
		// The children are transparent, so the panel's per-row background shows through as the
		// selection highlight.
		this.setOpaque(true);
		this.add(checkBox, BorderLayout.WEST);
		this.add(label, BorderLayout.CENTER);
		}

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus)
		{
		OptionItem value2 = (OptionItem)value;
		boolean isSelected2 =  isSelected;
		OptionItem item = value2;
		JList list2 = list;
		
		OptionItemRenderer bis = this;
		bis.setBackground( isSelected2 ? list2.getSelectionBackground() : list2.getBackground() );
		bis.checkBox.setSelected(item.selected);
		
		String itemName = item.option.toString();
		// Capitalizes the first letter; an empty name is skipped, because charAt(0) would throw on
		// it.
		if ( itemName.length() != 0 )
			itemName = Character.toUpperCase(itemName.charAt(0))
				+ itemName.substring(1);
		
		// For example, option text "notes" with a count of 3 reads "Notes (3)".
		bis.label.setText(itemName +" (" + item.count + ")");
		return(bis);
		}
	}
