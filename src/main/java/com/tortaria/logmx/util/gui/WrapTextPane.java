package com.tortaria.logmx.util.gui;

import javax.swing.JTextPane;

/**
 * Component that can wrap text based on word boundaries. <br/>
 * The <em>wrapText</em> property determines how this component
 * behaves within a {@link javax.swing.JScrollPane}.
 *
 * When set to <tt>true</tt>, the text will wrap on word boundaries to avoid having to use
 * a horizontal scrollbar. <br/>
 * When set to <tt>false</tt>, the text is not wrapped and a horizontal scrollbar
 * is used when the text is wider than the viewport.
 *
 * @see com.tortaria.logmx.util.gui.WrapEditorKit
 * @see com.tortaria.logmx.util.gui.WrapLabelView
 */
public final class WrapTextPane extends JTextPane {

    /** <tt>true</tt> if you want to wrap text on word boundaries otherwise <tt>false</tt>. */
    private boolean wrapText = true;

    public WrapTextPane(final boolean wrapText) {
        this.wrapText = wrapText;
        this.setEditorKit(new WrapEditorKit(this));
    }

    public final void setWrapText(final boolean wrapText) {
        final boolean oldValue = this.wrapText;
        this.wrapText = wrapText;
        if (oldValue != this.wrapText) {
            if (getParent() != null) {
                getParent().doLayout();
                getParent().validate();
            }
            repaint();
        }
    }

    public final boolean getScrollableTracksViewportWidth() {
        if (this.wrapText) return super.getScrollableTracksViewportWidth();
        if (getUI().getPreferredSize(this).width <= getParent().getSize().width) return true;
        return false;
    }
}
