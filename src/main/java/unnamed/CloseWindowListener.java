package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Sends window-closing events to the wizard's requestClose, the same path CloseWizardAction takes.
 */
final class CloseWindowListener extends WindowAdapter {
	private OpenLogsWizard panel;
	
	CloseWindowListener(OpenLogsWizard ow) {
		this.panel=ow;
	}
	
	@Override
	public final void windowClosing(final WindowEvent evt) {
		panel.requestClose();
	}
}
