/*
 * A left click on a row label selects that row's index, and holding Shift makes it a boosted
 * selection.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

final class LabelMouseListener extends MouseAdapter
{
	private LevelFilterPanel panel = null;
	LabelMouseListener(LevelFilterPanel panel) {this.panel = panel;}
	
	@Override
	public final void mousePressed(MouseEvent e)
	{
		if (e.getButton() != MouseEvent.BUTTON1)
			return;
			
		if (this.panel.isEnabled())
		{
		   	final JLabel label = (JLabel) e.getSource();
			// The label is found by identity, so labels[i] selects index i+1; nothing happens
			// while the panel is disabled.
			for (int i = 0; i < this.panel.labels.length; i++)
				if (label == this.panel.labels[i])
				{
					this.panel.setSelection(i+1, e.isShiftDown());
					return;
				}
		}
	}
}
