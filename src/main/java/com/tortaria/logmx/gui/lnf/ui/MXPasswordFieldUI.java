/*
 * Password field whose background gets a pale gray gradient over its top half, painted after the
 * inherited background fill.
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPasswordFieldUI;

import unnamed.MXLookAndFeel;

public final class MXPasswordFieldUI extends BasicPasswordFieldUI {

    /**
     * Set by createUI to the component being installed; paintBackground takes the gradient's width
     * and height from it.
     */
    private JComponent component;

    public MXPasswordFieldUI() {
    }

    private MXPasswordFieldUI(JComponent c) {
        this.component = c;
    }

    public static ComponentUI createUI(JComponent c) {
        return new MXPasswordFieldUI(c);
    }

    protected final void paintBackground(Graphics g) {
        super.paintBackground(g);

        Rectangle gradientBounds = new Rectangle(0, 0, component.getWidth(), component.getHeight() / 2);
        MXLookAndFeel.paintGradient(g, MXLookAndFeel.paleGray, MXLookAndFeel.transparentPaleGray, gradientBounds, true);
    }

}
