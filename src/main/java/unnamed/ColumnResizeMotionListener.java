/*
 * Handles drags on the table header while a column is being resized. With Shift held, it hides the
 * hint panel and turns fit mode on. Otherwise it shows the shared hint panel and keeps it above
 * and to the right of the cursor, inside the layered pane.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

final class ColumnResizeMotionListener extends MouseMotionAdapter
{	
	private JLayeredPane layeredPane = null;
	private FitColumnsTable table = null;
	ColumnResizeMotionListener(FitColumnsTable table, JLayeredPane layeredPane)
	{
		this.table = table;
		this.layeredPane = layeredPane;
	}

	@Override
	public final void mouseDragged(MouseEvent e)
	{
		// Drags that are not resizing a column are ignored.
		if (this.table.getTableHeader().getResizingColumn() == null)
			return;
			
		synchronized (FitColumnsTable.dragPreview)
		{
			this.table.shiftDown = ((e.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) == InputEvent.SHIFT_DOWN_MASK);
			if (this.table.shiftDown)
			{
				FitColumnsTable.dragPreview.setVisible(false);
				this.table.setFitMode(true);
				return;
			}
			
			// show the hint popup while a column is being resized
			if (!this.table.popupShown)
			{
			    FitColumnsTable.dragPreview.setVisible(true);
			    this.table.popupShown = true;
			}
		
		    Point headerPos = this.table.getTableHeader().getLocationOnScreen();
		    Point absPos = this.layeredPane.getLocationOnScreen();
		
			// These offsets convert header coordinates into layered-pane coordinates.
			int shiftx = headerPos.x - absPos.x;
		    int shifty = headerPos.y - absPos.y;
		    
		    // keep the popup inside the layered pane
		    final int overflow = this.layeredPane.getWidth() - (shiftx + e.getX() + FitColumnsTable.dragPreview.getWidth()) - 10;
		    // Example: pane width 800, shiftx 50, mouse x 600 and panel width 200 give overflow
		    // -60, so the panel moves 60 pixels left.
		    if (overflow < 0)
		    {
		    	shiftx += overflow;
		    	SwingUtilities.invokeLater(new DragPreviewRepaintTask(this));
		    }
		
			// Places the panel 10 pixels above the cursor.
			FitColumnsTable.dragPreview.setLocation(e.getX() + shiftx, e.getY() + shifty - FitColumnsTable.dragPreview.getHeight() - 10);			
		}
	}

}
