/*
 * Called as the flush icon loads; it copies the icon's now-known width into the panel's
 * scaledWidth and returns false to ask for no further updates.
 */
package unnamed;

import java.awt.Image;
import java.awt.image.ImageObserver;

final class ImageWidthObserver implements ImageObserver {

	private GcIconPanel panel;
	ImageWidthObserver(GcIconPanel panel, MemoryStatusPanel memoryStatus) {
		this.panel = panel;
	}
	public final boolean imageUpdate(Image image, int infoflags, int x, int y, int w, int h) {
		panel.scaledWidth = MemoryStatusPanel.flushIcon.getWidth(null);
		return false;
	}
}
