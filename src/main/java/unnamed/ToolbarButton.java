/*
 * Label cell that belongs to a CalendarPanel group and can be hovered, selected, locked and
 * marked. It keeps the last colour passed to setBackground, so hover and selection colours, which
 * are applied without saving, can be undone by restoreBackground. A ToolbarButtonMouseListener
 * created in the constructor drives hover and selection, and paint adds a red outline while
 * marked.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

import com.tortaria.logmx.util.gui.GuiUtils;

public final class ToolbarButton extends JLabel
{
	CalendarPanel group = null;
	
	/**
	 * Last colour given through setBackground; restoreBackground reapplies it after a hover or
	 * selection colour.
	 */
	private Color savedBackground = null;
	
	/** Flag : is this cell selected and therefore has a different background color. */
	boolean selected = false;
	
	/**
	 * Read only by paint; setMarked does not repaint by itself.
	 */
	private boolean marked = false;
	
	/**
	 * While true, the mouse listener ignores hover and presses; setHandCursor keeps it in step
	 * with the cursor shown.
	 */
	boolean locked = false;
	
	private int index = 0;
	
	public static final Color HOVER_BACKGROUND = new Color(204, 229, 248);

	
	public ToolbarButton(CalendarPanel group)
	{
		super();
		
		this.group = group;
		
		ToolbarButtonMouseListener tcm = new ToolbarButtonMouseListener(this);
		
		addMouseListener(tcm);
	}

	
	/**
	 * Change background without changing the saved <br>
	 * background color.
	 */
	public final void applyBackground(Color color)
	{
		super.setBackground(color);
	}

	
	/**
	 * Change background.
	 */
	public final void setBackground(Color newColor)
	{
		savedBackground = newColor;
		
		super.setBackground(newColor);
	}
	
	
	/**
	 * Restore cell initial background color.
	 */
	final void restoreBackground()
	{
		super.setBackground(savedBackground);
	}

	
	public final void setHandCursor(boolean locked)
	{
		this.locked = locked;
		this.setCursor(this.locked ? GuiUtils.DEFAULT_CURSOR : GuiUtils.HAND_CURSOR);
	}

	
	public final void paint(Graphics g)
	{
		super.paint(g);
		
		if (marked)
		{
			Graphics2D g2d = (Graphics2D) g;
			
            g2d.setRenderingHints(GuiUtils.RENDERING_HINTS);
            
			g2d.setColor(Color.RED);
			
			// Centres a 17 by 16 outline on the label. For a 40 by 30 label it starts at (11, 7).
			int x = (this.getWidth() - 18) / 2;
			int y = (this.getHeight() - 16) / 2;
			g2d.drawRect(x, y, 17, 16);
		}
	}
	
	
	public final void setSelected(boolean selected)
	{
		this.selected = selected;
		
		if (selected)
		{
			// Uses super.setBackground so the saved colour survives and deselecting can restore
			// it.
			super.setBackground(MXTheme.primary3);
		}
		else
		{
			restoreBackground();
		}
	}

	
	public final int getIndex()
	{
		return index;
	}

	
	public final void setIndex(int index)
	{
		this.index = index;
	}
	
	
	
	public final void setMarked(boolean marked)
	{
		this.marked = marked;
	}
}
