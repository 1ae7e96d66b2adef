/*
 * Turns mouse button events on the tab bar into actions on FileTabBar. Pressing selects tabs and
 * opens either the files menu from the overflow indicator or the tab context menu. Clicking closes
 * tabs, and releasing finishes middle-button close gestures and left-button reordering. The
 * listener shares dragFrom, dropIndex, dragging and dragStartIndex with TabMotionListener, which
 * sets them during drags. It relies on tabIndexAt setting closeMode before the button checks.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * MouseListener class trapping click events on the tabs, and triggering
 * associated actions. 
 */
final class TabClickListener extends MouseAdapter {
    
    private FileTabBar tabBar;
    
    TabClickListener(FileTabBar tabBar) {
        super();
        this.tabBar = tabBar;
    }
    
    @Override
    public final void mousePressed(MouseEvent event) {
        
        /* 1. If the click point is inside the "overflow icon" area of the
		      GUI, show the files menu as a popup */
		if (tabBar.isOverflowArea(event.getX())) {
			final JMenu menu = tabBar.controller.getWindowMenu()
					.getWindowMenu();
            final JPopupMenu popupMenu = menu.getPopupMenu();
            // show makes the tab bar the popup's invoker; setInvoker afterwards reassigns it to
            // the files menu.
            popupMenu.show(tabBar, event.getX(), event.getY());
			popupMenu.setInvoker(menu);
			return;
		}
		
		/* 2. Get index of the tab pressed by the user, leaving if none is identified;
		      on a left button press outside the close icon, select the tab and,
			  on a double click, toggle the scrolling mode */
        final int clickedIndex;
        if ((clickedIndex = tabBar.tabIndexAt(event.getX(), event.getY())) == -1)
            return;
		// closeMode was just set by tabIndexAt, so a press on the close icon does not select; the
		// close itself happens in mouseClicked. Popup menus are checked on both press and release,
		// since platforms differ on which one is the popup trigger.
		if (event.getButton() == MouseEvent.BUTTON1 && !tabBar.closeMode) {
            tabBar.selectIndex(clickedIndex);
            // A double click on a tab toggles right scrolling.
            if (event.getClickCount() == 2)
                tabBar.toggleScrolling();
        }
		
		/* 3. If the event is a popup trigger, show the tab menu */
		showPopupIfTrigger(event, clickedIndex);
    }
    
    @Override
    public final void mouseClicked(MouseEvent event) {
        
        /* 1. If the click point is inside the overflow icon, do nothing
			  (the action is taken care of by the press mouse event) */
        if (tabBar.isOverflowArea(event.getX()))
            return;
        
        /* 2. Get the index of the tab clicked by the user, leaving if none is identified;
		      if the user clicked the left button on the close icon, or the middle
			  button, close the clicked tab */
        final int clickedIndex;
        if ((clickedIndex = tabBar.tabIndexAt(event.getX(), event.getY()))
                == -1)
            return;
        if (event.getButton() == MouseEvent.BUTTON1) {
			if (tabBar.closeMode) {
				// closeMode is cleared after the close request.
				tabBar.requestCloseTab(clickedIndex);
                tabBar.closeMode = false;
			}
		}
        else if (SwingUtilities.isMiddleMouseButton(event))
            tabBar.requestCloseTab(clickedIndex);
    }
    
	
	@Override
    public final void mouseExited(MouseEvent event) {
        // Leaving the bar clears the hover marks and cancels any middle-button close gesture, so a
        // release outside the bar closes nothing.
        tabBar.hoveredTab = -1;
		tabBar.closeMode = false;
		tabBar.overflowHovered = false;
		tabBar.dragging = false;
		tabBar.repaint();
    }
    
    @Override
    public final void mouseReleased(MouseEvent event) {
        
        /* 1. If releasing the middle mouse button after dragging, close the tab if
			  the tab under the mouse is the same as the one on which the drag
			  event started */
        if (SwingUtilities.isMiddleMouseButton(event) && tabBar.dragging) {
			// The gesture closes a tab only if the release lands on the same tab the drag started
			// on. dragStartIndex is -1 when the drag started outside any tab, which never matches
			// a hit.
			tabBar.dragging = false;
			int index;
			if ((index = tabBar.tabIndexAt(event.getX(), event.getY())) != -1) {
				if (index == tabBar.dragStartIndex && event.getY() < tabBar.getHeight())
					tabBar.requestCloseTab(index);
			}
        }
        
        /* 2. If this event was not the end of a drag and drop operation, show
		      the popup menu if triggered; otherwise reorder the tabs following
			  the user repositioning */
		if (tabBar.dragFrom < 0) {
            // A dragFrom below 0 means no left-button reorder is pending, so only the popup check
            // applies.
            int tabIndex;
            if ((tabIndex = tabBar.tabIndexAt(event.getX(), event.getY())) != -1)
                showPopupIfTrigger(event, tabIndex);
        }
		else if (tabBar.dropIndex != tabBar.dragFrom &&
				tabBar.dropIndex != tabBar.dragFrom + 1) {
            // A drop at dragFrom or dragFrom+1 leaves the order unchanged and is skipped.
            // Otherwise the tab is inserted first, then the old copy is removed, one position
            // later when the insert came before it. Example: A,B,C,D with dragFrom 1 and dropIndex
            // 3 gives A,C,B,D and selects index 2, the moved tab. dragFrom 2 and dropIndex 0 gives
            // C,A,B,D and selects 0.
            final TabItem tab = tabBar.tabs.get(tabBar.dragFrom);
            tabBar.tabs.add(tabBar.dropIndex, tab);
            tabBar.tabs.remove(tabBar.dragFrom +
					(tabBar.dropIndex < tabBar.dragFrom ? 1 : 0));
            // selectedTab is assigned directly, so no selection listeners are notified here.
            tabBar.selectedTab = tabBar.dropIndex -
					(tabBar.dropIndex > tabBar.dragFrom ? 1 : 0);
        }
		
        /* 3. Whatever was done last, set flags to mark the end of such operation */
		tabBar.dragFrom = -1;
		tabBar.dropIndex = -1;
        tabBar.repaint();
    }
    
    /**
     * Show the popup menu on click as needed
     * @param clickEvent    [in] MouseEvent object
     * @param tabIndex      [in] Index of the tab to which the menu refers to
     */
    private void showPopupIfTrigger(MouseEvent clickEvent, int tabIndex) {
        
        // The tab is selected first and its index stored on the menu, so the menu's actions apply
        // to the tab under the mouse.
        if (!clickEvent.isPopupTrigger())
            return;
		
        /* 1. Select the tab */
        tabBar.selectIndex(tabIndex);
        
        /* 2. Set the tab index of the menu, then show it as a popup menu */
        tabBar.popupMenu.tabIndex = tabIndex;
        tabBar.popupMenu.show(tabBar, clickEvent.getX(),
                clickEvent.getY());
    }
}
