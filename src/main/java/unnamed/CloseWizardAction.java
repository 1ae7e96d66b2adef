package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Named Swing action that calls the wizard's requestClose, the same call CloseWindowListener makes
 * when the window is closing.
 */
final class CloseWizardAction extends AbstractAction {
	private OpenLogsWizard panel;
	
	CloseWizardAction(OpenLogsWizard ow, String name) {
		super(name);
		this.panel=ow;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent evt) {
		panel.requestClose();
	}
}
