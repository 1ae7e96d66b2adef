/*
 * Replaces the basic combo editor's text field with an auto-completing EntryEditor bound to the
 * combo.
 */
package unnamed;

import javax.swing.plaf.basic.BasicComboBoxEditor;

final class EntryComboEditor extends BasicComboBoxEditor {

    EntryComboEditor(EntryComboBox parent) {
        this.editor = new EntryEditor(parent);
    }

}
