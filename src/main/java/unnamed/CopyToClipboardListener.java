/*
 * Builds a plain-text dump and copies it to the clipboard. The dump holds a fixed header line, the
 * current date and then both property lists held by the dialog, and an info message confirms the
 * copy. It reads the two entry lists that the dialog's constructor loads, so it depends on that
 * constructor having run first.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Map;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

final class CopyToClipboardListener
        implements ActionListener {
    private SystemPropertiesDialog dialog;

    CopyToClipboardListener(SystemPropertiesDialog propertiesDialog) {
        dialog = propertiesDialog;
    }

    public final void actionPerformed(ActionEvent event) {
        StringBuffer localStringBuffer;
        (localStringBuffer = new StringBuffer()).append("LogMX v6.0.0 (Build#20170207@203653)\n");
        localStringBuffer.append(new StringBuilder("Dump generation date: ").append(new Date()).append("\n\n").toString());
        localStringBuffer.append("System properties:\n");
        localStringBuffer.append("==================\n");
        // Each entry becomes one key=value line, kept in list order, which AppUtils.sortedEntries
        // set when the dialog loaded it.
        for (Map.Entry<Object, Object> localEntry : dialog.systemProperties) {
            localStringBuffer.append(localEntry.getKey() + "=" + localEntry.getValue() + "\n");
        }

        // Two blank lines separate the system block from the configuration block.
        localStringBuffer.append("\n\n");
        localStringBuffer.append("LogMX properties:\n");
        localStringBuffer.append("=================\n");
        for (Map.Entry<Object, Object> localEntry : dialog.logmxProperties) {
            localStringBuffer.append(localEntry.getKey() + "=" + localEntry.getValue() + "\n");
        }

        AppUtils.copyToClipboard(localStringBuffer.toString());
        // The dialog is passed as the parent so the confirmation appears over it.
        DialogUtils.showInfo("Properties copied to clipboard.", dialog);
    }
}
