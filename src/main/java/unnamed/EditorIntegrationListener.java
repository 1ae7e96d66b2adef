package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the button to show external editors integration tools.
 */
final class EditorIntegrationListener
		implements ActionListener {

	private FileOptionsPanel owner = null;

	/**
	 * Constructor.
	 *
	 * @param owner The options panel.
	 */
	EditorIntegrationListener( FileOptionsPanel owner ) {

		this.owner = owner;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {

		this.owner.openLink( null );
	}
}
