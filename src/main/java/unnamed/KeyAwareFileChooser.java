/*
 * JFileChooser that strips borders from its icon-only buttons and, when asked, hooks Escape and
 * Enter handling into its list and file name field. The constructor walks the component tree once
 * and keeps the last text field it meets; getFileName prefers whatever is typed there over the
 * list selection. Handlers registered through addKeyAction are kept in keyActions, which
 * ChooserKeyListener reads on each key. Dialogs it creates are a fixed 600 by 400 and placed
 * relative to the parent.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public final class KeyAwareFileChooser extends JFileChooser {
    /**
     * Adds 5 pixels of padding left and right to plain icon buttons.
     */
    private static final Border buttonBorder = new EmptyBorder(0, 5, 0, 5);
    private JTextField fileNameField = null;
    /**
     * Package-visible so the key listener can walk it; handlers run in the order added.
     */
    List<SelectionKeyActions> keyActions = new ArrayList<SelectionKeyActions>();

    public KeyAwareFileChooser(File file, boolean bl) {
        super(file);
        this.applyButtonStyle(this);
        if (bl) {
            // One listener instance is shared by every hooked component.
            KeyListener keyListener = new ChooserKeyListener(this);
            // Walk the component tree and hook the key listener into lists and the file name field
            Stack<Component> stack = new Stack<Component>();
            stack.push(this);
            while (!stack.isEmpty()) {
                Component component = stack.pop();
                // Components that are not containers have no children to visit.
                if (!(component instanceof Container)) continue;
                Container container = (Container) component;
                for (int i = 0; i < container.getComponentCount(); ++i) {
                    Component child = container.getComponent(i);
                    // Lists and text fields get the listener and are not searched further; every
                    // other child is pushed and visited later.
                    if (child instanceof JList || child instanceof JTextField) {
                        if (child instanceof JTextField) {
                            this.fileNameField = (JTextField) child;
                        }
                        child.addKeyListener(keyListener);
                        continue;
                    }
                    stack.push(child);
                }
            }
            // Without a found text field, getFileName falls back to the plain selection.
            if (this.fileNameField == null) {
                System.err.println("Warning: T not found");
            }
        }
    }

    public KeyAwareFileChooser(File file) {
        this(file, false);
    }

    public KeyAwareFileChooser() {
        this(null);
    }

    /**
     * Returns the selection when no name field was found or the field is blank; otherwise it
     * returns the typed name, resolved against the current directory unless it is absolute.
     */
    public final File getFileName() {
        if (this.fileNameField == null) {
            return this.getSelectedFile();
        }
        File selectedFile = this.getSelectedFile();
        String string = this.fileNameField.getText().trim();
        if (string.length() == 0) {
            return selectedFile;
        }
        // A bare name is resolved against the current directory
        File file = new File(string).isAbsolute() ? new File(string) : new File(this.getCurrentDirectory(), string);
        if (selectedFile == null) {
            return file;
        }
        // A typed name that differs from the selection wins; a selection of /logs/a.log with b.log
        // typed in /logs gives /logs/b.log. When the paths match, the selected File object itself
        // is returned.
        if (!selectedFile.getAbsolutePath().equals(file.getAbsolutePath())) {
            return file;
        }
        return selectedFile;
    }

    @Override
    protected final JDialog createDialog(Component parentComponent) throws HeadlessException {
        JDialog jDialog = super.createDialog(parentComponent);
        jDialog.setSize(600, 400);
        jDialog.setLocationRelativeTo(parentComponent);
        return jDialog;
    }

    private void applyButtonStyle(Container container) {
        for (Component component : container.getComponents()) {
            if (component == null) continue;
            // Only exact JButton instances, not subclasses, plus toggle buttons are styled, and
            // only when they have no text; other containers are searched recursively.
            if (component.getClass().equals(JButton.class) || component instanceof JToggleButton) {
                AbstractButton abstractButton = (AbstractButton) component;
                if (abstractButton.getText() != null && abstractButton.getText().length() != 0)
                    continue;
                abstractButton.setOpaque(false);
                // Toggle buttons lose their border entirely; plain buttons get the padding border
                // and no focus outline.
                if (component instanceof JToggleButton) {
                    abstractButton.setBorder(null);
                    continue;
                }
                abstractButton.setBorder(buttonBorder);
                abstractButton.setFocusPainted(false);
                continue;
            }
            if (!(component instanceof Container)) continue;
            this.applyButtonStyle((Container) component);
        }
    }

    public final void addKeyAction(SelectionKeyActions selectionKeyActions) {
        this.keyActions.add(selectionKeyActions);
    }

    public final JTextField getFileNameField() {
        return this.fileNameField;
    }
}
