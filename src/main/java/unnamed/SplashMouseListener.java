package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Mouse pressed listener. */
final class SplashMouseListener extends MouseAdapter {	
	/** Parent panel. */
	private SplashPanel panel = null;
		
	/** Class constructor. */
	SplashMouseListener(SplashPanel panel, AboutDialog dialog) {
		super();
		this.panel = panel;
	}
	
	/** Mouse pressed on the logo, close dialog. */
	public final void mousePressed(MouseEvent e) {
		//get mouse event coords
		int ex = e.getX();
		int ey = e.getY();
		
		//compute logo coordinates
		int w = panel.getWidth();
		int logoW = AboutDialog.logo.getWidth(panel);
		int logoH = AboutDialog.logo.getHeight(panel);
		int logoX = (w - logoW) / 2;
		int logoY = 60;
		
		//if the mouse click is inside the logo, stop animation and close
		if (ex >= logoX && ex <= logoX + logoW && ey >= logoY && ey <= logoY + logoH) {
			//stop animation
			panel.owner.animationThread.stop();
			
			//dispose
			panel.owner.dispose();
		}
	}
}
