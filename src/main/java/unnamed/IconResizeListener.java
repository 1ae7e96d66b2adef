/*
 * On every resize, rescales the GC icon images to fit the panel height while keeping the aspect
 * ratio.
 */
package unnamed;

import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class IconResizeListener extends ComponentAdapter {

	private GcIconPanel panel;

	IconResizeListener(GcIconPanel panel, MemoryStatusPanel memoryStatus) {
		this.panel = panel;
	}
	public final void componentResized(ComponentEvent e)
	{
		int panelHeight = panel.getHeight();
		if (panelHeight < panel.imageHeight)
		{
			// Clamped to 1 so the ratio never divides by zero. Example: a 16x16 image in a
			// 12-pixel panel gives ratio 1.333 and a 12x12 scaled icon.
			panelHeight = Math.max(panelHeight,1);
			double ratio = (double)panel.imageHeight/(double)panelHeight;
			panel.scaledWidth =
				Math.max(1,(int)(panel.imageWidth/ratio));
			panel.scaledHeight =
				Math.max(1,(int)(panel.imageHeight/ratio));

			panel.image = MemoryStatusPanel.flushIcon.getScaledInstance(
				panel.scaledWidth, panel.scaledHeight,
				Image.SCALE_SMOOTH);
			panel.hotImage = MemoryStatusPanel.flushHotIcon.getScaledInstance(
				panel.scaledWidth, panel.scaledHeight,
				Image.SCALE_SMOOTH);
		}
		else {
			// When the panel is at least as tall as the image, the original unscaled images are
			// used.
			panel.scaledWidth = panel.imageWidth;
			panel.scaledHeight = panel.imageHeight;
			panel.image = MemoryStatusPanel.flushIcon;
			panel.hotImage = MemoryStatusPanel.flushHotIcon;
		}

		panel.repaint();
	}
}
