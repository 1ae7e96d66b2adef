/*
 * One-pixel border in the pressed colour with a zero bottom inset, whose rectangle extends past
 * the component's bottom.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.LineBorder;

final class OpenBottomBorder extends LineBorder {
    public OpenBottomBorder() {
        super(BugReportDialog.pressedColor, 1);
    }

    public final Insets getBorderInsets(Component component) {
        return new Insets(1, 1, 0, 1);
    }

    public final boolean isBorderOpaque() {
        return true;
    }

    public final void paintBorder(Component component, Graphics graphics, int x, int y, int w, int h) {
        Color color = graphics.getColor();
        graphics.setColor(getLineColor());
        // Height h+10 puts the bottom edge at y+h+10, beyond the component's last row at y+h-1.
        graphics.drawRect(x, y, w - 1, h + 10);
        graphics.setColor(color);
    }
}
