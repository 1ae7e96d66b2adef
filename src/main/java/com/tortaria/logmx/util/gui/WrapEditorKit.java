package com.tortaria.logmx.util.gui;

import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

/**
 * StyledEditorKit which tracks
 * line wrapping of a JTextPane.
 */
final class WrapEditorKit extends StyledEditorKit {

    /** ViewFactory instance Swing wants us to pass around. */
    private ViewFactory viewFactory = null;

    /** The JTextPane that gets text wrapped. */
    private WrapTextPane pane = null;

    /**
     * Constructor.
     *
     * @param pane    the <tt>JTextPane</tt> component
     */
    WrapEditorKit(final WrapTextPane pane) {
        this.pane = pane;
        this.viewFactory = new WrapViewFactory(this.pane);
    }

    /**
     * Fetches the {@link javax.swing.text.ViewFactory} that is defined for this editor.
     *
     * @return   the {@link javax.swing.text.ViewFactory}
     * @see      javax.swing.text.ViewFactory
     */
    final public ViewFactory getViewFactory() {
        return this.viewFactory;
    }
}
