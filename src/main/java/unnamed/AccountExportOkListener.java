/*
 * Handles OK in the export dialog: it takes the chosen file, adds the export extension when
 * needed, asks before overwriting, and only then marks the dialog accepted and closes it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import com.tortaria.logmx.util.DialogUtils;

final class AccountExportOkListener implements ActionListener {

    private ConfigExportDialog dialog;

    AccountExportOkListener(ConfigExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.selectedFile = dialog.chooser.getFileName();

        if (dialog.selectedFile != null) {
            // This applies only while the export filter is selected: a name the filter rejects
            // gets ".export" added, so "accounts" becomes "accounts.export".
            if (dialog.chooser.getFileFilter() == ExportCategories.exportFileFilter && !ExportCategories.exportFileFilter.accept(dialog.selectedFile)) {
                dialog.selectedFile = new File(dialog.selectedFile.getAbsolutePath() + ".export");
            }

            final boolean replace = (!dialog.selectedFile.exists()
                    || (DialogUtils.askQuestion("File "
                    + "\"" + dialog.selectedFile.getAbsolutePath() + "\""
                    + " already exists."
                    + "\nDo you want to overwrite it?", dialog) == JOptionPane.YES_OPTION));

            // If the user declines the overwrite or picks no file, the dialog stays open and is
            // not accepted.
            if (replace) {
                dialog.accepted = true;
                dialog.dispose();
            }
        }
    }
}
