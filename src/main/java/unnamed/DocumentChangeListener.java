/*
 * Task that updates the export dialog's OK button each time a field of the owner panel changes.
 */
package unnamed;

final class DocumentChangeListener implements Runnable {
	private XmlSettingsPanel owner = null;

	DocumentChangeListener(XmlSettingsPanel value) {
		owner = value;
	}

	public final void run() {
		owner.owner.updateOkButton();
	}
}
