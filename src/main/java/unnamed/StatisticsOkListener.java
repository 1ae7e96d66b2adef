/*
 * Handles OK in StatisticsDialog: it refreshes the dialog's entry scope, packs the chosen view
 * type, scope and both panels' options into a new StatsSettings, and stores a copy in
 * AppConfig.statsSettings.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.AppUtils;

/**
 * Handles a click on 'OK' button.
 */
final class StatisticsOkListener implements ActionListener {

	private StatisticsDialog dialog = null;

	StatisticsOkListener(StatisticsDialog _dialog) {
		this.dialog = _dialog;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent unused) {
		
		StatisticsDialog obj = dialog;
		
		// Called for its side effect of setting entriesScope; the returned list is not kept.
		obj.getEntriesToProcess2();

		StatisticsType type = obj.currentView.getType();
		ViewModel selectedTab = obj.mainFrame.getCurrentTab();

		String title = (type == StatisticsType.DISTRIBUTION ?
				"Distribution graph" : "Activity graph") + " - [" +
			selectedTab.getLogSource().getCurrentURL() + "]";
		StatsSettings statsSettings =
			new StatsSettings(type, obj.entriesScope);
		
		obj.distributionPanel.saveOptions(statsSettings);
		obj.activityPanel.saveOptions(statsSettings);
		
		// keep last stored bounds
		statsSettings.bounds = AppConfig.statsSettings.bounds;
		
		// A clone is stored so later changes to the local object cannot alter the saved
		// preferences.
		AppConfig.statsSettings = (StatsSettings) statsSettings.clone();

		// Constructing EvaluationGuard is followed by a throw of ValidationException, which the
		// catch turns into the upgrade message; the dialog is not hidden here.
		try {
			new EvaluationGuard();
			throw new ValidationException();
		} catch (ValidationException ex) {
			AppUtils.showUpgradeMessage(obj);
			return;
		}
	}
}
