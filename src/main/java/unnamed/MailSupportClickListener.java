/*
 * On a click, asks the desktop to open a new support mail through a mailto URI. If that throws,
 * for example when Desktop is unsupported, the stack trace is printed and a warning asks the user
 * to send the mail by hand.
 */
package unnamed;

import com.tortaria.logmx.util.DialogUtils;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

final class MailSupportClickListener extends MouseAdapter {
	MailSupportClickListener(OpenLogsWizard ow) {}
	
	@Override
	public final void mouseClicked(final MouseEvent e) {
		try {
			Desktop.getDesktop().mail(
			        new URL("mailto:support@helpdesk.example?subject=Need%20help%20to%20set%20up%20LogMX").toURI());
			// On success this returns early, so the warning is shown only after a failure.
			return;
		} catch (final Exception err) {
			err.printStackTrace();
		}
		DialogUtils.showWarning(
		        "Sorry, cannot open a new e-mail, please "
		                + "manually send a mail to support@helpdesk.example.",
		        MainWindow.getInstance());
	}
}
