package com.tortaria.logmx.util.gui;

import java.awt.event.ItemEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.text.JTextComponent;

/**
 * Extension of a {@link javax.swing.JComboBox} that adds text-typing capabilities to
 * the default JComboBox's features (auto-completion and selection).
 *
 * @see com.tortaria.logmx.util.gui.AutoCompleteTextField
 */
public class AutoCompleteComboBox<E> extends JComboBox<E> {

    /** Automatically instantiated JComboBox editor. */
    protected BasicComboBoxEditor editor = null;

    /**
     * When true, prevents ActionEvents from firing. Allows selection and
     * highlighting without interfering with users of this class.
     */
    protected boolean suppressEvents = false;

    /** Default constructor. */
    protected AutoCompleteComboBox() {
        super();
    }

    /**
     * Creates an AutoCompleteComboBox.
     *
     * @param items     the list of items for this combo box. May be empty, but not null.
     */
    public AutoCompleteComboBox(final E[] items) {
        super();
        this.suppressEvents = false;
        this.editor = new AutoCompleteEditor<E>(this, this);
        setEditable(true);
        setItems(items);
        setEditor(this.editor);
        addItemListener(new ComboSelectionListener(this));
    }

    /**
     * Sets the data model for the combo box.
     *
     * @param items     the list of items for this combo box
     */
    public final void setItems(final E[] items) {
        setModel(new NoEventComboBoxModel(this, items));
    }

    /**
     * Sets the selected item in the combo box display area without firing an action event.
     *
     * @param item    the selected item
     */
    final void setSelectedItemQuietly(final Object item) {
        if (this.suppressEvents) return;
        this.suppressEvents = true;
        setSelectedItem(item);
        fireItemStateChanged(
            new ItemEvent(
                this, 
                ItemEvent.ITEM_STATE_CHANGED,
                this.selectedItemReminder, 
                ItemEvent.SELECTED
            )
        );
        this.suppressEvents = false;
    }

    /** 
     * Configures the editor with the given item, but only when the combo box is
     * not editable; an editable combo box keeps the text typed in its editor.
     * 
     * @param    anEditor   the editor
     * @param    anObject   the selected object
     */
    public void configureEditor(final ComboBoxEditor anEditor, final Object anObject) {
        if (!isEditable()) super.configureEditor(anEditor, anObject);
    }

    /**
     * Notifies all listeners that have registered for this event type.
     * Overridden to support the notification "quiet-period" suppression.
     */
    protected void fireActionEvent() {
        if (!this.suppressEvents) super.fireActionEvent();
    }

    /**
     * Retrieves the {@link JTextComponent} of the editor.
     *
     * @return      the {@link JTextComponent} of the editor
     */
    public final JTextComponent getEditorTextComponent() {
        return ((JTextComponent) this.editor.getEditorComponent());
    }
}
