/*
 * Switches the export dialog to XML when its button becomes selected: it makes the XML options
 * active, shows the "xml" card, clears every other format button, then refreshes field enablement.
 * Deselect events are ignored.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class XmlSelectListener implements ItemListener
{
	private ExportDialog owner;
	
	XmlSelectListener(ExportDialog parent)
	{
		owner = parent;
	}
	
	@Override public final void itemStateChanged(ItemEvent e)
	{
		if (owner.xmlButton.isSelected())
		{
			owner.activeOptions = owner.xmlOptions;
			owner.cardLayout.show(owner.optionsCards, "xml");

			owner.logmxFileButton.setSelected(false);
			owner.logmxTabButton.setSelected(false);
			owner.csvButton.setSelected(false);
			owner.htmlButton.setSelected(false);
			owner.jsonButton.setSelected(false);

			owner.updateFieldsEnabled();
		}
	}
}
