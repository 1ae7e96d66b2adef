package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button listener that moves the wizard forward one page through goNext each time its action
 * fires.
 */
final class SecondaryActionListener implements ActionListener {
	private OpenLogsWizard panel;
	
	SecondaryActionListener(OpenLogsWizard ow) {
		this.panel=ow;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent evt) {
		panel.goNext();
	}
}
