package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action to give the focus to editor text field
 */
final class FocusEditorAction extends AbstractAction {

    /**
     * Outer class ref ({@link Application} instance)
     */
    private Application owner;

	/**
	 * MAIN - Constructor of {@link FocusEditorAction}
	 */
	FocusEditorAction(final Application fc) {
		super();
        this.owner = fc;
	}

	/**
	 * From java.awt.event.ActionListener:
	 * <code>
	 * Invoked when an action occurs.
	 * </code>
	 */
	public final void actionPerformed(final ActionEvent e) {
        MainToolBar toolBar = owner.owner.getTopToolBar();
        toolBar.getSearchField().requestFocus();
	}
}
