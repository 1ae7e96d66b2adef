/*
 * Switches the export dialog to HTML when its button becomes selected: it makes the HTML options
 * active, shows the "html" card, clears every other format button, then refreshes field
 * enablement. Deselect events are ignored.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class HtmlSelectListener implements ItemListener
{
	private ExportDialog owner;
	
	HtmlSelectListener(ExportDialog parent)
	{
		owner = parent;
	}
	
	@Override public final void itemStateChanged(ItemEvent e)
	{
		if (owner.htmlButton.isSelected())
		{
			owner.activeOptions = owner.htmlOptions;
			owner.cardLayout.show(owner.optionsCards, "html");
			
			owner.logmxFileButton.setSelected(false);
			owner.logmxTabButton.setSelected(false);
			owner.csvButton.setSelected(false);
			owner.xmlButton.setSelected(false);
			owner.jsonButton.setSelected(false);
			
			owner.updateFieldsEnabled();
		}
	}
}
