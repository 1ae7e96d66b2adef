/*
 * Item listener on the new-tab result button: each change re-evaluates whether the wrap and
 * use-selection options are enabled.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ScopeListener implements ItemListener
{
	private FindDialog dialog = null;

	ScopeListener(FindDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public final void itemStateChanged(final ItemEvent event) {
		this.dialog.updateOptionStates();
	}

}
