/*
 * Renders each LogLevel in a JList as its right-aligned name plus a colon, with a bordered swatch
 * of the level's color on the right. One panel instance is reused for every cell: each call
 * recolors it from the list's selection or normal colors, sets the text and swatch, and returns
 * it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import com.tortaria.logmx.business.LogLevel;

/**
 * ListCellRenderer which shows a log level's name
 * next to a swatch of its color.
 */
final class LevelListCellRenderer extends JPanel implements ListCellRenderer {
	private JLabel valueLabel = new JLabel();
	private JLabel colorLabel = new JLabel("       ");

	public LevelListCellRenderer() {
		super();
		LevelListCellRenderer p = this;
		JLabel vl = valueLabel;
		
		p.setLayout(new BorderLayout(2, 2));
		p.add(vl, BorderLayout.CENTER);
		p.add(colorLabel, BorderLayout.EAST);
		vl.setHorizontalAlignment(SwingConstants.RIGHT);

		colorLabel.setOpaque(true);
		colorLabel.setBorder(BorderFactory.createLineBorder(MXTheme.secondary1, 1));

		p.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	}

	@Override
	public final Component getListCellRendererComponent(
			JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Any value that is neither a LogLevel nor null fails this cast.
		LogLevel level = (LogLevel) value;
		boolean selected = isSelected;
		LogLevel ll = level;
		JList jl = list;
		LevelListCellRenderer p = this;
		
		// A null value returns the panel as the previous cell left it.
		if (ll == null) {
			return p;
		}

		if (selected) {
			p.setBackground(jl.getSelectionBackground());
			p.setForeground(jl.getSelectionForeground());
			p.valueLabel.setBackground(jl.getSelectionBackground());

		} else {
			p.setBackground(jl.getBackground());
			p.setForeground(jl.getForeground());
			p.valueLabel.setBackground(jl.getBackground());
		}

		// E.g. a level named ERROR shows as "ERROR: ".
		p.valueLabel.setText(ll.name + ": ");
		p.colorLabel.setBackground(ll.color);
		p.setEnabled(jl.isEnabled());

		p.setOpaque(true);
		p.setFont(jl.getFont());

		return p;
	}
}
