package unnamed;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;
import javax.swing.plaf.SplitPaneUI;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Vertical split pane whose divider has a themed line border.
 */
final class SplitPane extends JSplitPane {
	/**
	 * Constructor of the class. The orientation is always vertical.
	 *
	 * @param orientation not used
	 * @param moveArrows not used
	 * @param component the top component
	 * @param component1 the bottom component
	 */
	SplitPane(final MainWindow owner, final int orientation, final boolean moveArrows,
					final Component component, final Component component1) {
		super(JSplitPane.VERTICAL_SPLIT, true, component, component1);
	}

	/**
	 * From javax.swing.JSplitPane:<br>
	 * Colors the split line with the secondary3 color.
	 */
	public final void updateUI() {
		super.updateUI();

		final SplitPaneUI ui = this.getUI();
		if (ui instanceof BasicSplitPaneUI) {
			final BasicSplitPaneUI basicUI = (BasicSplitPaneUI) ui;
			basicUI.getDivider().setBorder(BorderFactory.createLineBorder(MXTheme.secondary3, 1));
		}
	}
}
