package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The listener of the check box to enable/disable confirm exit.
 */
final class ConfirmExitListener
		implements ChangeListener {

	private FileOptionsPanel owner = null;

	/**
	 * Constructor.
	 *
	 * @param owner The options panel.
	 */
	ConfirmExitListener( FileOptionsPanel owner ) {

		this.owner = owner;
	}

	@Override
	public final void stateChanged( ChangeEvent e ) {

		this.owner.onlyIfMultipleBox.setEnabled( this.owner.confirmExitBox.isSelected() );
	}
}
