/*
 * Manager combo box whose preferred size never falls below 180 by 40 pixels; larger sizes from the
 * superclass are kept, so 250 by 30 becomes 250 by 40.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JComboBox;

import com.tortaria.logmx.mgr.ManagerEntry;

final class ManagerComboBox extends JComboBox<ManagerEntry> {

    ManagerComboBox(ManagerSelectorPanel parent) {
        super();
        // Nothing to do
    }

    @Override
    public final Dimension getPreferredSize() {
        Dimension preferredSize = super.getPreferredSize();
        preferredSize.width = Math.max(preferredSize.width, 180);
        preferredSize.height = Math.max(preferredSize.height, 40);
        return preferredSize;
    }
}
