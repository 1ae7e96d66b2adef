package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HoverClickListener extends MouseAdapter {
	private WizardOption owner;
	
	HoverClickListener(WizardOption owner) {
		this.owner = owner;
	}
	public final void mouseClicked(MouseEvent e) {
		if(owner.hovered && e.getClickCount() == 1) return;
		if(e.getButton() != MouseEvent.BUTTON1
		&& e.getButton() != MouseEvent.BUTTON2
		&& e.getButton() != MouseEvent.BUTTON3) return;
		// Inform handler the represented Option is selected
		owner.owner.selectOption(owner);
		// Highlight myself and fade background to click color
		owner.setHovered(true);
		owner.fadePaint(owner.midColor, owner.highlightColor, 10);
		// If double-click, activate the selection
		if(e.getClickCount() >= 2) owner.owner.goNext();
	}
	public final void mouseExited(MouseEvent e) {
		if(!owner.hovered) owner.fadePaint(owner.midColor, owner.baseColor, 20);
	}
	public final void mouseEntered(MouseEvent e) {
		if(!owner.hovered) owner.fadePaint(owner.baseColor, owner.midColor, 20);
	}
}
