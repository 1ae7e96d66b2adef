/*
 * A read-only, word-wrapping text area inside a titled panel, used as the chooser accessory that
 * shows a file's content.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
final class FilePreviewPanel extends JPanel {

    private JTextArea textArea;
    private final JDialog owner;

    public FilePreviewPanel(JDialog owner) {
        super(new BorderLayout());
        this.textArea = new JTextArea();
        this.owner = owner;
        this.add(textArea, BorderLayout.CENTER);
        this.setBorder(new TitledBorder("File content"));
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
    }

    @Override
    public final Dimension getPreferredSize() {
        final Dimension d = super.getPreferredSize();
        // The width follows the owning dialog: 20% of its width, never below 150. A 750-wide
        // dialog gives 150 and a 1000-wide one gives 200, while the height stays as the layout
        // computes it.
        d.width = Math.max(150, (int) (owner.getWidth() * .2));
        return d;
    }

    /**
     * Minimum and maximum both equal the preferred size, which pins the width.
     */
    @Override
    public final Dimension getMinimumSize() {
        return this.getPreferredSize();
    }

    @Override
    public final Dimension getMaximumSize() {
        return this.getPreferredSize();
    }

    public final void setContent(String s) {
        textArea.setText(s);
    }
}
