/*
 * A JEditorPane whose tooltip shows the href of the hyperlink under the mouse; it is used for the
 * help link of the IDE plugins dialog.
 */
package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.JEditorPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
     * EditorPane that displays a tooltip when it detects a hyperlink under the mouse.
     */
final class HyperlinkToolTipPane extends JEditorPane {
    /**
     * The dialog argument is not used.
     */
    HyperlinkToolTipPane(IdePluginsDialog thiz) {
        // NOP
    }

    /**
     * Maps the mouse point to a document offset and reads the anchor attributes stored under
     * HTML.Tag.A on the character element there. It returns their HREF, or null when the point is
     * off the text or not on a link, so no tooltip appears.
     */
    @Override public final String getToolTipText(final MouseEvent event) {
        String href = null;
        final int pos = this.viewToModel(event.getPoint());
        if (pos >= 0) {
            final HTMLDocument doc = (HTMLDocument) this.getDocument();
            final Element element = doc.getCharacterElement(pos);
            final AttributeSet attrs = element.getAttributes();
            final SimpleAttributeSet anchorAttrs = (SimpleAttributeSet) attrs.getAttribute(HTML.Tag.A);
            if (anchorAttrs != null) {
                final String href2 = (String) anchorAttrs.getAttribute(HTML.Attribute.HREF);
                if (href2 != null)
                    href = href2;
            }
        }
        return href;
    }
}
