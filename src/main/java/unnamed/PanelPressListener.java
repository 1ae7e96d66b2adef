/*
 * A mouse press on the selector's click area sends mode -1 to EncodingSourcePanel.setMode.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PanelPressListener extends MouseAdapter {

	private EncodingSourcePanel panel;
	
	PanelPressListener(EncodingSourcePanel panel) {
		this.panel = panel;
	}
	
    @Override
    final public void mousePressed(MouseEvent e) {
        panel.setMode(-1);
    }
}
