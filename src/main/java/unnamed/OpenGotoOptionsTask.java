/*
 * Opens the options dialog on its general panel, with the goto-source options action pending and
 * no message.
 */
package unnamed;

// Task run on EDT to open the Goto Source options
final class OpenGotoOptionsTask implements Runnable {
	@Override
	public final void run() {
		final PreferencesDialog dialog;
		(dialog = PreferencesDialog.getInstance()).show(dialog.getGeneralPanel(), PendingOptionsActionType.GOTO_SOURCE_OPTIONS, null);
	}
}
