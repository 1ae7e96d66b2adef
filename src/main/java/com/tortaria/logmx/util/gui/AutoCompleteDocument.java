package com.tortaria.logmx.util.gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * An implementation of a {@link javax.swing.text.PlainDocument} that attempts to auto complete
 * the Item in the ComboBox that contains the text (prefix) that has been entered by the user. <br/>
 * <br/>
 * The letter inserted in the AutoCompleteTextField together with the prefix
 * brings the auto-completed text (the item selected) into the combo-box display area.
 *
 * @see com.tortaria.logmx.util.gui.AutoCompleteTextField 
 * @see com.tortaria.logmx.util.gui.AutoCompleteComboBox
 * @see javax.swing.text.PlainDocument
 */
final class AutoCompleteDocument extends PlainDocument {

    /** The text field this document belongs to. */
    private AutoCompleteTextField field = null;

    AutoCompleteDocument(final AutoCompleteTextField field) {
        this.field = field;
    }

    public final void replace(final int offs, final int len, final String str, final AttributeSet a)
        throws BadLocationException {
        super.remove(offs, len);
        insertString(offs, str, a);
    }

    public final void insertString(final int offs, final String str, final AttributeSet a)
        throws BadLocationException {

        if (str == null || str.length() == 0) return;

        final String prefix = getText(0, offs);
        final String match = this.field.findMatch(prefix + str);
        final int startSel = offs + str.length() - 1;

        if (match == null) {
            super.insertString(offs, str, a);

        } else {
            if (match != null) {
                field.comboBox.setSelectedItemQuietly(match);
            }
            super.remove(0, getLength());
            super.insertString(0, match, a);
            this.field.setSelectionStart(startSel + 1);
            this.field.setSelectionEnd(getLength());
        }
    }
}
