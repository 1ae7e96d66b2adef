/*
 * Item listener on each field checkbox: every check or uncheck re-evaluates whether the Find
 * button is enabled.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FieldBoxListener implements ItemListener
{
	private FindDialog dialog = null;

	FieldBoxListener(FindDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public final void itemStateChanged(final ItemEvent event) {
		this.dialog.updateFindEnabled();
	}

}
