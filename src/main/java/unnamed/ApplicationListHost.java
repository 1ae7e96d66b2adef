/*
 * Callback pair the table's listeners use to report selection changes and open requests to their
 * host.
 */
package unnamed;

interface ApplicationListHost {
	void refreshState();

	void openSelected();
}
