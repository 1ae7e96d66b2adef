package unnamed;

import java.awt.Dimension;

import javax.swing.JTextPane;

/**
 * Text pane whose preferred and minimum widths are raised to at least 550 pixels, as in
 * MinWidthTextPane; heights stay as computed.
 */
final class MinWidthTextPaneB extends JTextPane {
	MinWidthTextPaneB(OpenLogsWizard wizard) {}
	
	@Override
	public final Dimension getPreferredSize() {
		final Dimension dim=super.getPreferredSize();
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
