package com.tortaria.logmx.util.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Executes in response to certain combo-box selection events.
 *
 * @see com.tortaria.logmx.util.gui.AutoCompleteComboBox
 */
final class ComboSelectionListener implements ItemListener {

    /** The JComboBox to be listened to. */
    private AutoCompleteComboBox comboBox = null;

    /**
     * Constructor.
     *
     * @param     comboBox    The JComboBox to be listened to
     */
    ComboSelectionListener(final AutoCompleteComboBox comboBox) {
        this.comboBox = comboBox;
    }

    /**
     * Called when a combo-box item changes state. <br/>
     * <br/>
     * On selection of a non-null item, sets the text in the box to the text of the selected item.
     *
     * @param     e    the item state changed event
     */
    final public void itemStateChanged(final ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) return;
        final Object item = e.getItem();
        if (item != null) {
            this.comboBox.getEditorTextComponent().setText(item.toString());
        }
    }
}
