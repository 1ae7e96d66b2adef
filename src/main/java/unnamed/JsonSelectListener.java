/*
 * Switches the export dialog to JSON when its button becomes selected: it makes the JSON options
 * active, shows the "json" card, clears every other format button, then refreshes field
 * enablement. Deselect events are ignored.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class JsonSelectListener implements ItemListener
{
	private ExportDialog owner;
	
	JsonSelectListener(ExportDialog parent)
	{
		owner = parent;
	}
	
	@Override public final void itemStateChanged(ItemEvent e)
	{
		if (owner.jsonButton.isSelected())
		{
			owner.activeOptions = owner.jsonOptions;
			owner.cardLayout.show(owner.optionsCards, "json");
			
			owner.logmxFileButton.setSelected(false);
			owner.logmxTabButton.setSelected(false);
			owner.csvButton.setSelected(false);
			owner.xmlButton.setSelected(false);
			owner.htmlButton.setSelected(false);
			
			owner.updateFieldsEnabled();
		}
	}
}
