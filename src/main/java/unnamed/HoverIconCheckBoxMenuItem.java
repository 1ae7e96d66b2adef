/*
 * Check-box menu item that can swap its icon while the mouse is over it.
 */
package unnamed;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

public final class HoverIconCheckBoxMenuItem
        extends JCheckBoxMenuItem {
    Icon normalIcon = null;
    Icon hoverIcon = null;

    public HoverIconCheckBoxMenuItem(String string) {
        this(string, null, null);
    }

    private HoverIconCheckBoxMenuItem(String string, Icon icon, Icon icon2) {
        super(string, null);
        this.normalIcon = icon;
        this.hoverIcon = icon2;
        // The hover listener is attached only when a hover icon exists; the public constructor
        // passes none, so it never attaches there.
        if (this.hoverIcon != null) {
            this.addMouseListener(new HoverIconListener(this));
        }
    }
}
