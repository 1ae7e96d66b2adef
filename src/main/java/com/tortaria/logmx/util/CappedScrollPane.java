/*
 * Scroll pane that caps its preferred height at 500 pixels, so a tall view scrolls instead of
 * stretching its container.
 */
package com.tortaria.logmx.util;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

final class CappedScrollPane extends JScrollPane {

    CappedScrollPane(final Component view, final int vsbPolicy, final int hsbPolicy) {
        super(view, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    @Override
    public final Dimension getPreferredSize() {
        final Dimension size = super.getPreferredSize();
        // A view preferring 800 pixels high reports 500 here, while the width stays as computed.
        if (size.height > 500) {
            size.height = 500;
        }
        return size;
    }

}
