/*
 * Draws the flush icon centred in a 20-pixel-wide panel as tall as the memory status panel, and
 * uses the hot image while hot is set. IconResizeListener sets image, hotImage and the scaled size
 * on each resize. The two image observers update the scaled size once the source image's
 * dimensions are known.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

final class GcIconPanel extends JPanel {

	protected boolean hot = false;
	Image image = null;
	Image hotImage = null;

	int scaledWidth = -1;
	int scaledHeight = -1;
	
	/**
	 * Top-left of the drawn icon, recomputed on each paint; isOver uses the values from the last
	 * paint, and -1 before the first one.
	 */
	private int iconX = -1;
	private int iconY = -1;
	
	final int imageWidth;
	final int imageHeight;
	
	/**
	* The GC icon should be placed in the center of this panel which is
	* as high as the <code>MemoryStatusPanel</code>
	*/
	private MemoryStatusPanel memoryStatus;

	public GcIconPanel(MemoryStatusPanel memoryStatus) {
		this.memoryStatus = memoryStatus;
		this.setOpaque(false);
		// Image.getWidth and getHeight return -1 until the size is known; the observers later
		// correct scaledWidth and scaledHeight, but imageWidth and imageHeight keep what was read
		// here.
		imageWidth = MemoryStatusPanel.flushIcon.getWidth(new ImageWidthObserver(this, memoryStatus));
		imageHeight = MemoryStatusPanel.flushIcon.getHeight(new ImageHeightObserver(this, memoryStatus));
		scaledWidth = imageWidth;
		scaledHeight = imageHeight;
		addComponentListener(new IconResizeListener(this, memoryStatus));
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(20, memoryStatus.getHeight());
	}

	@Override
	public final void paint(Graphics g) {

		super.paint(g);

		Image theImage = (hot ? hotImage : image);
		
		// Example: a panel 20 wide and an icon 16 wide give iconX = 2.
		iconX = (getWidth()-scaledWidth)/2;
		iconY = (getHeight()-scaledHeight)/2;

		g.drawImage(theImage,iconX, iconY, this);
	}
	
	/**
	* Returns true if the point is over the GC icon.
	*/
	protected final boolean isOver(int mouseX, int mouseY) {

		// Both edges count as inside, so a 16-pixel icon at x=2 matches mouseX from 2 to 18.
		if (mouseX < iconX || mouseX > iconX+scaledWidth) return false;
		if (mouseY < iconY || mouseY > iconY+scaledHeight) return false;

		return true;
	}
}
