/*
 * Panel whose preferred width is always 40 pixels while its height comes from its layout, used as
 * the icon strip in host rows; the parent argument is not kept.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

final class FixedWidthPanel extends JPanel {

    FixedWidthPanel(EntryRenderer parent, LayoutManager layout) {
        super(layout);
    }

    @Override
    public final Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        size.width = 40;
        return size;
    }
}
