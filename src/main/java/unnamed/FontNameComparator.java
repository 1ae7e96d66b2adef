/*
 * Orders fonts by their full font name, ignoring case, so "arial" comes before "Courier".
 */
package unnamed;

import java.awt.Font;
import java.util.Comparator;

final class FontNameComparator implements Comparator {
	
	FontNameComparator(FontsOptionsPanel panel) {}

	@Override
	public final int compare(Object arg0, Object arg1) {
		Font f1 = (Font)arg0;
		Font f2 = (Font)arg1;
		return f1.getFontName().compareToIgnoreCase(f2.getFontName());
	}
}
