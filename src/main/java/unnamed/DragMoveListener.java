/*
 * Moves the owner's component so it follows mouse drags on a handle. On press it records the
 * cursor position in screen coordinates and the component's current location. On each drag it
 * shifts the component by the cursor's displacement since that press.
 */
package unnamed;

import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

final class DragMoveListener
    extends MouseInputAdapter
{
	private Point pressPoint = null;

	private Point windowOrigin = null;

	private JComponent handle;

	private DragMoveSupport owner;


	DragMoveListener(DragMoveSupport owner, JComponent handle)
	{
		super();

		this.owner = owner;

		this.handle = handle;
	}


	public final void mousePressed(MouseEvent e)
	{
		try
		{
			Point p = handle.getLocationOnScreen();
			
			this.pressPoint = e.getPoint();
			// Converts the press point from handle coordinates to screen coordinates, so it stays
			// comparable with later drag points even though the handle itself moves.
			this.pressPoint.translate(p.x, p.y);

			this.windowOrigin = owner.component.getLocation();
		}
		catch (IllegalComponentStateException e1)
		{
			// Ignore
			
		}
	}

	public final void mouseDragged(MouseEvent e)
	{
		// Without a recorded press there is no reference point, so the drag is ignored.
		if (pressPoint == null)
		{
			return;
		}
		
		try
		{
			// Mouse cursor coordinates
			Point p = handle.getLocationOnScreen();
			
			Point p2 = e.getPoint();
			p2.translate(p.x, p.y);
			
	        // Example: origin (100,50), press at screen (300,200), cursor now at (320,190) gives a
	        // new location of (120,40).
	        Point newLocation = new Point(
	        	windowOrigin.x + p2.x - pressPoint.x, windowOrigin.y + p2.y - pressPoint.y);
	        owner.component.setLocation(newLocation);
		}

		catch (IllegalComponentStateException e1)
		{
			// Ignore
			
		}
	}
}
