/*
 * Same painting as MenuItemBorder, but reports 3-pixel insets on every side.
 */
package unnamed;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.plaf.UIResource;

public final class PaddedMenuItemBorder extends MenuItemBorder
        implements UIResource {
    private static Insets insets2 = new Insets(3, 3, 3, 3);

    @Override
    public final Insets getBorderInsets(Component component) {
        return insets2;
    }

    /**
     * Fills the caller's Insets instead of handing out the shared static one.
     */
    @Override
    public final Insets getBorderInsets(Component component, Insets insets) {
        insets.top = insets2.top;
        insets.left = insets2.left;
        insets.bottom = insets2.bottom;
        insets.right = insets2.right;
        return insets;
    }
}
