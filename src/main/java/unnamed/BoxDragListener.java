/*
 * Moves a format box with the mouse while the left button is held down. The first drag event only
 * records the starting pointer position and the box location, suspends the panel's automatic
 * layout and brings the box to the front. Later events move the box by the pointer's offset from
 * that start and update the drop marker. `BoxMouseListener` ends the drag on release.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Handles dragging of the format boxes.
 */
final class BoxDragListener extends MouseMotionAdapter {
	
	private FormatBox box;

	BoxDragListener(FormatBox _box) {
		super();
		box=_box;
	}

	@Override
	public final void mouseDragged(MouseEvent evt) {
		box.panel.requestFocus();
		
		// Drags with any other button are ignored.
		if((evt.getModifiers()&MouseEvent.BUTTON1_MASK)==0) {
			return;
		}
		
		box.panel.setSelected(null);
		
		// A null origin means this is the first event of a new drag.
		if(box.dragOrigin==null) {
			// This stops `BoxPanel.paint` from re-running the layout, which would snap the box
			// back into its slot mid-drag.
			box.panel.setLayoutDone(true);
			
			// Screen coordinates are used because the box's own coordinates shift as it moves; box
			// location plus the event offset gives the pointer's absolute position.
			box.dragOrigin=box.getLocationOnScreen();
			box.dragOrigin.x+=evt.getX();
			box.dragOrigin.y+=evt.getY();
			
			box.originalLocation=box.getLocation();
			
			// move box to front
			box.panel.raiseBox(box);
			
			return;
		}
		
		// get mouse position
		Point dragPoint=box.getLocationOnScreen();
		// This is the current pointer position in screen coordinates, built the same way as the
		// origin.
		dragPoint.x+=evt.getX();
		dragPoint.y+=evt.getY();
		
		// compute diffs
		int xDiff=dragPoint.x-box.dragOrigin.x;
		int yDiff=dragPoint.y-box.dragOrigin.y;
		
		// move box to the new location
		int newX=Math.max(box.originalLocation.x+xDiff,0);
		// Both coordinates are clamped at 0. For example, origin (100,200), pointer (130,190) and
		// original location (50,5) give (80,-5), which becomes (80,0).
		int newY=Math.max(box.originalLocation.y+yDiff,0);
		box.setLocation(newX,newY);
		
		// show the drop marker while the box is inside the panel
		if(newX<=box.panel.getWidth() && newY<=box.panel.getHeight()) {
			// Uses the same bounds that `BoxMouseListener` uses to decide whether a drop removes
			// the box.
			box.panel.showDropMarker(newX,box);
		}
		else {
			box.panel.hideDropMarker();
		}
		
		// refresh the editor
		box.panel.getEditor().refreshState();
	}
}
