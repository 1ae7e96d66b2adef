/*
 * Item listener on the all-files checkbox that switches the wrap option's tooltip: with all files
 * selected wrapping goes between files, otherwise between entries.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class WrapTooltipListener implements ItemListener
{
	private FindDialog dialog = null;

	WrapTooltipListener(FindDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public final void itemStateChanged(final ItemEvent event) {
		this.dialog.wrapBox.setToolTipText(this.dialog.searchAllFilesBox.isSelected()
				? "Once the first/last file is reached, go back to the last/first one"
				: "Once the first/last entry is reached, go back to the last/first one");
	}

}
