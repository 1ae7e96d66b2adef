/*
 * Paints buttons with a two-band gradient face around the inherited Metal painting, which supplies
 * the text, focus and pressed fill. The gradient goes over that painting or under it, depending on
 * whether the button is being pressed. One UI instance and one hover listener serve every button,
 * and the layout rectangles are static, so each paint call resets them before use. Painting reads
 * the "MXButton.hot" client property to decide whether to dim the face.
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalButtonUI;

import unnamed.MXLookAndFeel;

public final class MXButtonUI  extends MetalButtonUI {

    private static final MXButtonUI sharedInstance =
        new MXButtonUI();
    
    private static Rectangle viewRect = new Rectangle();
    private static Rectangle textRect  = new Rectangle();
    private static Rectangle iconRect = new Rectangle();

    private static final HotButtonMouseListener hoverListener = new HotButtonMouseListener();

    /**
     * Removing the listener before adding it keeps it registered once, even if the UI is created
     * again for the same component.
     */
    public static ComponentUI createUI(JComponent c) {
        c.removeMouseListener(hoverListener);
        c.addMouseListener(hoverListener);

        return sharedInstance;
    }

    public final void paint(Graphics g, JComponent c) {

        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        FontMetrics fm = g.getFontMetrics();

        Insets i = c.getInsets();

        viewRect.x = i.left;
        viewRect.y = i.top;
        // Width and height exclude both insets: an 80-pixel-wide button with left and right insets
        // of 4 gives a view 72 wide, starting at x 4.
        viewRect.width = b.getWidth() - (i.right + viewRect.x);
        viewRect.height = b.getHeight() - (i.bottom + viewRect.y);

        textRect.x = textRect.y = textRect.width = textRect.height = 0;
        iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;

        // layout the text and icon
        g.setFont(c.getFont());
        SwingUtilities.layoutCompoundLabel(
                      c, fm, b.getText(), b.getIcon(),
                      b.getVerticalAlignment(), b.getHorizontalAlignment(),
                      b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
                      viewRect, iconRect, textRect,
                      b.getText() == null ? 0 : b.getIconTextGap());


        // When the button is armed and pressed, the inherited painting (which calls
        // paintButtonPressed) runs first and the gradient is laid over it. Otherwise it runs after
        // the gradient, so the text is drawn on top.
        boolean paintPressed = model.isArmed() && model.isPressed();
        if (paintPressed) {
            super.paint(g, c);
        }

        if (c.isOpaque()) {
            // The top band fades white to transparent and the bottom band fades transparent light
            // gray to light gray; for a height of 25, h is 12, so the bands start at y 0 and y 12,
            // each 12 high.
            int h = c.getHeight() / 2;
            Rectangle gradientBounds = new Rectangle(0, 0, c.getWidth(), h);
            MXLookAndFeel.paintGradient(g, MXLookAndFeel.white, MXLookAndFeel.transparentWhite, gradientBounds, true);

            gradientBounds.setBounds(0, h, c.getWidth(), h);
            MXLookAndFeel.paintGradient(g, MXLookAndFeel.transparentLightGray, MXLookAndFeel.lightGray, gradientBounds, true);

            final Object hot = c.getClientProperty("MXButton.hot");
            if (hot == "false") {
                ((Graphics2D) g).setPaint(MXLookAndFeel.translucentWhite);
                g.fillRect(0, 0, c.getWidth(), c.getHeight());
            }

        }


        if (!paintPressed) {
            super.paint(g, c);
        }

        if (b.getIcon() != null) {
            paintIcon(g, c, iconRect);
        }
    }

    /**
     * Washes the whole button in translucent gray, but only when its content area is filled.
     */
    protected final void paintButtonPressed(Graphics g, AbstractButton b) {
        if (b.isContentAreaFilled()) {
            Dimension size = b.getSize();
            ((Graphics2D) g).setPaint(MXLookAndFeel.translucentGray);
            g.fillRect(0, 0, size.width, size.height);
        }
    }
}
