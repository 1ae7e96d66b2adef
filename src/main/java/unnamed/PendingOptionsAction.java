/*
 * Task that performs one deferred request on the preferences dialog. It picks the target sub-panel
 * by action type and casts the stored argument to what that panel expects.
 */
package unnamed;

import com.tortaria.logmx.mgr.LogFileParser;

/**
 * Runs an action requested on the options dialog.
 */
final class PendingOptionsAction implements Runnable {
	private PendingOptionsActionType action;
	/**
	 * For CREATE_PARSER this is a String parser name, for EDIT_PARSER a LogFileParser and for
	 * GOTO_SOURCE_OPTIONS a String link; ADD_MANAGER ignores it, and a wrong type throws
	 * ClassCastException in run.
	 */
	private Object argument;
	/** The options dialog. */
	private PreferencesDialog panel;
	
	PendingOptionsAction(PreferencesDialog d, PendingOptionsActionType action, Object object) {
		this.panel= d;
		this.action = action;
		this.argument = object;

	}
	
	/** Triggers the execution of the action. */
	public final void run() {
		// NO_ACTION matches no branch, so it does nothing.
		if (this.action == PendingOptionsActionType.CREATE_PARSER)
			this.panel.parsersPanel.addParserByName((String)this.argument);
		else if (this.action == PendingOptionsActionType.EDIT_PARSER)
		  this.panel.parsersPanel.selectParser((LogFileParser)this.argument);
		else if (this.action == PendingOptionsActionType.ADD_MANAGER)
		  this.panel.managersPanel.openNewManagerDialog();
		else if (this.action == PendingOptionsActionType.GOTO_SOURCE_OPTIONS)
		  this.panel.generalPanel.openLink((String)this.argument);
	}
}
