/*
 * Handles the approve or cancel action fired by the export dialog's embedded file chooser. It
 * writes the outcome into the dialog's shared selectedFile and accepted fields before disposing
 * the dialog. Any command other than cancel counts as approval.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import com.tortaria.logmx.util.DialogUtils;

final class ExportActionListener implements ActionListener {

    private ConfigExportDialog dialog;

    ExportActionListener(ConfigExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        boolean accept = !KeyAwareFileChooser.CANCEL_SELECTION.equals(e.getActionCommand());
        if (accept) {
            dialog.selectedFile = dialog.chooser.getFileName();

            if (dialog.selectedFile != null) {
                // The extension is added only when the export filter is active and rejects the
                // name, so "settings" becomes "settings.export".
                if (dialog.chooser.getFileFilter() == ExportCategories.exportFileFilter && !ExportCategories.exportFileFilter.accept(dialog.selectedFile)) {
                    dialog.selectedFile = new File(dialog.selectedFile.getAbsolutePath() + ".export");
                }

                final boolean replace = (!dialog.selectedFile.exists()
                        || (DialogUtils.askQuestion("File "
                        + "\"" + dialog.selectedFile.getAbsolutePath() + "\""
                        + " already exists."
                        + "\nDo you want to overwrite it?", dialog) == JOptionPane.YES_OPTION));

                // If the user declines to overwrite, the dialog stays open so another name can be
                // picked.
                if (replace) {
                    dialog.accepted = true;
                    dialog.dispose();
                }
            }
        } else {
            dialog.accepted = false;
            dialog.dispose();
        }
    }
}
