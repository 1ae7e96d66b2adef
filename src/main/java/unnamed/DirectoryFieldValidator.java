/*
 * Colours a text field to show whether it holds a usable directory path: white when the field is
 * blank or names an existing directory, and the shared error colour otherwise.
 */
package unnamed;

import java.awt.Color;
import java.io.File;

import javax.swing.text.JTextComponent;

import com.tortaria.logmx.util.gui.GuiUtils;

final class DirectoryFieldValidator implements Runnable {

    private JTextComponent textComponent;

    DirectoryFieldValidator(RemoteManagerPanel p, JTextComponent t) {
        textComponent = t;
    }

    @Override
    public final void run() {
        // An empty field is valid; otherwise it must name an existing directory
        boolean valid = true;
        String val = textComponent.getText().trim();
        if (val.length() > 0) {
            File f = new File(textComponent.getText());
            valid = f.exists() && f.isDirectory();
        }
        // Example: a path naming an existing directory gives white, while a path to a regular file
        // or to nothing gives the error colour.
        Color c = valid ? Color.WHITE : GuiUtils.ERROR_COLOR;
        textComponent.setBackground(c);
    }
}
