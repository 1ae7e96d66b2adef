/*
 * Applies the pending preferences when its action fires, then reloads the level list with every
 * level LogLevels now knows and resets the redirects panel, in that order.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tortaria.logmx.business.LogLevels;

final class ApplyOptionsListener implements ActionListener {
	private PreferencesDialog options;
	ApplyOptionsListener(PreferencesDialog d) {
		this.options= d;
	}

	public final void actionPerformed(ActionEvent e)
	{
		this.options.applyChanges();
		this.options.levelsPanel.getLevelList().setLevels(LogLevels.getAllLevels(), true);
    this.options.redirectsPanel.reset();
	}
}
