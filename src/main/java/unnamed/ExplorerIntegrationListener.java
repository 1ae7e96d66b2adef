package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the "Windows Explorer integration" button.
 */
final class ExplorerIntegrationListener
		implements ActionListener {

	private FileOptionsPanel owner = null;

	/**
	 * Constructor.
	 *
	 * @param owner The options panel.
	 */
	ExplorerIntegrationListener( FileOptionsPanel owner ) {

		this.owner = owner;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {

		new WindowsIntegrationDialog( this.owner.parent );
	}
}
