package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Popup panel to info the user of the table not being resizable.
 */
public final class ResizeHintPanel extends JPanel {

    /**
     * Constructor
     */
    public ResizeHintPanel() {
        super();

        setOpaque(true);
        setVisible(false);

        // Search for right colors
        UIDefaults defaults = UIManager.getDefaults();
        background = defaults.getColor("ToolTip.background");
        foreground = defaults.getColor("ToolTip.foreground");
        font = defaults.getFont("ToolTip.font");
        setBorder(defaults.getBorder("ToolTip.border"));

        // Set initial size
        setSize(size);
        setPreferredSize(size);
        setMinimumSize(size);
    }

    /**
     * Return the preferred size
     * 
     * @return The preferred size
     */
    @Override
    public final Dimension getPreferredSize() {
        return size;
    }

    /**
     * Return the minimum size
     * 
     * @return The minimum size
     */
    @Override
    public final Dimension getMinimumSize() {
        return size;
    }

    /**
     * Paint this panel
     * 
     * @param g Graphics object
     */
    @Override
    public final void paint(Graphics g) {

        // Setup graphics
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHints(GuiUtils.RENDERING_HINTS);
        g2.setFont(font);

        // Compute size
        if (getWidth() < 10 || textX == 0) {

            // Compute optimal size
            FontMetrics fm = g2.getFontMetrics();
            Rectangle2D r = font.getStringBounds(
                    "Press SHIFT to allow free resize (table scrollable horizontally)",
                    g2.getFontRenderContext());

            size.width = (int) r.getWidth() + 6 + 6 + GuiUtils.INFO_ICON.getIconWidth();
            size.height = (int) r.getHeight() - fm.getDescent() + 4 + 4;
            textX = 4 + 4 + GuiUtils.INFO_ICON.getIconWidth();
            textY = size.height - 4;
            iconY = (size.height - GuiUtils.INFO_ICON.getIconHeight()) / 2;
            setSize(size);
        }

        // Paint background
        int width = getWidth();
        int height = getHeight();
        g2.setColor(background);
        g2.fillRect(0, 0, width, height);

        // Paint icon
        g2.drawImage(GuiUtils.INFO_ICON.getImage(), 4, iconY, null);

        // Paint text
        g2.setColor(foreground);
        g2.drawString("Press SHIFT to allow free resize (table scrollable horizontally)", textX,
                textY);

        // Paint border
        paintBorder(g);
    }

    /** Text X position */
    private int textX = 0;
    /** Text Y position */
    private int textY = 0;
    /** Icon Y position */
    private int iconY = 0;

    /** Text font color */
    private final Color foreground;
    /** Background color */
    private final Color background;
    /** Text font */
    private final Font font;
    /** Preferred size */
    private static final Dimension size = new Dimension(5, 5);
}
