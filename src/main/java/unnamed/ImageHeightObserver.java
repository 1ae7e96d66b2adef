/*
 * Called as the flush icon loads; it copies the icon's now-known height into the panel's
 * scaledHeight and returns false to ask for no further updates.
 */
package unnamed;

import java.awt.Image;
import java.awt.image.ImageObserver;

final class ImageHeightObserver implements ImageObserver {

	private GcIconPanel panel;
	ImageHeightObserver(GcIconPanel panel, MemoryStatusPanel memoryStatus) {
		this.panel = panel;
	}
	public final boolean imageUpdate(Image image, int infoflags, int x, int y, int w, int h) {
		panel.scaledHeight = MemoryStatusPanel.flushIcon.getHeight(null);
		return false;
	}
}
