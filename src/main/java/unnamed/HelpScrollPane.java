/*
 * Scroll pane holding a read-only, word-wrapped help text with the panel background color; it
 * scrolls only vertically, and HelpTextArea sets the size of its viewport.
 */
package unnamed;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

final class HelpScrollPane extends JScrollPane {
    public HelpScrollPane(String s) {
        super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        JTextArea v = new HelpTextArea(this, s);
        v.setBackground(new JPanel().getBackground());
        v.setEditable(false);
        v.setLineWrap(true);
        v.setWrapStyleWord(true);
        setViewportView(v);
    }
}
