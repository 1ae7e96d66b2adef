package unnamed;

import com.tortaria.logmx.AppConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Sort pack toggle listener. */
final class SortToggleListener implements ActionListener {
	/** Parent toolbar. */
	private PackageTreeToolbar toolbar = null;
	
	/** Class constructor. */
	SortToggleListener(PackageTreeToolbar toolbar) { this.toolbar = toolbar; }
	
	/** Action performed. */
	public final void actionPerformed(ActionEvent e) {
		//set flag
		AppConfig.sortPacks = toolbar.sortButton.isSelected();

		//update current tab
		toolbar.window.runOnEdtAndWait(toolbar.window.getCurrentTab());
		
		//now refresh all trees
		for (ViewModel model : toolbar.window.getTabs()) {
			if (model != null) {
				model.getTree().refreshAll();
			}
		}
	}
}
