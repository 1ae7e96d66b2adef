package unnamed;

import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/** Mouse motion listener. */
final class SplashMouseMotionListener extends MouseMotionAdapter {	
	/** Parent panel. */
	private SplashPanel panel = null;
		
	/** Class constructor. */
	SplashMouseMotionListener(SplashPanel panel, AboutDialog dialog) {
		super();
		this.panel = panel;
	}
	
	/** Mouse moved over the panel. */
	public final void mouseMoved(MouseEvent e) {
		//get mouse event coords
		int ex = e.getX();
		int ey = e.getY();
		
		//compute logo coordinates
		int w = panel.getWidth();
		int logoW = AboutDialog.logo.getWidth(panel);
		int logoH = AboutDialog.logo.getHeight(panel);
		int logoX = (w - logoW) / 2;
		int logoY = 60;
		
		//if the mouse is over the logo, start animation
		if (ex >= logoX && ex <= logoX + logoW && ey >= logoY && ey <= logoY + logoH) {		
			panel.setCursor(GuiUtils.HAND_CURSOR);
			panel.owner.logoPanel.setToolTipText("LogMX v6.0.0");
			panel.owner.animationThread.start();
		}
		else {
			panel.setCursor(GuiUtils.DEFAULT_CURSOR);
			panel.owner.logoPanel.setToolTipText(null);
			panel.owner.animationThread.stop();	
		}
	}
}
