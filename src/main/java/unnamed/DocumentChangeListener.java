/*
 * Task that refreshes the owner panel's preview each time it runs.
 */
package unnamed;

final class DocumentChangeListener implements Runnable {
	private XmlSettingsPanel owner = null;

	DocumentChangeListener(XmlSettingsPanel value) {
		owner = value;
	}

	public final void run() {
		owner.preview.update();
	}
}
