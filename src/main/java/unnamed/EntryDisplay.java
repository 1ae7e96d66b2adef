/*
 * Copies a name@host entry into the remote panel: the name into loginStatus and the host into
 * hostField, which may be absent.
 */
package unnamed;

public class EntryDisplay {
    final RemoteManagerPanel view;
    
    public void showEntry(Entry entry) {
        // Fill the account fields with the entry
        this.view.loginStatus.setText(entry.name);
        if (this.view.hostField != null) {
            this.view.hostField.setText(entry.host);
        }
    }

	EntryDisplay(RemoteManagerPanel panel) {
		super();
		
		view = panel;
	}
}
