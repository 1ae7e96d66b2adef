/*
 * Only holds a fixed 800x600 rectangle at the origin, which StatsSettings.fromString uses when
 * clamping restored window bounds.
 */
package unnamed;

import java.awt.Rectangle;

import javax.swing.JFrame;

final class DefaultWindowBounds extends JFrame {

	// singleton rectangle instance, referenced from other classes
	public static final Rectangle defaultBounds = new Rectangle(0, 0, 800, 600);
}
