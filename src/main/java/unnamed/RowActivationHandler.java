/*
 * Maps a table row to its EditorLink through the model and passes that link to
 * IdePluginsDialog.testIde.
 */
package unnamed;

import com.tortaria.logmx.business.EditorLink;

public class RowActivationHandler {
    final IdePluginsDialog eah;
    final IdePluginTableModel m;
    
    /**
     * Action taken when a row's button is clicked (the pressed button
     * belong to this row). Passes the row's editor link to the action
     * handler.
     */
    public void activateRow(int r) {
        // The link is fetched with column index -1, and the cast requires the model to return an
        // EditorLink or null for it.
        EditorLink el = ((EditorLink)m.getValueAt(r, -1)); 
        eah.testIde(el);
    }
    
    RowActivationHandler(IdePluginTableModel m, IdePluginsDialog eah) {
        this.m = m;
        this.eah = eah;
    }
}
