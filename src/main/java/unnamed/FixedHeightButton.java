/*
 * Button whose preferred height is always 21 pixels, while its preferred width still comes from
 * the standard text-and-icon layout.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;

final class FixedHeightButton extends JButton {

    FixedHeightButton(RemoteManagerPanel p, String t, Icon i) {
        super(t, i);
    }

    @Override
    public final Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        d.height = 21;
        return d;
    }
}
