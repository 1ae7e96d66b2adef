/*
 * Base for the white, opaque option panels: the given layout plus a titled border with a 1-pixel
 * top and 6-pixel side and bottom margin outside it.
 */
package unnamed;

import java.awt.Color;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public abstract class TitledPanel extends JPanel {
    
    /**
     * A shared 2-pixel padding that subclasses can reuse; EncodingPanel passes it to its chooser.
     */
    final protected static Border emptyBorder = new EmptyBorder(2,2,2,2);
    
    protected TitledPanel(LayoutManager mgr, String title) {
        super();
        
        this.setLayout(mgr);
        
        final Border marginBorder = new EmptyBorder(1,6,6,6);
        final Border border = new CompoundBorder(marginBorder, new TitledBorder(title));
        this.setBorder(border);

        this.setBackground(Color.WHITE);
        this.setOpaque(true);
    }
}
