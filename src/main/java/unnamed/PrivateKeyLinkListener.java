package unnamed;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import com.tortaria.logmx.util.DialogUtils;

/**
 * "Want to use Private Key?" link of the password prompt: tells where a private key is set.
 */
final class PrivateKeyLinkListener implements HyperlinkListener {

	private PasswordDialog dialog;

	PrivateKeyLinkListener(PasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			DialogUtils.showInfo(
				"To connect using a private key file, add or edit a user account for this host\n" +
				"in the Options dialog, \"Network\" tab, and set its SSH private key file there.\n" +
				"The private key is then used for this host, user and protocol.",
				dialog
			);
		}
	}
}
