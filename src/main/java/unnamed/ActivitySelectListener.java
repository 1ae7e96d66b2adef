/*
 * Mirror of the distribution listener for the activity toggle: selection makes the activity panel
 * currentView, shows the "activity" card and clears the distribution toggle, while deselection
 * does nothing.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Handles item selection on activity button.
 */
final class ActivitySelectListener implements ItemListener {

	private StatisticsDialog dialog = null;

	ActivitySelectListener(StatisticsDialog _dialog) {
		this.dialog = _dialog;
	}

	@Override
	public final void itemStateChanged(ItemEvent unused) {
		StatisticsDialog obj = dialog;
		
		if (obj.activityToggle.isSelected()) {
			obj.currentView = obj.activityPanel;
			obj.cardLayout.show(obj.cardPanel, "activity");
			
			obj.distributionToggle.setSelected(false);
		} 
	}
}
