package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of Advanced options button.
 */
final class AdvancedOptionsListener
		implements ActionListener {

	private FileOptionsPanel owner = null;

	/**
	 * Constructor.
	 *
	 * @param owner the options panel.
	 */
	AdvancedOptionsListener( FileOptionsPanel owner ) {

		this.owner = owner;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {

		new AdvancedOptionsDialog( this.owner.parent ).showDialog();
	}
}
