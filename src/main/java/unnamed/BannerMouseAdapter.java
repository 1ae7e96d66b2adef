package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse listener for the component
 *
 */
final class BannerMouseAdapter extends MouseAdapter {

	/**
	 * The instance of the outer class
	 */
	private EvaluationBanner banner;

	/**
	 * MAIN - Constructor of the class
	 *
	 * @param banner the instance of the outer class
	 */
	BannerMouseAdapter(final EvaluationBanner banner) {
		super();
		this.banner = banner;
	}

	/**
	 * From java.awt.event.MouseListener:<br>
	 * Shows the context menu when right-clicking on the component, shows the
	 * file information when double-clicking.
	 *
	 * @param e the mouse event to process
	 */
	public final void mouseReleased(final MouseEvent e) {
		if (e.getClickCount() == 2) {
			final FileMenu fileMenu = MainWindow.getInstance().getFileMenu();
			if (fileMenu.getInfoAction().isEnabled()) {
				MainWindow.getInstance().getFileController().showFileInfo();
			}
		} else if (e.isPopupTrigger()) {
			this.showPopup(e);
		}
	}

	/**
	 * From java.awt.event.MouseListener:<br>
	 * Shows the context menu when right-clicking on the component.
	 *
	 * @param e the mouse event to process
	 */
	public final void mousePressed(final MouseEvent e) {
		if (e.isPopupTrigger()) {
			this.showPopup(e);
		}
	}

	/**
	 * Shows the context menu
	 *
	 * @param e the MouseEvent that triggered the popup
	 */
	private void showPopup(final MouseEvent e) {
		this.banner.popupMenu.show(this.banner.infoPane, e.getX(), e.getY());
	}
}
