package unnamed;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import com.tortaria.logmx.util.DesktopBrowser;
import com.tortaria.logmx.util.DialogUtils;

final class HyperlinkOpener implements HyperlinkListener {
	private AboutDialog dialog;
	
	HyperlinkOpener(AboutDialog dialog) {
		this.dialog = dialog;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.HyperlinkListener#hyperlinkUpdate(javax.swing.event.HyperlinkEvent)
	 */
	@Override
	public final void hyperlinkUpdate(HyperlinkEvent hle) {
		// Check if user selected it
		if(hle.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;

		try {
			// Open the default web browser
			final DesktopBrowser browser = DesktopBrowser.getInstance();
			browser.browse(hle.getURL().toString());
		} catch (Exception e) { // It failed to open the default web browser
			DialogUtils.showWarning("Unable to open URL [" + hle.getURL() + "] with default system browser", dialog);
		}
	}
}
