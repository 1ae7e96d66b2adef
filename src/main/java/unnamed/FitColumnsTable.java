/*
 * A table that can enter a fit mode: auto-resize is off and the header is darker, columns keep
 * their set widths, and the table may grow wider than its viewport. Shift-dragging a column border
 * turns fit mode on. A plain drag shows a shared hint panel near the cursor. Fit mode turns off
 * when the table shrinks back to its parent's width. All of this is installed only when a layered
 * pane is given.
 */
package unnamed;

import java.awt.Color;
import java.util.Enumeration;

import javax.swing.JLayeredPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import com.tortaria.logmx.util.gui.GuiUtils;

public class FitColumnsTable extends JTable
{
	private final boolean hasLayeredPane;
	boolean shiftDown = false;
	/**
	 * One hint panel shared by every table. The header listeners also use it as their lock.
	 */
	static final ResizeHintPanel dragPreview = new ResizeHintPanel();
	boolean popupShown = false;
	private final Color defaultHeaderColor;
	private final Color highlightHeaderColor;

	protected FitColumnsTable(final JLayeredPane layeredPane)
	{
		this.hasLayeredPane = layeredPane != null; 
		this.defaultHeaderColor = this.getTableHeader().getBackground(); 	
		this.highlightHeaderColor = GuiUtils.darken(defaultHeaderColor, 0.9f);
		
		if (!this.hasLayeredPane)
			return;
		
		// display hint popup while resizing a column
		this.getTableHeader().addMouseMotionListener(new ColumnResizeMotionListener(this, layeredPane));
		
		// hide hint popup when the mouse is released
		this.getTableHeader().addMouseListener(new HeaderReleaseListener(this));

		// leave fit mode when the table no longer exceeds its parent width
		this.getColumnModel().addColumnModelListener(new ColumnModelListener(this));
	}
	  
	@Override
  	public boolean getScrollableTracksViewportWidth()  
	{
		// In fit mode the table fills the viewport only while it is narrower than the viewport;
		// once wider, it keeps its width and scrolls.
		if (this.isFitToWidth())
		{
		 	if (this.getPreferredSize().width < this.getParent().getWidth())
				return true;
		 	else
				return false;
		}
		
		return super.getScrollableTracksViewportWidth();
	}
	  
	protected final void setFitMode(boolean bFit)
	{
		// only update when the mode actually changes
		final int newResizeMode = bFit ? AUTO_RESIZE_OFF : AUTO_RESIZE_LAST_COLUMN;
		// Repeated calls during a drag leave the header colour alone.
		if (this.getAutoResizeMode() != newResizeMode)
		{
			this.setAutoResizeMode(newResizeMode);
			this.getTableHeader().setBackground(bFit ? highlightHeaderColor : defaultHeaderColor);
		}		
	}

	protected final void collapseColumns()
	{
		Enumeration columns = this.getColumnModel().getColumns();
		while (columns.hasMoreElements())
			((TableColumn) columns.nextElement()).setWidth(1);
			
		this.setFitMode(false);
	}

	protected final boolean isFitToWidth()
	{
		// Without a layered pane the table is never in fit mode, whatever its resize mode.
		if (!this.hasLayeredPane)
			return false;
			
		return this.getAutoResizeMode() == AUTO_RESIZE_OFF;
	}
}
