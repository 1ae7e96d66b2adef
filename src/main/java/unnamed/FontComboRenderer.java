/*
 * Draws each entry of the font combo with its localized family name, set in that font itself, and
 * caps the row height.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

final class FontComboRenderer extends BasicComboBoxRenderer {
	
	/**
	 * The panel argument is not kept.
	 */
	FontComboRenderer(FontsOptionsPanel fontsOptionsPanel) {}

	@Override
	public final Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        JLabel c = (JLabel)super.getListCellRendererComponent(list, value, 
                                                index, isSelected, cellHasFocus);   
        // A null value, such as an empty selection, keeps the default text and font.
        if(value != null) {
        	Font font = (Font)value;
        	c.setText(font.getFamily(Locale.getDefault()));
        	c.setFont(font);
        }
        return c;
    }
	
	@Override
	public final Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		// The listed fonts are 20 points, and some render taller than that. Heights above 40
		// pixels are cut to 40, so one font cannot blow up the row or the combo.
		if(dim.height > 40)
			dim.height = 40;
		return dim;
	}
	
	@Override
	public final Dimension getMaximumSize() {
		Dimension dim = super.getMaximumSize();
		if(dim.height > 40)
			dim.height = 40;
		return dim;
	}
}
