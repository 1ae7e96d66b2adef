/*
 * Renders the single-character type codes of the field dialog's type box as readable names. Only
 * the label text set by the default renderer is replaced.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * A list cell renderer for the field type box
 */
final class FieldTypeRenderer extends DefaultListCellRenderer {
	
	FieldTypeRenderer(FieldDialog owner) {
	}

	@Override
	public final Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The default renderer supplies the colours and the selection look; only the text is
		// changed afterwards.
		Component comp=super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
		if(value!=null && value instanceof Character && comp instanceof JLabel) {
			char kind=(Character)value;
			String label;
			// 'i' shows "Integer" and 'd' shows "Double"; every other code, 's' included, falls
			// through to "String".
			if(kind=='i') {
				label="Integer";
			}
			else if(kind=='d') {
				label="Double";
			}
			else {
				label="String";
			}
			JLabel lbl=(JLabel)comp;
			lbl.setText(label);
		}
		return comp;
	}
}
