/*
 * Handles the add button of the merge file list. It reads the URLs currently selected in the
 * dialog's source selector and passes them to the merge panel's addFiles, together with the
 * selected manager and its index. Nothing is added when there is no source selector, and an empty
 * selection only shows a warning.
 */
package unnamed;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.util.DialogUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddFilesListener implements ActionListener {

    private EncodingSourcePanel panel;
    private MergePanel mergePanel;

    AddFilesListener(MergePanel w, EncodingSourcePanel s) {
        mergePanel = w;
        panel = s;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ManagerSelectorPanel selector = mergePanel.owner.getLogSource();
        if (selector == null) return;
        LogURL[] urls = selector.getLogUrls();
        // A null array and an empty array both count as no selection. The warning is parented to
        // the options panel's dialog, and the list is left unchanged.
        if ((urls == null) || (urls.length == 0)) {
            DialogUtils.showWarning("No file selected: please first select a file in the panel above before adding it to the list of files to merge bellow.", panel.getDialog());
            return;
        }

        LogFileManager mgr = selector.getSelectedManager();
        int mgrIndex = selector.getSelectedManagerIndex();

        mergePanel.addFiles(urls, mgr, mgrIndex);
    }
}
