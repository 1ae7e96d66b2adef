/*
 * Combo box of IDE entries whose preferred size is widened to at least 180 and raised to at least
 * 40 pixels.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JComboBox;

import com.tortaria.logmx.business.IdeEntry;

final class IdeComboBox
extends JComboBox<IdeEntry> {
    
    IdeComboBox(IdePluginEditor dialog) {
        // nothing
    }

    public final Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        size.width = Math.max(size.width, 180);
        size.height = Math.max(size.height, 40);
        return size;
    }

}
