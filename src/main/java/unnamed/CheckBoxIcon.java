package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

/**
 * A check box painted with custom on/off images.
 *
 */
public final class CheckBoxIcon extends JCheckBox {

    /**
     * The dimensions of the component (15x15 icon).
     */
    private final static Dimension checkSize = new Dimension(15, 15);

	/**
	 * The image to display as selected
	 */
	private final static Image checkedIcon = new ImageIcon(UiHelper.picPath("gfx_slider_check_on.png"))
					.getImage();

	/**
	 * The image to display as unselected
	 */
	private final static Image uncheckedIcon = new ImageIcon(UiHelper.picPath("gfx_slider_check_off.png"))
					.getImage();

	/**
	 * Default constructor. Sets the size of the component
	 */
	public CheckBoxIcon() {
		this.setPreferredSize(checkSize);
		this.setSize(checkSize);
	}

	/**
	 * From java.awt.Component:<br/>
	 * Paints this component.
	 *
	 * @param g the Graphics object to use
	 */
	public final void paint(final Graphics g) {
		g.setColor(this.getBackground());
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.drawImage((isSelected() ? checkedIcon : uncheckedIcon), 0, 1, null);
	}

	/**
	 * From javax.swing.JComponent:<br/>
	 * The component's preferred size (15x15).
	 *
	 * @return the preferred size of the component
	 * @see javax.swing.JComponent#getPreferredSize()
	 */
	public final Dimension getPreferredSize() {
		return checkSize;
	}

	/**
	 * From java.awt.Component:<br/>
	 * The component's minimum size (15x15).
	 *
	 * @return the minimum size of the component
	 * @see java.awt.Component#getMinimumSize()
	 */
	public final Dimension getMinimumSize() {
		return checkSize;
	}
}
