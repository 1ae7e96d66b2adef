/*
 * One-pixel border in BugReportDialog's pressed colour. Half of its top edge is painted in the
 * rollover background colour, so a gap shows on the left or right half; the other three sides are
 * full lines.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.LineBorder;

final class GapLineBorder extends LineBorder {
    private boolean gapOnLeft = false;

    public GapLineBorder(BugReportDialog o, boolean gapOnLeft) {
        super(BugReportDialog.pressedColor, 1);
        this.gapOnLeft = gapOnLeft;
    }

    public final Insets getBorderInsets(Component component) {
        return new Insets(1, 1, 1, 1);
    }

    public final boolean isBorderOpaque() {
        return true;
    }

    public final void paintBorder(Component component, Graphics graphics, int x, int y, int w, int h) {
        Color color = graphics.getColor();
        graphics.setColor(getLineColor());

        // Horizontal midpoint; for example, x=0 and w=100 give 50.
        int middle = (x + x + w) / 2;
        
        if (gapOnLeft) {
        	// With x=0, w=100: the line colour covers 49 to 99 and the rollover colour covers 0 to
        	// 48.
        	graphics.drawLine(middle - 1, y, x + w - 1, y);
            graphics.setColor(RolloverButton.rolloverBackground);
            graphics.drawLine(x, y, middle - 2, y);
        }
        else {
        	// With x=0, w=100: the line colour covers 0 to 50 and the rollover colour covers 51 to
        	// 99.
        	graphics.drawLine(x, y, middle, y);
            graphics.setColor(RolloverButton.rolloverBackground);
            graphics.drawLine(middle + 1, y, x + w - 1, y);
        }
    	
    	// The colour is restored to the line colour before the sides and bottom are drawn.
    	graphics.setColor(getLineColor());
        
        graphics.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
        graphics.drawLine(x + w - 1, y + h - 1, x, y + h - 1);
        graphics.drawLine(x, y + h - 1, x, y);
        
        graphics.setColor(color);
    }
}
