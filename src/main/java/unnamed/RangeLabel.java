/*
 * Base for the clickable entries in the owner's date range list. Each subclass supplies only
 * `createRange`, which returns the `DatesSupplier` for its choice. The constructor gives every
 * entry the same look: transparent, the panel's background colour, 2/5-pixel padding and a hand
 * cursor. It also attaches a `HoverListener` that gets both the label and the panel.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * JLabel that represents a single date range entry.
 * It has custom listener and styles as well as a <code>createRange()</code> method
 * that must be overridden by custom implementations of <code>RangeLabel</code> for
 * different types of date ranges (like last 5 minutes, today, yesterday etc...).
 */
abstract class RangeLabel extends JLabel {
    /**
     * The enclosing <code>DateRangePanel</code>.
     */
    final DateRangePanel panel;

    /**
     * @see javax.swing.JLabel#JLabel(String)
     */
    public RangeLabel(final DateRangePanel panel, final String text) {
        super(text);
        this.panel = panel;
        // Not opaque by default, with the panel's background colour.
        setOpaque(false);
        setBackground(DateRangePanel.backgroundColor);
        // Create an empty border that defines the top, bottom (2 pixels),
        // left and right (5 pixels) insets without painting anything.
        setBorder(new EmptyBorder(2, 5, 2, 5));
        setCursor(GuiUtils.HAND_CURSOR);
        // Each label gets its own listener instance, bound to this label and its panel.
        addMouseListener(new HoverListener(this, panel));
    }

    /**
     * Create the <code>DatesSupplier</code> for the range of this label.
     *
     * @return dates
     */
    public abstract DatesSupplier createRange();
}
