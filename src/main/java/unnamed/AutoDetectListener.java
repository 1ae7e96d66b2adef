/*
 * Runs when the Auto-detect button is pressed. It asks SftpServerFinder for sftp-server candidates
 * on the host of the dialog's currentUrl and reports the outcome in a message over parentDialog.
 * It reads currentUrl and its "Host" parameter, so editSettings must have set and checked them
 * before the dialog is shown. With exactly one candidate, that candidate is selected in
 * serverCombo; with several, the paths are only listed; with none, instructions for finding the
 * file by hand are shown.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

final class AutoDetectListener
		implements ActionListener {
	private SftpSudoDialog dialog;

	AutoDetectListener(SftpSudoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		try {
			SftpSudoDialog ssDlg =dialog;
			List<SftpServerCandidate> result = SftpServerFinder.findServers(ssDlg.currentUrl);
			String host = ssDlg.currentUrl.getParameter("Host").getValue().toString();
			// With several candidates, each path is listed on its own line, but the combo's
			// selection is left unchanged.
			if (result.size() > 1) {
				StringBuilder otherPaths = new StringBuilder("Several paths were found: ");
				for (SftpServerCandidate c : result) {
					otherPaths.append("\n  " + c.path);
				}
				otherPaths.append("\n\nLogMX will use the first one, but if it doesn't work, please use another one.");
				DialogUtils.showInfo(otherPaths.toString(), ssDlg.parentDialog);
			} else if (result.size() == 0) {
				DialogUtils.showWarning(
						"The file \"sftp-server\" was not found on \"" + host + "\" at the commonly used locations.\n"
								+ "To know the location of this file, please log in to this host and try these 3 solutions:\n"
								+ " 1/ Use the command:\n         locate sftp-server\n\n"
								+ " 2/ Look for a line looking like:\n         Subsystem  sftp  <your path to sftp-server>\n"
								+ "    in one of these files:\n         /etc/ssh/sshd_config\n"
								+ "         /etc/sshd_config\n\n 3/ Connect any SFTP client to this host, then in a terminal "
								+ "of this host, use one of these commands:\n         ps -ef | grep sftp-server \n"
								+ "         ps -f -u <login of user connected through terminal and SFTP> | grep sftp-server", ssDlg.parentDialog);
			} else {
				// With exactly one candidate, it becomes the combo's selection, which editSettings
				// stores for this host once the dialog closes.
				SftpServerCandidate chosen = result.get(0);
				ssDlg.serverCombo.setSelectedItem(chosen);
				DialogUtils.showInfo("Location found: \"" + chosen.path + "\" (for host " + host + ").\n" +
						"This location is now applied and saved.", ssDlg.parentDialog);
			}
		} catch (Exception e1) {
			// Any failure, whether in findServers or in reading the host, is printed and shown as
			// a warning instead of leaving the Swing event thread.
			e1.printStackTrace();
			DialogUtils.showWarning("Unable to auto-detect sftp-server path:\n"
					+ AppUtils.describeException(e1), dialog.parentDialog);
		}
	}
}
