/*
 * Item listener on the distribution toggle; on selection it makes the distribution panel the
 * current view, shows its card and clears the activity toggle, while deselection events are
 * ignored.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Handles item selection on distribution button.
 */
final class DistributionSelectListener implements ItemListener {

	private StatisticsDialog dialog = null;

	DistributionSelectListener(StatisticsDialog _dialog) {
		this.dialog = _dialog;
	}

	@Override
	public final void itemStateChanged(ItemEvent unused) {
		StatisticsDialog obj = dialog;
	
		if (obj.distributionToggle.isSelected()) {
			obj.currentView = obj.distributionPanel;
			obj.cardLayout.show(obj.cardPanel, "distrib");
			
			obj.activityToggle.setSelected(false);
		} 
	}
}
