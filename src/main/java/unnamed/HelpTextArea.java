/*
 * Text area whose preferred scrollable viewport is always 10 by 70 pixels, whatever the length of
 * its text.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JTextArea;

final class HelpTextArea extends JTextArea {
    HelpTextArea(HelpScrollPane helpScrollPane, String s) {
        super(s);
    }

    public final Dimension getPreferredScrollableViewportSize() {
        return new Dimension(10, 70);
    }
}
