package com.tortaria.logmx.util.gui;

import javax.swing.text.Element;
import javax.swing.text.LabelView;
import javax.swing.text.View;

/**
 * {@link javax.swing.text.View} implementation that lets text wrap
 * at word boundaries by reporting no minimum span along the X axis.
 */
final class WrapLabelView extends LabelView {

    /**
     * @param el     the <tt>JTextPane</tt> element 
     * @param pane   the <tt>JTextPane</tt> component
     */
    public WrapLabelView(final WrapTextPane pane, final Element el) {
        super(el);
    }

    /**
     * Determines the minimum span for this view along an axis: zero along the
     * X axis, the default along the Y axis.<br/>
     * <br/>
     * Overridden from {@link javax.swing.text.LabelView}.
     * 
     * @param axis    the axis to measure along.
     * @return        the minimum span the view can be rendered into
     */
    final public float getMinimumSpan(final int axis) {
        switch (axis) {
            case View.X_AXIS:
                return 0;
            case View.Y_AXIS:
                return super.getMinimumSpan(axis);
            default:
                throw new IllegalArgumentException("Invalid axis: " + axis);
        }
    }
}
