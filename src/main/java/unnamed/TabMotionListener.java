/*
 * Tracks mouse movement and drags over the tab bar. It updates the hover state, tooltips and drag
 * fields that FileTabBar paints from and that TabClickListener acts on when a button is
 * released.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

/**
 * MouseMotionListener instance trapping move and drag events for
 * the tabs.
 */
final class TabMotionListener extends MouseMotionAdapter {
	
	private FileTabBar tabBar;
	
	TabMotionListener(FileTabBar tabBar) {
		super();
		this.tabBar = tabBar;
	}

	@Override
	public final void mouseMoved(MouseEvent event) {
		
        /* 1. If the mouse entered the overflow icon, reset the hover status
              for all the tabs */
        if (tabBar.isOverflowArea(event.getX())) {
            // Over the overflow indicator, no tab counts as hovered and the close state is
            // cleared.
            tabBar.setToolTipText("Show files list");
            tabBar.overflowHovered = true;
            tabBar.closeMode = false;
            tabBar.hoveredTab = -1;
            tabBar.repaint();
            return;
        }
		else
			tabBar.overflowHovered = false;
		
		/* 2. Remember the previous hover state and compute the new one */
		final int previousHovered = tabBar.hoveredTab;
		final boolean previousCloseMode = tabBar.closeMode;
		// tabIndexAt also updates closeMode, so the previous hovered index and close state are
		// saved first to detect changes.
		int currentHovered = tabBar.tabIndexAt(event.getX(), event.getY());
		tabBar.hoveredTab = currentHovered;
		
        /* 3. Set the tooltip depending on what is hovered, and repaint if
              the hover state changed */
        if (currentHovered != -1) {
            if (tabBar.closeMode)
                tabBar.setToolTipText("Close");
			else
				tabBar.setToolTipText(tabBar.tabs.get(tabBar.hoveredTab).tooltip);
		}
		else
            tabBar.setToolTipText(null);
        // Repaints only when the hovered tab or the close-button state changed, not on every move.
        if (tabBar.hoveredTab != previousHovered || previousCloseMode != tabBar.closeMode)
            tabBar.repaint();
    }

	@Override
	public final void mouseDragged(MouseEvent event) {
        
        /* 1. If the drag event was determined by the middle mouse button, note that
               we are dragging and the tab on which the drag started */
        if (SwingUtilities.isMiddleMouseButton(event) && !tabBar.dragging) {
            tabBar.dragging = true;
            // Recorded once per middle-button drag; mouseReleased closes the tab only if the
            // release lands on this same tab.
            tabBar.dragStartIndex = tabBar.tabIndexAt(event.getX(), event.getY());
        }
        // Only left-button drags reorder tabs.
        if (!SwingUtilities.isLeftMouseButton(event))
            return;
        
        /* 2. If no tab is being dragged yet, start dragging the tab under the mouse */
        if (tabBar.dragFrom < 0) {
            // dragFrom is fixed on the first drag event that lies over a tab and is kept until
            // mouseReleased resets it.
            final int selectedIndex = tabBar.tabIndexAt(event.getX(), event.getY());
            if (selectedIndex != -1)
                tabBar.dragFrom = selectedIndex;
        }
        
        /* 3. Calculate the drag insertion index; if different from the last one calculated,
				 store it and repaint */
        int insertionIndex;
        // The drop position is updated on every left drag, even before a source tab is found, and
        // triggers a repaint only when it changes.
        if ((insertionIndex = tabBar.tabInsertionIndex(event.getX())) != tabBar.dropIndex) {
            tabBar.dropIndex = insertionIndex;
            tabBar.repaint();
        }
	}
}
