/*
 * Opens activated hyperlinks in the desktop browser; if browsing fails, the link text is copied to
 * the clipboard and the user is warned.
 */
package com.tortaria.logmx.util.gui;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

import unnamed.MainWindow;

/**
 * Listens for mouse clicks on hyperlinks.
 */
final class HyperlinkOpener implements HyperlinkListener {

	public final void hyperlinkUpdate(HyperlinkEvent e) {
		// Entered and exited events are ignored.
		if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
		if (!Desktop.isDesktopSupported()) return;
		try {
			final URI uri = e.getURL().toURI();
			Desktop.getDesktop().browse(uri);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// The description holds the link text, which is still available when getURL returned
			// null or could not be converted to a URI.
			final String url = e.getDescription();
			AppUtils.copyToClipboard(url);
			DialogUtils.showWarning(
					"Sorry, cannot open the following URL in your browser:\n" + url +
					"\n\nThis URL was copied to your clipboard so that you can open it manually.",
					MainWindow.getInstance());
		}
	}
}
