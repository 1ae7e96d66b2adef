/*
 * Paint that stores two ARGB colours and a cyclic flag and hands them to a new
 * TwoColorPaintContext for each rendering.
 */
package unnamed;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public final class TwoColorPaint implements Paint {

	private int fromRgb ;
	private int toRgb ;
	private boolean cyclic ;
	private int transparency ;
	
	public TwoColorPaint( Color c1, Color c2, boolean cyclic) {
		fromRgb = c1.getRGB() ;
		toRgb = c2.getRGB() ;
		this.cyclic = cyclic ;
		// Alpha values run from 0 to 255, so the AND equals 255 only when both colours are fully
		// opaque; for alphas 255 and 128 it is 128, giving TRANSLUCENT.
		transparency = (c1.getAlpha()&c2.getAlpha())==0xFF?OPAQUE:TRANSLUCENT ;
	}
	
	@Override
	public final synchronized PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
		return new TwoColorPaintContext( cm, deviceBounds, fromRgb, toRgb, cyclic, transparency==TRANSLUCENT);
	}
	
	@Override
	public final int getTransparency() {
		return transparency;
	}
}
