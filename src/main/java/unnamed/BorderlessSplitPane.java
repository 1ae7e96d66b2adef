/*
 * Split pane whose divider is drawn without a border; the owner argument is accepted but not
 * stored.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JSplitPane;
import javax.swing.plaf.SplitPaneUI;
import javax.swing.plaf.basic.BasicSplitPaneUI;

final class BorderlessSplitPane extends JSplitPane
{
	BorderlessSplitPane(MainWindow owner, int orientation, boolean continuousLayout, Component left, Component right)
	{
		super(orientation, continuousLayout, left, right);
	}

	/*
	 * @see javax.swing.JSplitPane#updateUI()
	 */
	@Override
	public final void updateUI()
	{
		// super.updateUI installs a fresh UI and divider, so the border must be cleared after it;
		// a UI that is not a BasicSplitPaneUI keeps its divider border.
		super.updateUI();
		// Removes the border of the divider
		final SplitPaneUI ui = this.getUI();
		if (ui instanceof BasicSplitPaneUI)
		{
			((BasicSplitPaneUI) ui).getDivider().setBorder(null);
		}
	}
}
