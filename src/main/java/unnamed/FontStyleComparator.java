package unnamed;

import java.awt.Font;
import java.util.Comparator;
import java.util.Locale;

/** Comparator class used to sort font styles */
final class FontStyleComparator implements Comparator 
  {

  /** The given panel is not used. */
  FontStyleComparator(FontsOptionsPanel panel) {
  }
  
    
  /** Returns 1 for bold, 2 for italic and 3 for bold-italic font names,
    * 0 otherwise. */
  private static int styleWeight(Font font) {

    final String fontName = font.getFontName(Locale.US).toLowerCase();
    int result = 0;

    if (fontName.contains("bold"))
      result += 1;

    if (fontName.contains("italic"))
      result += 2;

    return result;
  }
  
  
  /** Orders fonts by style, then by the style words in their names. */
  @Override
  public final int compare(Object o1, Object o2) {
    
    final Font u = (Font) o1;
    final Font v = (Font) o2;
    
    if (u.getStyle() < v.getStyle())
      return -1;
    else if (u.getStyle() > v.getStyle())
      return 1;
    else
      return styleWeight(u) - styleWeight(v); // Sort composite styles too
  }
  

} // End of FontStyleComparator
