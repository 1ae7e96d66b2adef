/*
 * Gives the load label a hover icon. On a left press it asks the toolbar to open the path typed in
 * the search field.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LoadIconListener extends MouseAdapter
{
	private MainToolBar toolbar;
	
	LoadIconListener(MainToolBar toolbar) {
		this.toolbar = toolbar;
	}
	
	@Override
	public final void mouseEntered(MouseEvent e)
	{
		toolbar.loadLabel.setIcon(MainToolBar.loadIconHot);
	}

	@Override
	public final void mouseExited(MouseEvent e)
	{
		toolbar.loadLabel.setIcon(MainToolBar.loadIcon);
	}

	@Override
	public final void mousePressed(MouseEvent e)
	{
		// The plain icon is restored on a press with any button, not only on a left press.
		toolbar.loadLabel.setIcon(MainToolBar.loadIcon);
		if (e.getButton() == MouseEvent.BUTTON1) {
			toolbar.loadFile();
		}
	}
}
