package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DragListener
	extends MouseMotionAdapter
	{
	
	private ColumnsDialog dialog;
	private ColumnsTable table;
	
	DragListener(ColumnsTable table, ColumnsDialog dialog)
		{super();this.table=table;this.dialog=dialog;}
	
	@Override
	public final void mouseDragged(MouseEvent e)
		{
		dialog.updateButtons(table);
		}

	}
