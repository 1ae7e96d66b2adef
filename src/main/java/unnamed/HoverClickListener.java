package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HoverClickListener extends MouseAdapter {
	private WizardOption owner;
	
	HoverClickListener(WizardOption owner) {
		this.owner = owner;
	}
	public final void mouseClicked(MouseEvent e) {
		if(owner.locked && e.getClickCount() == 1) return;
		if(e.getButton() != MouseEvent.BUTTON1
		&& e.getButton() != MouseEvent.BUTTON2
		&& e.getButton() != MouseEvent.BUTTON3) return;
		// Inform handler the represented Option is selected
		owner.handler.select(owner);
		// Highlight myself and fade background to click color
		WizardOption.setHighlighted(owner, true);
		owner.fadeBackground(owner.hoverColor, owner.clickColor, 10);
		// If double-click, activate the selection
		if(e.getClickCount() >= 2) owner.handler.activate();
	}
	public final void mouseExited(MouseEvent e) {
		if(!owner.locked) owner.fadeBackground(owner.hoverColor, owner.baseColor, 20);
	}
	public final void mouseEntered(MouseEvent e) {
		if(!owner.locked) owner.fadeBackground(owner.baseColor, owner.hoverColor, 20);
	}
}
