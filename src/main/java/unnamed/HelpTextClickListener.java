/*
 * On any mouse click on the component it is attached to, shows an information message about
 * launching shell, batch and PowerShell scripts, with the editor dialog as parent. Any button and
 * any click count trigger it.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.tortaria.logmx.util.DialogUtils;

final class HelpTextClickListener extends MouseAdapter {
	private ProgramEditorDialog editor;

	HelpTextClickListener(ProgramEditorDialog editor) {
		super();
		this.editor = editor;
	}

	public final void mouseClicked(MouseEvent e) {
		DialogUtils.showInfo("When executing a shell/batch/powershell script, keep in mind that LogMX can report\n"
				+ "a successful operation even if the script failed or if the script couldn't be executed, \n"
				+ "because the actual started application (sh/cmd.exe/powershell.exe) could be started successfully.\n\n"
				+ "When starting a shell script, please check you've performed a \"chmod +x script.sh\" before.",
				editor);
	}
}
