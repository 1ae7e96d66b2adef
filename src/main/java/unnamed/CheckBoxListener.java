package unnamed;

import com.tortaria.logmx.AppConfig;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * On every item change, sets AppConfig.displayWizardAtStartup to the opposite of the "do not show"
 * check box, so ticking the box turns the startup wizard off.
 */
final class CheckBoxListener implements ItemListener {
	private OpenLogsWizard panel;
	
	CheckBoxListener(OpenLogsWizard ow) {
		this.panel=ow;
	}
	
	@Override
	public final void itemStateChanged(final ItemEvent evt) {
		AppConfig.displayWizardAtStartup=
		        !panel.doNotShowCheckBox.isSelected();
	}
}
