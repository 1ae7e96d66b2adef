/*
 * Clickable header bar for a collapsible help pane. It starts collapsed with its body hidden, and
 * CollapsibleHeaderMouseAdapter flips the expanded flag, shows or hides the body and schedules
 * onToggle. Painting draws a vertical white-to-background gradient, an expand or collapse arrow, a
 * help image near the right edge and the title, which turns gray while hovered.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import com.tortaria.logmx.util.gui.GuiUtils;

final class CollapsibleHeader extends JComponent {
    /**
     * Returned as both the preferred size and the minimum size, so the header always asks for 32
     * pixels of height.
     */
    private static final Dimension headerSize = new Dimension(10, 32);
    private static final Color hoverColor = new Color(180, 180, 180);

    private String title = null;
    boolean hovered = false;
    boolean expanded = false;
    JComponent body = null;
    Runnable onToggle = null;

    public CollapsibleHeader(String title, JComponent body, Runnable onToggle) {
        this.title = title;
        this.body = body;
        this.onToggle = onToggle;
        setOpaque(true);
        setCursor(GuiUtils.HAND_CURSOR);
        // Body visibility follows expanded, which is false at this point, so every help pane
        // starts hidden.
        this.body.setVisible(expanded);
        addMouseListener(new CollapsibleHeaderMouseAdapter(this));
    }

    public final Dimension getPreferredSize() {
        return headerSize;
    }

    public final Dimension getMinimumSize() {
        return headerSize;
    }

    public final void paint(Graphics g2) {
        Graphics2D g = (Graphics2D) g2;
        // draw gradient
        g.setPaint(new GradientPaint(0, 0, Color.WHITE, 0, getHeight(), getBackground(), false)); // non cyclic
        g.fillRect(0, 0, getWidth(), getHeight());
        // draw icon
        g.drawImage(expanded ? TagSettingsDialog.collapseIcon : TagSettingsDialog.expandIcon, 5, 12, null);
        // draw help image
        g.drawImage(GuiUtils.HELP_IMAGE, getWidth()-30, 9, null);
        // draw title, highlighted if hovered
        g.setRenderingHints(GuiUtils.RENDERING_HINTS);
        g.setFont(TagSettingsDialog.labelFont);
        g.setColor(hovered ? hoverColor : Color.BLACK);
        g.drawString(title, 20, 20);
    }
}
