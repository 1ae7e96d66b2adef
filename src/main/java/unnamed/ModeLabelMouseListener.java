/*
 * Mouse handler for one mode label of BugReportDialog, given the mode that label stands for. Hover
 * and exit colours apply only while that mode is inactive, and a left press shows the pressed
 * colour. A left click calls setBugMode, which recolours both labels.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

final class ModeLabelMouseListener extends MouseAdapter
{
	private boolean bugMode;
	private JLabel modeLabel;
	
	private BugReportDialog dialog;
	
	// ---------------------------------------------------------------------
	
	ModeLabelMouseListener(
		final BugReportDialog aDialog,
		final boolean aBugMode,
		final JLabel aModeLabel)
	{
		super();
		
		dialog = aDialog;
		
		bugMode = aBugMode;
		modeLabel = aModeLabel;
	}
	
	// ---------------------------------------------------------------------
	
	@Override
	final public void mouseEntered(MouseEvent e)
	{
		// Comparing with dialog.bugMode keeps the selected label's rollover background from being
		// overwritten.
		if (dialog.bugMode != bugMode) modeLabel.setBackground(BugReportDialog.hoverColor);
	}
	
	@Override
	public final void mousePressed(MouseEvent e)
	{
		if (e.getButton() == MouseEvent.BUTTON1)
		{
			modeLabel.setBackground(RolloverButton.pressedBackground);
		}
	}
	
	@Override
	public final void mouseExited(MouseEvent e)
	{
		if (dialog.bugMode != bugMode) modeLabel.setBackground(dialog.unselectedColor);
	}

	@Override
	final public void mouseClicked(MouseEvent e)
	{
		if (e.getButton() == MouseEvent.BUTTON1)
		{
			dialog.setBugMode(bugMode);
		}
	}
}
