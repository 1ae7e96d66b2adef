/*
 * Selects a box when it is pressed and finishes a drag when the left button is released. If the
 * box lands outside the panel, the user is asked whether to remove it. Otherwise it is re-slotted
 * by a layout pass that sorts the boxes by their x position.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Handles dropping of the format boxes into the panel.
 */
final class BoxMouseListener implements MouseListener {

	private FormatBox box;

	BoxMouseListener(FormatBox _box) {
		super();
		box=_box;
	}

	@Override
	public final void mouseReleased(MouseEvent evt) {
		// Only left-button releases end a drag.
		if(evt.getButton()!=MouseEvent.BUTTON1)
			return;
		
		// end of drag operation
		FormatBox selectedBox=this.box;
		if(box.dragOrigin!=null) {
			box.dragOrigin=null;
			
			// Automatic layout during painting resumes.
			box.panel.setLayoutDone(false);
			
			// if the box was dropped outside the panel, ask whether to remove it
			if(box.getLocation().x>box.panel.getWidth() || box.getLocation().y>box.panel.getHeight()) {
				// If removal is refused, the box is put back where it was, so the sort places it
				// in its old slot.
				boolean removed=box.panel.confirmRemove(box);
				box.panel.hideDropMarker();
				if(removed) {
					// The removed box must not stay selected.
					selectedBox=null;
				}
				else {
					// put box at its original location
					box.setLocation(box.originalLocation);
				}
			}
			
			// preserve current selection (which can be null)
			box.panel.setSelected(selectedBox);
			
			// enable horizontal sort of boxes
			box.panel.setSortEnabled(true);
			
			// hide drop marker
			box.panel.hideDropMarker();
			
			// do the layout
			box.panel.doLayout();
			
			// reset horizontal sort
			box.panel.setSortEnabled(false);
			
			// reset selection since the selected box might have moved
			box.panel.setSelected(selectedBox);
		}
	}
	
	@Override
	public final void mousePressed(MouseEvent evt) {
		box.panel.requestFocus();
		if(evt.getButton()!=MouseEvent.BUTTON1) {
			return;
		}
		box.panel.setSelected(box);
	}
	
	@Override
	public final void mouseClicked(MouseEvent evt) {
	}
	
	@Override
	public final void mouseEntered(MouseEvent evt) {
	}
	
	@Override
	public final void mouseExited(MouseEvent evt) {
	}
}
