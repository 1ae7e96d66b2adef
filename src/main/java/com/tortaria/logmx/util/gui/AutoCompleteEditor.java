package com.tortaria.logmx.util.gui;

import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Editor for an {@link AutoCompleteComboBox}, implemented by an {@link AutoCompleteTextField}.
 *
 * @param <T>    the item type of the combo box
 */
final class AutoCompleteEditor<T> extends BasicComboBoxEditor {

    /**
     * Creates an editor for the given {@link AutoCompleteComboBox}.
     *
     * @param comboBox       unused
     * @param newComboBox    the combo box the text field completes against
     */
    AutoCompleteEditor(final AutoCompleteComboBox comboBox, final AutoCompleteComboBox newComboBox) {
        this.editor = new AutoCompleteTextField<T>(newComboBox);
    }
}
