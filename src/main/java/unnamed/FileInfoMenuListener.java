package unnamed;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Listener updating the menu's action before the menu is shown.
 *
 */
final class FileInfoMenuListener implements PopupMenuListener {

	/**
	 * Outer class instance
	 */
	private FileInfoMenu menu;

	/**
	 * MAIN - Constructor of the class
	 * 
	 * @param owner the outer class instance
	 */
	FileInfoMenuListener(final FileInfoMenu owner) {
		this.menu = owner;
	}

	/**
	 * From javax.swing.event.PopupMenuListener:<br>
	 * Does nothing.
	 * 
	 * @param e the PopupMenuEvent to process
	 */
	public final void popupMenuCanceled(final PopupMenuEvent e) {
	}

	/**
	 * From javax.swing.event.PopupMenuListener:<br>
	 * This listener does nothing.
	 * 
	 * @param e the popup menu event to process
	 */
	public final void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
	}

	/**
	 * From javax.swing.event.PopupMenuListener:<br>
	 * Enables the file information action only when the current tab is ready
	 * and no load is in progress.
	 * 
	 * @param e the PopupMenuEvent to process
	 */
	public final void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
		final MainWindow instance = MainWindow.getInstance();
		final boolean enableFile = instance.isCurrentTabReady() && !instance.isLoading();

		this.menu.showInfoAction.setEnabled(enableFile);
	}
}
