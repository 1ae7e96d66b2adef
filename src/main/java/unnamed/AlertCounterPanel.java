/*
 * Shows three alert counters in a two-row grid. The active count fills the top row, and the
 * processed and total triggered counts share the bottom row side by side. The active count is
 * passed in through setActiveCount. Processed and total are kept in int fields that
 * incrementProcessed and incrementTotal raise by one and reset sets back to zero; each of these
 * rewrites its label and repaints. paint draws a sunken frame and a row divider on top of the
 * children, and CounterBorder draws the line beside the total label using the shared darkColor.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Panel counting alerts.
 */
public final class AlertCounterPanel extends JPanel
{
  private JLabel activeLabel    = new JLabel("0", JLabel.CENTER);
  private JLabel processedLabel = new JLabel("0", JLabel.CENTER);
  private JLabel totalLabel     = new JLabel("0", JLabel.CENTER);

  private int processedCount = 0;
  private int totalCount     = 0;

  /**
   * Package-visible so CounterBorder can draw its separator in the same shade as this panel's
   * frame; it is computed once from the background at construction, so a later background change
   * does not alter it.
   */
  final Color darkColor  = getBackground().darker();
  private final Color lightColor = getBackground().brighter();

  public AlertCounterPanel()
  {
    setLayout(new GridLayout(2, 1, 0, 0));
    setOpaque(false);
    setBorder(new EmptyBorder(0,0,0,0));

    activeLabel   .setBorder(new EmptyBorder(0,0,0,0));
    processedLabel.setBorder(new EmptyBorder(0,2,0,2));
    totalLabel    .setBorder(new CounterBorder(this));

    JPanel p2 = new JPanel(new GridLayout(1, 2, 0, 0));
    p2.setOpaque(false);
    p2.setBorder(null);

    p2.add(processedLabel);
    p2.add(totalLabel);

    add(activeLabel);
    add(p2);

    activeLabel   .setToolTipText("Number of active alerts");
    processedLabel.setToolTipText("Number of processed triggered alerts");
    totalLabel    .setToolTipText("Number of total triggered alerts (processed or not)");

    processedLabel.setOpaque(false);
    totalLabel    .setOpaque(false);
  }

  @Override
  public final Dimension getPreferredSize()
  {
    Dimension size = new Dimension(super.getPreferredSize());
    // The height is fixed at 25 pixels whatever the labels request, while the width still comes
    // from the grid layout.
    size.height = 25;
    return size;
  }

  @Override
  public final void paint(Graphics g)
  {
    super.paint(g);
    Graphics2D g2 = (Graphics2D)g;
    int width  = getWidth() -1;
    int height = getHeight()-1;
    // For a 25-pixel-high panel, height is 24 and middle is 12, which is where the line between
    // the two rows is drawn.
    int middle = height / 2;

    g2.setColor(darkColor);
    g2.drawLine(0, 0, width, 0);
    g2.drawLine(0, 0, 0, height);
    g2.drawLine(0, middle, width, middle);
    g2.setColor(lightColor);
    g2.drawLine(0, height, width, height);
    g2.drawLine(width, 0, width, height);
  }

  public final void setActiveCount(int active)
  {
    activeLabel.setText(Integer.toString(active));
  }

  /**
   * Sets the processed and total triggered alert counts back to zero.
   */
  public final void reset()
  {
    processedCount = 0;
    totalCount = 0;
    processedLabel.setText("0");
    totalLabel.setText("0");
    repaint();
  }

  public final void incrementProcessed()
  {
    // Pre-increment makes the label show the new value, e.g. the first call turns 0 into 1.
    processedLabel.setText(Integer.toString(++processedCount));
    repaint();
  }

  public final void incrementTotal()
  {
    totalLabel.setText(Integer.toString(++totalCount));
    repaint();
  }
}
