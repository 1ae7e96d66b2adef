package com.tortaria.logmx.util.gui;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Puts a non-flexible horizontal space in between two adjacent components. <br/>
 * This is used in conjunction with the {@link com.tortaria.logmx.util.gui.AlignedFlowLayout} layout.
 *
 * @see com.tortaria.logmx.util.gui.FlexibleSpacer
 */
public final class FixedSpacer extends JComponent {

    /** The default size of this {@link com.tortaria.logmx.util.gui.FixedSpacer}. */
    private Dimension preferredSize;

    /**
     * Creates a new instance of this {@link com.tortaria.logmx.util.gui.FixedSpacer}.
     *
     * @param space    the horizontal size in pixels
     */
    public FixedSpacer(final int space) {
        this.preferredSize = new Dimension(space, 10);
    }

    public Dimension getPreferredSize() {
        return this.preferredSize;
    }
}
