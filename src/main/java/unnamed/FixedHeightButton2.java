package unnamed;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button with fixed height. Used in tab to ensure the clean layout of buttons.
 */
public final class FixedHeightButton2
		extends JButton {

	/**
	 * The button's unique height.
	 */
	private final int height;

	/**
	 * Constructor with default height.
	 *
	 * @param text The button's text.
	 * @param icon The button's icon.
	 */
	public FixedHeightButton2( String text, Icon icon ) {

		this( text, icon, 32 );
	}

	/**
	 * Constructor with given height.
	 *
	 * @param text The button's text.
	 * @param icon The button's icon.
	 * @param height The button's height.
	 */
	public FixedHeightButton2( String text, Icon icon, int height ) {

		super( text, icon );
		this.height = height;
	}

	@Override
	public final Dimension getMaximumSize() {

		Dimension d = super.getMaximumSize();
		d.height = this.height;
		return d;
	}

	@Override
	public final Dimension getMinimumSize() {

		Dimension d = super.getMinimumSize();
		d.height = this.height;
		return d;
	}

	@Override
	public final Dimension getPreferredSize() {

		Dimension d = super.getPreferredSize();
		d.height = this.height;
		return d;
	}
}
