package unnamed;

import java.awt.Color;

/**
 * A range of color.
 */
final class ColoredRange {
    /** Start position. */
    public int start = -1;
    /** End position. */
    public int end = -1;
    /** Color. */
    public Color color = null;

    /**
	 * Constructor.
	 * 
	 * @param start start position
	 * @param end end position
	 * @param color color
	 */
    public ColoredRange(Log4jPatternPanel thiz, final int start, final int end, final Color color) {
        this.start = start;
        this.end = end;
        this.color = color;
    }
}
