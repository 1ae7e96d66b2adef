/*
 * Editable auto-complete combo of Entry items in which only plain-name rows can become the
 * selection. Picking a label row does nothing, and picking a name@host row is handed to the
 * EntryDisplay listener, which fills the account fields, while the current selection stays as it
 * was.
 */
package unnamed;

import com.tortaria.logmx.util.gui.AutoCompleteComboBox;

public final class EntryComboBox extends AutoCompleteComboBox<Entry> {

    private EntryDisplay listener = null;

    public EntryComboBox(Entry[] entries) {
        super();

        // Set-up UI
        this.suppressEvents = false;
        // EntryComboEditor supplies an EntryEditor, which implements SecretEditor, so the cast in
        // getEditorField relies on this editor staying in place.
        this.editor = new EntryComboEditor(this);
        this.setEditable(true);
        this.setItems(entries);
        this.setEditor(this.editor);
        this.setMaximumRowCount(10);
        this.setRenderer(new EntryRenderer(this));
    }

    @Override
    public final void setSelectedIndex(int index) {

        final int size = this.dataModel.getSize();
        // Out-of-range indexes, including -1 for clearing, skip these checks and go straight to
        // the superclass.
        if (index >= 0 && index < size) {
            final Object item = dataModel.getElementAt(index);
            if (item != null && item instanceof Entry) {
                Entry entry = (Entry) item;
                if (entry.isLabel) {
                    return; // Ignore
                } else if (entry.hasHost) {
                    // With no listener set, host rows are ignored entirely.
                    if (this.listener != null) {
                        this.listener.showEntry(entry);
                    }
                    return; // Ignore
                }
            }
        }

        // The selected item is usable
        super.setSelectedIndex(index);
    }

    public final SecretEditor getEditorField() {
        return (SecretEditor) this.getEditorTextComponent();
    }

    public final void setListener(EntryDisplay listener) {
        this.listener = listener;
    }

}
