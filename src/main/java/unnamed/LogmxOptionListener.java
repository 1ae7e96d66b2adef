/*
 * Item listener for logmxFileButton: when that button becomes selected it makes logmxOptions the
 * active panel, shows the logmx card, deselects the other five format buttons and refreshes field
 * enablement and the OK state; deselection events are ignored.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class LogmxOptionListener implements ItemListener
{
	private ExportDialog dialog;

	//========================================================================

	LogmxOptionListener(final ExportDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	
	//========================================================================
	
	@Override
	public final void itemStateChanged(final ItemEvent event)
	{
		if (this.dialog.logmxFileButton.isSelected())
		{
			this.dialog.activeOptions = this.dialog.logmxOptions;
			this.dialog.cardLayout.show(this.dialog.optionsCards, "logmx");
			this.dialog.logmxTabButton.setSelected(false);
			this.dialog.csvButton.setSelected(false);
			this.dialog.xmlButton.setSelected(false);
			this.dialog.htmlButton.setSelected(false);
			this.dialog.jsonButton.setSelected(false);
			this.dialog.updateFieldsEnabled();
		}
	}
} // End class
