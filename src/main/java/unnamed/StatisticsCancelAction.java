/*
 * Cancel action for StatisticsDialog, also bound to Escape; it only hides the dialog, so no
 * settings are saved and refresh() can show the same instance again.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Handles a click on 'Cancel' button.
 */
final class StatisticsCancelAction extends AbstractAction {

	private StatisticsDialog dialog = null;

	StatisticsCancelAction(final StatisticsDialog _dialog, String title) {
		super(title);
		this.dialog = _dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.setVisible(false);
	}
}
