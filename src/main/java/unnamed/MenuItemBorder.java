/*
 * Menu item border that draws Metal-style highlights chosen by where the item sits and by its
 * model state, with fixed 2-pixel insets. paintBorder moves the origin to the border's corner,
 * draws one of the cases below and then moves it back. PaddedMenuItemBorder reuses this painting
 * with wider insets.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.ButtonModel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class MenuItemBorder extends AbstractBorder
        implements UIResource {
    /**
     * This shared instance is returned directly by getBorderInsets(Component), so callers must not
     * change it.
     */
    private static Insets insets = new Insets(2, 2, 2, 2);

    @Override
    public void paintBorder(Component component, Graphics graphics, int n, int n2, int n3, int n4) {
        // The component must be a JMenuItem, or this cast throws ClassCastException.
        JMenuItem menuItem = (JMenuItem) component;
        ButtonModel buttonModel = menuItem.getModel();
        graphics.translate(n, n2);
        JMenu menu = null;
        if (component instanceof JMenu) {
            menu = (JMenu) component;
        }
        // For items that are not top-level menus: directly inside a menu bar they get a raised
        // outline while armed or selected; elsewhere they get top and bottom lines while armed, or
        // while selected if they are menus.
        if (menu == null || !menu.isTopLevelMenu()) {
            if (component.getParent() instanceof JMenuBar) {
                if (buttonModel.isArmed() || buttonModel.isSelected()) {
                    graphics.setColor(MetalLookAndFeel.getControlDarkShadow());
                    graphics.drawLine(0, 0, n3 - 2, 0);
                    graphics.drawLine(0, 0, 0, n4 - 1);
                    graphics.drawLine(n3 - 2, 2, n3 - 2, n4 - 1);
                    graphics.setColor(MetalLookAndFeel.getPrimaryControlHighlight());
                    graphics.drawLine(n3 - 1, 1, n3 - 1, n4 - 1);
                    graphics.setColor(MetalLookAndFeel.getMenuBackground());
                    graphics.drawLine(n3 - 1, 0, n3 - 1, 0);
                }
            } else if (buttonModel.isArmed() || (component instanceof JMenu && buttonModel.isSelected())) {
                graphics.setColor(MXTheme.primary1);
                graphics.drawLine(0, 0, n3 - 1, 0);
                graphics.drawLine(0, n4 - 1, n3 - 1, n4 - 1);
            }
        } else if (buttonModel.isArmed() || buttonModel.isSelected()) {
            graphics.setColor(MXTheme.primary1);
            graphics.drawRect(0, 0, n3 - 1, n4);
        } else if (menu.getDelay() == 1) {
            graphics.setColor(MXTheme.primary1);
            graphics.drawRect(0, 0, n3 - 1, n4 - 1);
        }
        graphics.translate(-n, -n2);
    }

    @Override
    public Insets getBorderInsets(Component component) {
        return insets;
    }

    @Override
    public Insets getBorderInsets(Component component, Insets insets2) {
        // Copies the values into the caller's Insets so the shared instance is never handed out
        // for writing.
        insets2.top = insets.top;
        insets2.left = insets.left;
        insets2.bottom = insets.bottom;
        insets2.right = insets.right;
        return insets2;
    }
}
