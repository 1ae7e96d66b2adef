/*
 * Button handler that hands its owner panel to the static XmlSettingsPanel.browseForFile, which
 * does the browsing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowseActionListener implements ActionListener {
	private XmlSettingsPanel owner = null;

	BrowseActionListener(XmlSettingsPanel value) {
		owner = value;
	}

	public final void actionPerformed(ActionEvent e) {
		XmlSettingsPanel.browseForFile(owner);
	}
}
