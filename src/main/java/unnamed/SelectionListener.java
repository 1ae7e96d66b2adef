/*
 * Item listener added to every field checkbox; any tick or untick re-runs updateOkButton, which
 * returns at once while updatingControls is set.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SelectionListener implements ItemListener
{
	private ExportDialog dialog;

	//========================================================================

	SelectionListener(final ExportDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	
	//========================================================================
	
	@Override
	public final void itemStateChanged(final ItemEvent event)
	{
		this.dialog.updateOkButton();
	}

} // End class
