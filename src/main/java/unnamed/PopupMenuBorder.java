/*
 * Popup menu border: a one-pixel dark outline, with insets of 3 at the top, 2 at the bottom and 1
 * on each side.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

public final class PopupMenuBorder extends AbstractBorder
        implements UIResource {
    /**
     * Shared insets; the two-argument getBorderInsets copies them into the caller's object.
     */
    private static Insets a = new Insets(3, 1, 2, 1);

    @Override
    public final void paintBorder(Component component, Graphics graphics, int n, int n2, int n3, int n4) {
        Object object;
        graphics.translate(n, n2);
        graphics.setColor(MetalLookAndFeel.getPrimaryControlDarkShadow());
        graphics.drawRect(0, 0, n3 - 1, n4 - 1);
        // Blend the top edge into the title of a top-level menu that opened this popup
        if (component instanceof JPopupMenu && (object = ((JPopupMenu) (component = (JPopupMenu) component)).getInvoker()) instanceof JMenu && ((JMenu) (object = (JMenu) object)).isTopLevelMenu()) {
            graphics.setColor(MXTheme.secondary3);
            graphics.drawLine(1, 0, ((JMenu) object).getWidth() - 2, 0);
        }
        // Restores the original origin for any painting that follows.
        graphics.translate(-n, -n2);
    }

    @Override
    public final Insets getBorderInsets(Component component) {
        return a;
    }

    @Override
    public final Insets getBorderInsets(Component component, Insets insets) {
        insets.top = a.top;
        insets.left = a.left;
        insets.bottom = a.bottom;
        insets.right = a.right;
        return insets;
    }
}
