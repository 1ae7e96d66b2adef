/*
 * Clears the selection when the panel's own area is pressed.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PanelMouseAdapter extends MouseAdapter {
	
	private BoxPanel panel;

	PanelMouseAdapter(BoxPanel _panel) {
		super();
		panel=_panel;
	}

	@Override
	public final void mousePressed(MouseEvent evt) {
		// Taking focus lets the panel's Delete-key handler act afterwards.
		panel.requestFocus();
		
		// clicked on the empty area: deselect
		
		panel.setSelected(null);
		panel.repaint();
	}
}
