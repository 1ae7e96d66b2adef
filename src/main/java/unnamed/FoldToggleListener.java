package unnamed;

import com.tortaria.logmx.AppConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Fold packs toggle listener. */
final class FoldToggleListener implements ActionListener {
	/** Parent toolbar. */
	private PackageTreeToolbar toolbar = null;
	
	/** Class constructor. */
	FoldToggleListener(PackageTreeToolbar toolbar) { this.toolbar = toolbar; }
	
	/** Action performed. */
	public final void actionPerformed(ActionEvent e) {
		//set flag
		AppConfig.foldEmptyPacks = toolbar.foldButton.isSelected();

		//fold/unfold root node
		if (toolbar.foldButton.isSelected()) {
			toolbar.window.getCurrentTab().getTree().compactPackages();
		}
		else {
			toolbar.window.getCurrentTab().getTree().splitAll();
		}
		
		//rebuild
		toolbar.window.getCurrentTab().getTree().updateCounts();
		
		//refresh tree
		toolbar.window.getCurrentTab().getTree().reloadModel();
		
		//now refresh all trees
		for (ViewModel model : toolbar.window.getTabs()) {
			if (model != null) {
				model.getTree().refreshAll();
			}
		}
	}
}
