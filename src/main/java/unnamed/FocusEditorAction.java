package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action to give the focus to editor text field
 */
final class FocusEditorAction extends AbstractAction {

    /**
     * Outer class ref ({@link FileController} instance)
     */
    private FileController owner;

	/**
	 * MAIN - Constructor of {@link FocusEditorAction}
	 */
	FocusEditorAction(final FileController fc) {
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
        LogToolBar2 toolBar = owner.mainWindow.getTopToolBar();
        toolBar.getEditor().requestFocus();
	}
}
