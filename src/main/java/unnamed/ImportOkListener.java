/*
 * Confirms an import choice for both the OK button and the chooser's approve action. The dialog is
 * accepted and closed only if the named file exists.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import com.tortaria.logmx.util.DialogUtils;

final class ImportOkListener implements ActionListener {

    private ImportDialog dialog;

    ImportOkListener(ImportDialog dialog) {
        this.dialog = dialog;
    }

    static void confirm(ImportDialog dialog) {
        final File f = dialog.chooser.getFileName();

        final boolean exists = f.exists();
        // A missing file shows an error and leaves the dialog open for another choice.
        if (!exists) {
            DialogUtils.showError(
                    "File " + "\"" + f.getAbsolutePath() + "\"" + " not found.", dialog);
        }

        if (exists) {
            dialog.accepted = true;
            dialog.dispose();
        }
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        confirm(dialog);
    }
}
