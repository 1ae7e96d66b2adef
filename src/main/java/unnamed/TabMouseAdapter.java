/*
 * Handles presses on TabStripPanel. It maps the point to a tab index using the same slanted-edge
 * hit test as TabMouseMotionAdapter, records the pressed tab, and asks the host to show the
 * matching card. It also clears the hover highlight when the pointer leaves.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TabMouseAdapter
		extends MouseAdapter {
	private EncodingSourcePanel host;
	private TabStripPanel bar;
	TabMouseAdapter(TabStripPanel bar, EncodingSourcePanel host) {
		this.bar = bar;
		this.host = host;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		if (e.getButton() != MouseEvent.BUTTON1) return;
		int delta;
		final int nbTabs = TabStripPanel.tabNames.length;
		final int deltaSurMax = 11;
		final int deltaSurMin = 18;
		int tab = -1;
		int x = e.getX();
		int y = e.getY();
		if (y <= TabStripPanel.TAB_HEIGHT && x >= TabStripPanel.TAB_OFFSET_LEFT) {
			// Beyond x = 40 the point is shifted left to follow each tab's sloped right edge: by
			// 18 in the upper half and by 11 in the lower half. Example: a press at (150, 15)
			// shifts to 139, giving tab (139 - 20) / 100 = 1.
			if (x > 40) {
				delta = y < TabStripPanel.TAB_HEIGHT / 2 ? deltaSurMin : deltaSurMax;
				x -= delta;
			}
			tab = (x - TabStripPanel.TAB_OFFSET_LEFT) / TabStripPanel.TAB_WIDTH;
			if (tab < 0 || tab >= nbTabs)
				tab = -1;
		}
		if (tab != -1)
			bar.host.getListener().onReset();

		// While the strip is hovering, pressing the already pressed tab, or pressing outside every
		// tab, passes -1 to showCard instead of a tab index.
		final boolean initHovering = bar.hovering
				&& (tab == bar.pressedTab || tab == -1);

		// A collapsible host keeps its previous pressedTab when a press misses every tab.
		if (!bar.host.isCollapsible() || tab != -1)
			bar.pressedTab = tab;
		host.showCard(initHovering ? -1 : tab);
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		bar.hoveredTab = -1;
		bar.repaint();
	}
}
