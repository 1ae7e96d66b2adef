package com.tortaria.logmx.util.gui;

import javax.swing.ComboBoxModel;
import javax.swing.JTextField;

/**
 * Provides auto-completion by searching for matches of the current text in the
 * {@link com.tortaria.logmx.util.gui.AutoCompleteComboBox}'s model.
 *
 * @see com.tortaria.logmx.util.gui.AutoCompleteComboBox
 */
public class AutoCompleteTextField<E> extends JTextField {

    /** The {@link com.tortaria.logmx.util.gui.AutoCompleteComboBox} that uses this text field. */
    protected final AutoCompleteComboBox<E> comboBox;

    /**
     * Creates an instance of this text field for the given combo box.
     *
     * @param comboBox Does not support a null parameter.
     */
    public AutoCompleteTextField(final AutoCompleteComboBox<E> comboBox) {
        super();
        this.comboBox = comboBox;
        setDocument(new AutoCompleteDocument(this));
    }

    /**
     * Returns the text of the first item of the combo box model that starts with the given string.
     *
     * @param str    the string that has to match
     * @return       the string that matched, or <tt>null</tt> if none did
     */
    protected String findMatch(final String str) {
        final ComboBoxModel model = this.comboBox.getModel();
        String match = null;
        Object current;
        for (int i = 0; i < model.getSize(); i++) {
            current = model.getElementAt(i);
            if (current != null) {
                match = current.toString();
                if (match.startsWith(str)) return match;
            }
        }
        return null;
    }

    /**
     * Replaces the current selection with the given text through the auto-completing document.
     *
     * @param newText        the text to be pasted into the field.
     */
    public void replaceSelection(final String newText) {
        final AutoCompleteDocument doc = (AutoCompleteDocument) getDocument();
        if (doc != null) {
            try {
                int start = Math.min(getCaret().getDot(), getCaret().getMark());
                final int end = Math.max(getCaret().getDot(), getCaret().getMark());
                doc.replace(start, end - start, newText, null);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }
}
