/*
 * Opens a directories-only file chooser that starts at the path typed in a text field. The
 * absolute path of the approved directory is written back into that field, and a cancelled dialog
 * leaves the field unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.text.JTextComponent;

final class DirectoryChooserAction implements ActionListener {

    private JTextComponent textComponent;
    private RemoteManagerPanel owner;

    DirectoryChooserAction(RemoteManagerPanel w, JTextComponent c) {
        owner = w;
        textComponent = c;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        JFileChooser c = new KeyAwareFileChooser();
        c.setDialogTitle("Choose a directory...");
        c.setAcceptAllFileFilterUsed(false);
        c.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        c.setCurrentDirectory(new File(textComponent.getText()));
        c.setFileFilter(new DirectoryFileFilter(this));
        // The dialog is modal and parented to the owning panel's dialog, and "OK" replaces the
        // chooser's approve button text.
        int option = c.showDialog(owner.dialog, "OK");
        if (option == JFileChooser.APPROVE_OPTION) {
            File dir = c.getSelectedFile();
            textComponent.setText(dir.getAbsolutePath());
        }
    }
}
