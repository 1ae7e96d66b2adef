/*
 * Orders format boxes by their current x position, left to right.
 */
package unnamed;

import java.util.Comparator;

/**
 * Sorts the format boxes by their horizontal position from left-to-right.
 */
final class XPositionComparator implements Comparator {

	XPositionComparator() {
	}

	@Override
	public final int compare(Object o1,Object o2) {
		FormatBox box1=(FormatBox)o1;
		FormatBox box2=(FormatBox)o2;
		// The difference of the x values gives the sign; for example, x values 70 and 5 compare as
		// 65, which is positive.
		return box1.getX()-box2.getX();
	}
}
