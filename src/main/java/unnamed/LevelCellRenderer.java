package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import com.tortaria.logmx.business.LogLevel;
import com.tortaria.logmx.business.LogLevels;

/**
 * Renders the level names of a filter row's level list, each written in its level color on the
 * given background.
 */
final class LevelCellRenderer extends BasicComboBoxRenderer {
    private final Color background;

    LevelCellRenderer(FilterRowPanel owner, Color background) {
		this.background = background;
    }

    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, selected, focused);
		if(value != null && !selected) {
			LogLevel level = LogLevels.findLevel(value.toString());
			if(level != null && level.color != null) label.setForeground(level.color);
			if(index >= 0) label.setBackground(background);
		}
		return label;
    }
}
