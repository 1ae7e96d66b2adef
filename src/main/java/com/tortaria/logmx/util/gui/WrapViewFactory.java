package com.tortaria.logmx.util.gui;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * Views of a styled document where text runs are {@link WrapLabelView}s, so that the text
 * of a {@link WrapTextPane} can wrap at word boundaries.
 */
final class WrapViewFactory implements ViewFactory {

    /** The JTextPane that gets text wrapped. */
    private final WrapTextPane pane;

    WrapViewFactory(final WrapTextPane pane) {
        this.pane = pane;
    }

    public final View create(final Element elem) {
        final String kind = elem.getName();
        if (kind != null) {
            if (kind.equals(AbstractDocument.ContentElementName)) {
                return new WrapLabelView(this.pane, elem);
            }
            else if (kind.equals(AbstractDocument.ParagraphElementName)) {
                return new ParagraphView(elem);
            }
            else if (kind.equals(AbstractDocument.SectionElementName)) {
                return new BoxView(elem, View.Y_AXIS);
            }
            else if (kind.equals(StyleConstants.ComponentElementName)) {
                return new ComponentView(elem);
            }
            else if (kind.equals(StyleConstants.IconElementName)) {
                return new IconView(elem);
            }
        }
        // Default to text display
        return new LabelView(elem);
    }
}
