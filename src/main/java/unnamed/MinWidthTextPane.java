/*
 * Text pane that never reports a preferred or minimum width under 550 pixels, so layouts cannot
 * squeeze it narrower; heights stay as computed.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JTextPane;

final class MinWidthTextPane extends JTextPane {
	MinWidthTextPane(OpenLogsWizard wizard) {}
	
	@Override
	public final Dimension getPreferredSize() {
		final Dimension dim=super.getPreferredSize();
		// For example, a computed width of 300 becomes 550, while 700 stays 700.
		if (dim.width < 550)
			dim.width=550;
		return dim;
	}
	
	@Override
	public final Dimension getMinimumSize() {
		final Dimension dim=super.getMinimumSize();
		if (dim.width < 550)
			dim.width=550;
		return dim;
	}
}
