/*
 * Builds a message naming the IDEs that could not be contacted and shows it in the options dialog
 * on the goto-source options, unless that dialog is already visible.
 */
package unnamed;

// Task run on EDT when no IDE could be contacted for Goto Source
final class ErrorDialogTask implements Runnable {
	
	private StringBuilder message;
	
	ErrorDialogTask(final StringBuilder iderNames) {
		this.message = iderNames;
	}
	
	@Override
	public final void run() {
		// Compute msg
		final var msg = "None of these IDEs could be contacted: [" + message + "]." + '\n' +
		"Please ensure that your IDE is running and that the LogMX plugin" + '\n' +
		"is installed and well configured (e.g. port number).";
		final PreferencesDialog dia;
		// If the options dialog is already showing, nothing is done and the message is dropped.
		if ((dia = PreferencesDialog.getInstance()).isVisible()) return; // already open, ignore
		// Open options dialog and particularise initial panel
		dia.show(dia.getGeneralPanel(), PendingOptionsActionType.GOTO_SOURCE_OPTIONS, msg);
	}
	
}
