package unnamed;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Refreshes the {@link BookmarkEditorDialog} when another tab is selected.
 */
final class WorkspaceElementTabListener implements ChangeListener {
	/**
	 * The parent {@link BookmarkEditorDialog}.
	 */
	final BookmarkEditorDialog owner;

	/**
	 * Initializes the listener providing its parent.
	 * @param owner the parent
	 */
	WorkspaceElementTabListener(BookmarkEditorDialog owner) {
		this.owner = owner;
	}

	/**
	 * Called when another tab has been selected.
	 * @param e the details.
	 */
	@Override
	public final void stateChanged(ChangeEvent e) {
		SwingUtilities.invokeLater(new WorkspaceElementTabRefreshTask(this));
	}
}
