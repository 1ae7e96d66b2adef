/*
 * Metal internal frame title bar that uses flat title-bar buttons and paints its own gradient
 * background, frame icon and title. createButtons builds the three buttons, wires them to the
 * inherited iconify, maximize and close actions and sets tooltips. paintComponent then reads those
 * buttons' bounds to decide how much width the title may take. Palette frames use the inherited
 * palette painting instead.
 */
package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalInternalFrameTitlePane;
import javax.swing.plaf.metal.MetalLookAndFeel;

public final class InternalFrameTitlePane extends MetalInternalFrameTitlePane {
    /**
     * Tooltip texts for the minimize and close buttons; a null or empty value leaves that button
     * without a tooltip.
     */
    private String closeTooltip = "Close";
    private String minimizeTooltip = "Minimize";

    public InternalFrameTitlePane(JInternalFrame jInternalFrame) {
        super(jInternalFrame);
    }

    @Override
    protected final void createButtons() {
        // The buttons must exist before setButtonIcons runs and before paintComponent reads their
        // bounds.
        this.iconButton = new TitleBarButton(this);
        this.iconButton.addActionListener(this.iconifyAction);
        if (this.minimizeTooltip != null && this.minimizeTooltip.length() != 0) {
            this.iconButton.setToolTipText(this.minimizeTooltip);
        }
        // Only the maximize button gets no tooltip.
        this.maxButton = new TitleBarButton(this);
        this.maxButton.addActionListener(this.maximizeAction);
        this.closeButton = new TitleBarButton(this);
        this.closeButton.addActionListener(this.closeAction);
        if (this.closeTooltip != null && this.closeTooltip.length() != 0) {
            this.closeButton.setToolTipText(this.closeTooltip);
        }
        this.setButtonIcons();
    }

    @Override
    public final void paintComponent(Graphics graphics) {
        if (this.isPalette) {
            this.paintPalette(graphics);
            return;
        }
        boolean bl = this.frame.isSelected();
        int n = this.getWidth();
        int n2 = this.getHeight();
        Point point = new Point(0, 0);
        Point point2 = new Point(n, 0);
        ColorUIResource shadowColor;
        ColorUIResource titleColor;
        GradientPaint gradientPaint;
        // Selected frames blend from a fixed pale yellow to MXTheme.primary2, unselected ones from
        // MXTheme.secondary3. The gradient runs horizontally from the left edge to the right edge.
        if (bl) {
            MetalLookAndFeel.getWindowTitleBackground();
            shadowColor = MetalLookAndFeel.getPrimaryControlDarkShadow();
            titleColor = MetalLookAndFeel.getWindowTitleForeground();
            gradientPaint = new GradientPaint(point, new Color(255, 249, 179), point2, MXTheme.primary2);
        } else {
            MetalLookAndFeel.getWindowTitleInactiveBackground();
            titleColor = MetalLookAndFeel.getWindowTitleInactiveForeground();
            shadowColor = MetalLookAndFeel.getControlDarkShadow();
            gradientPaint = new GradientPaint(point, MXTheme.secondary3, point2, MXTheme.primary2);
        }
        Graphics2D graphics2D = (Graphics2D) graphics;
        graphics2D.setPaint(gradientPaint);
        graphics2D.fillRect(0, 0, n, n2);
        // Shadow line along the bottom edge, plus single pixels at the two top corners.
        graphics.setColor(shadowColor);
        graphics.drawLine(0, n2 - 1, n, n2 - 1);
        graphics.drawLine(0, 0, 0, 0);
        graphics.drawLine(n - 1, 0, n - 1, 0);
        // n3 is the x where the title text starts: 5 pixels in, moved past the icon plus another
        // 5-pixel gap. With a 16-pixel icon it becomes 5 + 16 + 5 = 26.
        int n3 = 5;
        String title = this.frame.getTitle();
        Icon icon = this.frame.getFrameIcon();
        if (icon != null) {
            // Centres the icon vertically; a 24-pixel bar and a 16-pixel icon give y = 12 - 8 = 4.
            int iconY = n2 / 2 - icon.getIconHeight() / 2;
            icon.paintIcon(this.frame, graphics, 5, iconY);
            n3 += icon.getIconWidth() + 5;
        }
        if (title != null) {
            graphics.setFont(this.getFont());
            FontMetrics fontMetrics = graphics.getFontMetrics();
            graphics.setColor(titleColor);
            // Baseline that centres the text line; a height of 20, font height 14 and ascent 11
            // give 3 + 11 = 14.
            int textY = (n2 - fontMetrics.getHeight()) / 2 + fontMetrics.getAscent();
            Rectangle rectangle = new Rectangle(0, 0, 0, 0);
            // The title must end before the first present button, checked in the order iconify,
            // maximize, close.
            if (this.frame.isIconifiable()) {
                rectangle = this.iconButton.getBounds();
            } else if (this.frame.isMaximizable()) {
                rectangle = this.maxButton.getBounds();
            } else if (this.frame.isClosable()) {
                rectangle = this.closeButton.getBounds();
            }
            // An x of 0 means no button applies or none is laid out yet; the limit then becomes
            // the frame's width less its right inset less 2.
            if (rectangle.x == 0) {
                rectangle.x = this.frame.getWidth() - this.frame.getInsets().right - 2;
            }
            String currentTitle = this.frame.getTitle();
            // Keeps 4 pixels free before the limit; a limit of 300 and a start of 26 leave 270
            // pixels.
            int availWidth = rectangle.x - n3 - 4;
            // A title that is too wide is shortened to fit by the inherited getTitle.
            if (SwingUtilities.computeStringWidth(fontMetrics, currentTitle) > availWidth) {
                currentTitle = this.getTitle(currentTitle, fontMetrics, availWidth);
            }
            graphics.drawString(currentTitle, n3, textY);
        }
    }
}
