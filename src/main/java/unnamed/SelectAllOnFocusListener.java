/*
 * Selects all the text of the panel's maximum-entries field when it gains focus, so typing
 * replaces the old value instead of adding to it.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class SelectAllOnFocusListener extends FocusAdapter {
    private AutoRefreshPanel autoRefreshPanel;

    SelectAllOnFocusListener(final AutoRefreshPanel autoRefreshPanel) {
        this.autoRefreshPanel = autoRefreshPanel;
    }

    @Override
    public final void focusGained(final FocusEvent e) {
        autoRefreshPanel.maxEntriesField.selectAll();
    }
}
