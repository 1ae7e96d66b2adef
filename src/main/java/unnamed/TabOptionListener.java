/*
 * Item listener for logmxTabButton: when that button becomes selected it makes tabOptions the
 * active panel, shows the tab card, deselects the other five format buttons and then disables the
 * field checkboxes and rechecks OK; deselection events are ignored.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class TabOptionListener implements ItemListener
{
	private ExportDialog dialog;

	//========================================================================

	TabOptionListener(final ExportDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	
	//========================================================================
	
	@Override
	public final void itemStateChanged(final ItemEvent event)
	{
		if (this.dialog.logmxTabButton.isSelected())
		{
			this.dialog.activeOptions = this.dialog.tabOptions;
			this.dialog.cardLayout.show(this.dialog.optionsCards, "tab");
			this.dialog.logmxFileButton.setSelected(false);
			this.dialog.csvButton.setSelected(false);
			this.dialog.xmlButton.setSelected(false);
			this.dialog.htmlButton.setSelected(false);
			this.dialog.jsonButton.setSelected(false);
			this.dialog.updateFieldsEnabled();
		}
	}
} // End class
