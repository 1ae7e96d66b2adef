/*
 * One listener shared by all breadcrumb links: it turns a link red while hovered and back to blue
 * on exit, and on a left click it navigates the browser to the path that link holds.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

final class PathLabelMouseListener extends MouseAdapter {
	private FileBrowserPanel browser=null;
	
	PathLabelMouseListener(FileBrowserPanel browser) {
		this.browser=browser;
	}
	
	// This function is called each time the user starts to hover a path
	// element:
	@Override
	public final void mouseEntered(MouseEvent me) {
		((JLabel)me.getSource()).setForeground(Color.RED);
	}
	
	// This function is called each time the user stops to hover a path
	// element:
	@Override
	public final void mouseExited(MouseEvent me) {
		((JLabel)me.getSource()).setForeground(Color.BLUE);
	}
	
	// On path element clicked, navigate to that directory
	@Override
	public final void mouseClicked(final MouseEvent me) {
		// Only the primary button navigates; middle and right clicks do nothing.
		if (me.getButton() != MouseEvent.BUTTON1)
			return;
		
		// Every source is a PathLink, since PathLink registers this listener in its own
		// constructor.
		final PathLink link=(PathLink)me.getSource();
		browser.navigateTo(link.path);
	}
}
