/*
 * Removes the selected box, after confirmation, when Delete is pressed while the panel has focus.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Handles key presses in the format box panel
 */
final class PanelKeyAdapter extends KeyAdapter {
	
	private BoxPanel panel;

	PanelKeyAdapter(BoxPanel _panel) {
		super();
		panel=_panel;
	}

	@Override
	public final void keyPressed(KeyEvent evt) {
		if(evt.getKeyCode()==KeyEvent.VK_DELETE) {
			// delete was pressed while the panel had focus: remove selected box
			if(panel.selected!=null) {
				// Consumed so no other handler acts on the same key press.
				evt.consume();
				boolean removed=panel.confirmRemove(panel.selected);
				if(removed) {
					// Relayout closes the gap left by the removed box and renumbers the remaining
					// boxes.
					panel.doLayout();
				}
			}
		}
	}
}
