/*
 * Item listener on the regex checkbox: each time it becomes selected, a ValidationException is
 * thrown and caught at once, so the upgrade message shows and the box is cleared; deselection does
 * nothing.
 */
package unnamed;

import com.tortaria.logmx.util.AppUtils;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RegexToggleListener implements ItemListener
{
	private FindDialog dialog = null;

	RegexToggleListener(FindDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public final void itemStateChanged(final ItemEvent event) {
		if (event.getStateChange() == (ItemEvent.SELECTED)) {
			try {
				throw new ValidationException();
			}
			catch (Exception e) {
				AppUtils.showUpgradeMessage(this.dialog);
				this.dialog.regexBox.setSelected(false);
			}
		}
	}

}
