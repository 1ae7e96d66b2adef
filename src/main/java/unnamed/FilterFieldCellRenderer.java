/*
 * Renders the ColumnKey items of a filter row's field combo box. Each item shows its field id as
 * text and an icon chosen from the key's level.
 */
package unnamed;

import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

final class FilterFieldCellRenderer extends BasicComboBoxRenderer {
    FilterFieldCellRenderer(FilterRowPanel owner) { }

    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
		JLabel label;
		label = (JLabel) super.getListCellRendererComponent(list, value, index, selected, focused);
		if(value != null) {
			// Items must be ColumnKey values; any other non-null item fails this cast.
			ColumnKey key=(ColumnKey) value;
			label.setText(key.getFieldId());
			ImageIcon icon;
			int columnId;
			// Levels 0 through 5 each have their own icon; any other level, such as 7, gets the
			// user-defined icon.
			if((columnId  = key.getLevel())==0) icon= GuiUtils.FIELD_ID_ICON;
			else if(columnId==1) icon=GuiUtils.FIELD_DATE_ICON;
			else if(columnId ==2) icon = GuiUtils.FIELD_THREAD_ICON;
			else if(columnId==3) icon = GuiUtils.FIELD_EMITTER_ICON;
			else if(columnId ==4) icon = GuiUtils.FIELD_LEVEL_ICON;
			else if(columnId ==5) icon = GuiUtils.FIELD_MESSAGE_ICON;
			else icon = GuiUtils.FIELD_USER_DEFINED_ICON;
			label.setIcon(icon);
		}
		return label;
    }
}
