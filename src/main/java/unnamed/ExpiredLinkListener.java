package unnamed;

import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import com.tortaria.logmx.util.DesktopBrowser;
import com.tortaria.logmx.util.DialogUtils;

/**
 * Opens the link of the banner's "evaluation period is over" text in the default web browser.
 */
final class ExpiredLinkListener implements HyperlinkListener {
	private final EvaluationBanner banner;

	ExpiredLinkListener(EvaluationBanner banner) {
		this.banner = banner;
	}

	@Override
	public final void hyperlinkUpdate(HyperlinkEvent hle) {
		if (hle.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;

		try {
			DesktopBrowser.getInstance().browse(hle.getURL().toString());
		} catch (Exception e) { // It failed to open the default web browser
			DialogUtils.showWarning("Unable to open URL [" + hle.getURL() + "] with default system browser",
					SwingUtilities.getWindowAncestor(banner));
		}
	}
}
