package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button listener that steps the wizard back one page through goBack each time its action fires.
 */
final class PrimaryActionListener implements ActionListener {
	private OpenLogsWizard panel;
	
	PrimaryActionListener(OpenLogsWizard ow) {
		this.panel=ow;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent evt) {
		panel.goBack();
	}
}
