/*
 * Background thread that asks for manager classes and loads the first one chosen, then shows the
 * upgrade message and sends the wizard back. An empty or cancelled choice goes back without
 * loading anything. The catch block always runs, because its try only throws.
 */
package unnamed;

import com.tortaria.logmx.mgr.LogFileManagerRegistry;
import com.tortaria.logmx.util.AppUtils;

final class WizardManagerChoiceThread extends Thread {
	private NewManagerDialog managerChooser=null;
	private OpenLogsWizard panel=null;
	
	WizardManagerChoiceThread(OpenLogsWizard panel, String name,
	    NewManagerDialog managerChooser) {
		super(name);
		this.panel=panel;
		this.managerChooser=managerChooser;
	}
	
	@Override
	public final void run() {
		final String[] classes=
		        managerChooser.askForClasses(null);
		
		if ((classes == null) || (classes.length == 0)) {
			panel.goBack();
			return;
		}
		// Only the first chosen class is loaded; any others are ignored.
		final String className=classes[0];
		
		LogFileManagerRegistry.loadManagerClass(className);
		
		try {
			throw new ValidationException();
		} catch (final Exception err) {
			AppUtils.showUpgradeMessage(panel);
			panel.goBack();
		}
	}
}
