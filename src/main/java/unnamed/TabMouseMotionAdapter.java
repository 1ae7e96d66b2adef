/*
 * Tracks which tab the pointer is over, using the same hit test as TabMouseAdapter. From that it
 * sets the matching tooltip and updates hoveredTab, which paint uses for highlighting.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class TabMouseMotionAdapter
		extends MouseMotionAdapter {
	private TabStripPanel bar;

	TabMouseMotionAdapter(TabStripPanel bar) {
		this.bar = bar;
	}

	@Override
	public final void mouseMoved(MouseEvent e) {
		int delta;
		final int nbTabs = TabStripPanel.tabNames.length;
		final int deltaSurMax = 11;
		final int deltaSurMin = 18;
		int tab = -1;
		int x = e.getX();
		int y = e.getY();
		if (y <= TabStripPanel.TAB_HEIGHT && x >= TabStripPanel.TAB_OFFSET_LEFT) {
			if (x > 40) {
				delta = y < TabStripPanel.TAB_HEIGHT / 2 ? deltaSurMin : deltaSurMax;
				x -= delta;
			}
			tab = (x - TabStripPanel.TAB_OFFSET_LEFT) / TabStripPanel.TAB_WIDTH;
			if (tab < 0 || tab >= nbTabs)
				tab = -1;
		}
		if (tab >= 0 && tab < TabStripPanel.tabTooltips.length) {
			bar.setToolTipText(TabStripPanel.tabTooltips[tab]);
		} else {
			bar.setToolTipText(null);
		}
		// Repaints only when the hovered tab actually changes, not on every mouse move.
		if (tab != bar.hoveredTab) {
			bar.hoveredTab = tab;
			bar.repaint();
		}
	}
}
