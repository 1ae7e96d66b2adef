/*
 * Paints a vertical level slider: colour bands between per-level tick lines, plus a thumb placed
 * from the panel's count and selectedIndex. The mouse handlers added in the constructor read
 * thumbY and set dragging, so a press can only hit the thumb after a paint has set thumbY.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JPanel;

import com.tortaria.logmx.business.LogLevels;

/**
 * Class representing the slider to select the log level.
 */
final class LevelSlider extends JPanel
{
    /** Specifies if the slider is being dragged. */
    boolean dragging = false;

    /** The "y" thumb location. */
    int thumbY = -1;

    /** Reference to the enclosing LevelFilterPanel instance */
    final LevelFilterPanel panel;

    /**
     * Class constructor.
     *
     * @param levelFilterPanel reference to the enclosing LevelFilterPanel instance
     */
    public LevelSlider(LevelFilterPanel levelFilterPanel)
    {
        super();
        
        panel = levelFilterPanel;
        // Width is fixed at 27 pixels; the height stays whatever the layout gives.
        setPreferredSize(new Dimension(27, getPreferredSize().height));

        addMouseMotionListener(new SliderMotionHandler(this,levelFilterPanel)); // handles mouse drag/move
        addMouseListener(new SliderPressHandler(this,levelFilterPanel));
    }

    /** {@inheritDoc} */
    @Override
    public final void paint(Graphics g)
    {
        super.paint(g);

        // Rendering a gradient
        final Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHints(LevelFilterPanel.antialiasingHints);

        final int nLevels = panel.labels.length;
        // Half a row, so the first tick is centred in the first row: height 120 with 6 levels
        // gives rows of 20 and minY 10.
        final int minY = (int) (((double) getHeight() / nLevels) / 2.0);
        final int colHeight = getHeight() / nLevels;

        int currY = -1;
        final Composite origComposite = g2d.getComposite();
        g2d.setComposite(LevelFilterPanel.alphaComposite60);
        for (int i = 0; i < nLevels; ++i)
        {
            currY = minY + (i * colHeight);
            // The last level gets only a tick, so there are nLevels minus one bands, each filling
            // the gap to the next tick.
            if (i < nLevels - 1)
            {
                if (i == 0)
                {
                    g2d.setPaint(new GradientPaint(0, currY, Color.RED, 0, currY + colHeight, LogLevels.AMBER, false));
                }
                else
                {
                    // Branch order matters: with 3 levels, i 1 is also nLevels minus 2, and the
                    // amber-to-green branch wins, so the pale green band never shows.
                    if (i == 1)
                    {
                        g2d.setPaint(new GradientPaint(0, currY, LogLevels.AMBER, 0, currY + colHeight, LogLevels.GREEN, false));
                    }
                    else
                    {
                        if (i == nLevels - 2)
                        {
                            g2d.setPaint(new GradientPaint(0, currY, LogLevels.GREEN, 0,
                                                        currY + colHeight, new Color(150, 255, 150), false));
                        }
                        else
                        {
                            g2d.setColor(LogLevels.GREEN);
                        }
                    }
                }
                g2d.fill(new Rectangle(3, currY, 10, colHeight));
            }

            g2d.setColor(Color.WHITE);
            g2d.drawLine(15, currY, 23, currY);
        }
        g2d.setComposite(origComposite);
        g2d.setColor(getBackground());
        g2d.setStroke(new BasicStroke(3));
        g2d.drawRoundRect(1, minY - 2, 13, (currY - minY) + 3, 10, 10);

        // Rendering the thumb
        thumbY = minY + ((panel.count - panel.selectedIndex) * colHeight) - 6;
        // Clamps the thumb to the tick range; with rows of 20, 6 levels, count 6 and selectedIndex
        // 1, thumbY is 10 + 5*20 - 6 = 104, exactly the last tick 110 minus 6.
        if (thumbY < minY - 6) { thumbY = minY - 6; }
        if (thumbY > currY - 6) { thumbY = currY - 6; }
        if (dragging)
        {
            g2d.setComposite(LevelFilterPanel.alphaComposite70);
        }
        g2d.setColor(LevelFilterPanel.darkColor);
        g2d.fillRect(2, thumbY + 3, 12, 7);

        g2d.setColor(Color.WHITE);
        g2d.setStroke(new BasicStroke(2));
        g2d.drawLine(2, thumbY + 6, 14, thumbY + 6); // middle line
    }
}
