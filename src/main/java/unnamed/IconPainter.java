package unnamed;

import java.awt.Graphics;

import com.tortaria.logmx.util.gui.Painter;

/**
 * Little Painter which draws the wizard's header icon
 * in the bottom-right corner of the painted area.
 */
final class IconPainter implements Painter {

	IconPainter(OpenLogsWizard openLogsWizard) {
		
	}

	@Override
	public final void paint(Graphics g, int w, int h) {
		g.drawImage(OpenLogsWizard.headerIcon.getImage(),
			w - OpenLogsWizard.headerIcon.getIconWidth(),
			h - OpenLogsWizard.headerIcon.getIconHeight(), null);
	}
}
