/*
 * Mouse listener on the help icon beside the regex option: a press opens the regular-expression
 * help page at FindDialog.regexpHelpUrl.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RegexHelpListener extends MouseAdapter
{
	private FindDialog dialog = null;

	RegexHelpListener(FindDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public final void mousePressed(final MouseEvent event) {
		HelpDialogs.showHelp(this.dialog, "Regular expression search", FindDialog.regexpHelpUrl);
	}

}
