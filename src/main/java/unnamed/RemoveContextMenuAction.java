/*
 * Runs the shell context-menu setup executable with /uninstall to remove the Windows Explorer
 * context-menu entry, and waits for it to finish. The 64- or 32-bit executable is chosen from the
 * OS bitness. /allusers is added before /uninstall when the dialog's all-users box is checked. A
 * nonzero exit code, or a failure to start the process, shows an error box owned by the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

import com.tortaria.logmx.LogMX;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.WindowsNativeUtils;

final class RemoveContextMenuAction extends AbstractAction {
   private WindowsIntegrationDialog dialog;


   RemoveContextMenuAction(WindowsIntegrationDialog dialog) {
      this.dialog = dialog;
   }


   public final void actionPerformed(ActionEvent evt) {
      boolean is64BitOS = WindowsNativeUtils.is64BitsWindowsOS();
      final String setupExeName = "ShellContextMenuSetup" + (is64BitOS ? "64" : "32") + ".exe";
      final String setupExePath = LogMX.getBaseDirectory() + "setup" + File.separator + setupExeName;
      final boolean allUsers = dialog.allUsersCheckBox.isSelected();

      final List<String> params = new ArrayList<String>(allUsers ? 4  : 3);
      params.add(setupExePath);
      if (allUsers) {
         params.add("/allusers");
      }
      params.add("/uninstall");

      try {
         Process process = new ProcessBuilder(params).start();
         // Blocks until setup exits; any exit code other than zero is reported to the user.
         int retCode = process.waitFor();
         if (retCode != 0) {
            DialogUtils.showError("Unable to perform operation, error code [" + retCode + "].", dialog);
         }
      }
      catch (Exception e) {
         e.printStackTrace();
         DialogUtils.showError("Unable to start setup process, due to:\n\n" + AppUtils.describeException(e), dialog);
      }
   }


}
