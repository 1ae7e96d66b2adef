/*
 * Draws each SftpServerCandidate as one row with two parts: its path on the left and its
 * description in grey italics on the right. A new panel is built for each cell. Values of any
 * other type fall back to the default label.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

final class ServerCandidateRenderer extends DefaultListCellRenderer {
	private final Color descriptionColor = new Color(170,170,170);

	ServerCandidateRenderer(SftpSudoDialog dialog) {
		
	}

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The default renderer runs first so the label gets the list's font and colours; that
		// label is then reused as the left part.
		Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value != null && value instanceof SftpServerCandidate && comp instanceof JLabel) {
			String path = ((SftpServerCandidate)value).path;
			String description = ((SftpServerCandidate)value).description;

			JLabel firstPart = (JLabel)comp;
			firstPart.setText(path);
			// Both labels are transparent, so the panel's own background shows behind them; the
			// panel gets the selection colour only when the row is selected.
			firstPart.setOpaque(false);
			JLabel descPart = new JLabel(
					"<HTML><I>"+ description + "</I></HTML");
			descPart.setOpaque(false);
			descPart.setHorizontalAlignment(SwingConstants.RIGHT);
			descPart.setForeground(descriptionColor);
			descPart.setBorder(new EmptyBorder(0,10,0,2));
			JPanel panel = new JPanel(new BorderLayout(3,0));
			panel.add(firstPart, BorderLayout.WEST);
			panel.add(descPart, BorderLayout.EAST);
			panel.setOpaque(true);
			if (isSelected) {
				panel.setBackground(list.getSelectionBackground());
			}
			return panel;
		}
		return comp;
	}
}
