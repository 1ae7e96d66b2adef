/*
 * Paints the menu bar with the inherited painting and then lays two gradient bands over it,
 * whatever the bar's opacity.
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuBarUI;

import unnamed.MXLookAndFeel;

public final class MXMenuBarUI extends BasicMenuBarUI {

    public static ComponentUI createUI(JComponent c) {
        return new MXMenuBarUI();
    }

    public final void paint(Graphics g, JComponent c) {

        super.paint(g, c);

        // The top half fades white to transparent and the bottom half fades transparent light gray
        // to light gray; with an odd height, the last row keeps only the inherited painting.
        Rectangle gradientBounds = new Rectangle(0, 0, c.getWidth(), c.getHeight() / 2);
        MXLookAndFeel.paintGradient(g, MXLookAndFeel.white, MXLookAndFeel.transparentWhite, gradientBounds, true);

        gradientBounds = new Rectangle(0, c.getHeight() / 2, c.getWidth(), c.getHeight() / 2);
        MXLookAndFeel.paintGradient(g, MXLookAndFeel.transparentLightGray, MXLookAndFeel.lightGray, gradientBounds, true);
    }
}
