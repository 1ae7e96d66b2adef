/*
 * Switches the export dialog to CSV when its button becomes selected: it makes the CSV options
 * active, shows the "csv" options card, clears every other format button, then refreshes which
 * fields are enabled.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CsvSelectListener implements ItemListener
{
	private ExportDialog owner;
	
	CsvSelectListener(ExportDialog parent)
	{
		owner = parent;
	}
	
	@Override public final void itemStateChanged(ItemEvent e)
	{
		// Deselect events reach this listener too. They do nothing, so clearing the other buttons
		// does not trigger their own switching logic.
		if (owner.csvButton.isSelected())
		{
			owner.activeOptions = owner.csvOptions;
			owner.cardLayout.show(owner.optionsCards, "csv");

			owner.logmxFileButton.setSelected(false);
			owner.logmxTabButton.setSelected(false);
			owner.xmlButton.setSelected(false);
			owner.htmlButton.setSelected(false);
			owner.jsonButton.setSelected(false);

			owner.updateFieldsEnabled();
		}
	}
}
