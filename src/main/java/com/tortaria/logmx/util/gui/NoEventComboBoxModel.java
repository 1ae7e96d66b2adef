package com.tortaria.logmx.util.gui;

import javax.swing.DefaultComboBoxModel;

/**
 * Extension of {@link javax.swing.DefaultComboBoxModel} that does not fire content-change events
 * while its combo box suppresses events.
 *
 * @see com.tortaria.logmx.util.gui.AutoCompleteComboBox
 * @see com.tortaria.logmx.util.gui.AutoCompleteTextField
 * @see javax.swing.DefaultComboBoxModel
 * @see javax.swing.event.ListDataEvent
 */
final class NoEventComboBoxModel extends DefaultComboBoxModel {

    /** The combo box whose event suppression flag is checked. */
    private AutoCompleteComboBox comboBox = null;

    NoEventComboBoxModel(final AutoCompleteComboBox comboBox, final Object items[]) {
        super(items);
        this.comboBox = comboBox;
    }

    protected final void fireContentsChanged(final Object object, final int i, final int j) {
        if (!this.comboBox.suppressEvents) super.fireContentsChanged(object, i, j);
    }
}
