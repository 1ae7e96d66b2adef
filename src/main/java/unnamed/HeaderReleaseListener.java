/*
 * Hides the resize hint panel when the mouse is released over the table header, but only if a drag
 * had shown it.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HeaderReleaseListener extends MouseAdapter
{
	private FitColumnsTable table = null;
	HeaderReleaseListener(FitColumnsTable table) { this.table = table; }

	@Override
	public final void mouseReleased(MouseEvent e)
	{
		synchronized (FitColumnsTable.dragPreview)
		{			
			if (this.table.popupShown)
			{
			    FitColumnsTable.dragPreview.setVisible(false);
			    this.table.popupShown = false;
			}
		}
	}
}
