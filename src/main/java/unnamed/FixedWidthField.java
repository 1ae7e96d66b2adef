package unnamed;

import java.awt.Dimension;

import javax.swing.event.ChangeListener;

import com.tortaria.logmx.util.gui.NumericField;

/**
 * Numeric field with a fixed width of 50 pixels.
 */
final class FixedWidthField
  extends NumericField {

  /**
   * Create a new instance. The arguments are ignored, fixed values are passed to the superclass.
   */
  FixedWidthField(
      ParserPanel panel,
      int width,
      int defaultNum,
      boolean signed,
      boolean decimal,
      boolean blankSelect,
      boolean unknownLabelUsed,
      boolean enterValueOnly,
      ChangeListener handler ) {
    super( 50, 6, false,
        false, false, false, false, null );
  }

  @Override
  public final Dimension
      getMaximumSize() {
    Dimension size = super.getMaximumSize();
    size.width = 50;

    return size;
  }

  @Override
  public final Dimension
      getPreferredSize() {
    Dimension size = super.getPreferredSize();
    size.width = 50;
    return size;
  }
}
