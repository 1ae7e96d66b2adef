package unnamed;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Paint context of {@link TwoColorPaint}: a linear gradient from one color to the other across
 * the painted device bounds, top to bottom when vertical, else left to right.
 */
final class TwoColorPaintContext implements PaintContext {

	private final ColorModel model;
	private final Rectangle bounds;
	private final int fromRgb;
	private final int toRgb;
	private final boolean vertical;

	TwoColorPaintContext(ColorModel cm, Rectangle deviceBounds, int fromRgb, int toRgb, boolean vertical,
			boolean translucent) {
		this.model = translucent ? ColorModel.getRGBdefault()
				: new DirectColorModel(24, 0x00FF0000, 0x0000FF00, 0x000000FF);
		this.bounds = new Rectangle(deviceBounds);
		this.fromRgb = fromRgb;
		this.toRgb = toRgb;
		this.vertical = vertical;
	}

	@Override
	public final void dispose() {
	}

	@Override
	public final ColorModel getColorModel() {
		return model;
	}

	@Override
	public final Raster getRaster(int x, int y, int w, int h) {
		final WritableRaster raster = model.createCompatibleWritableRaster(w, h);
		final int[] data = new int[w * h];
		final int span = Math.max(1, (vertical ? bounds.height : bounds.width) - 1);
		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				final int pos = vertical ? (y + j - bounds.y) : (x + i - bounds.x);
				final float t = Math.max(0f, Math.min(1f, pos / (float) span));
				data[j * w + i] = mix(t);
			}
		}
		raster.setDataElements(0, 0, w, h, data);
		return raster;
	}

	/** Color between the two colors, t going from 0 (first color) to 1 (second color) */
	private int mix(float t) {
		int result = 0;
		for (int shift = 0; shift <= 24; shift += 8) {
			final int c1 = (fromRgb >>> shift) & 0xFF;
			final int c2 = (toRgb >>> shift) & 0xFF;
			result |= (Math.round(c1 + (c2 - c1) * t) & 0xFF) << shift;
		}
		return result;
	}
}
