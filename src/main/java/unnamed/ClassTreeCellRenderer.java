/*
 * Paints each ClassTreeNode with one reused opaque JLabel, showing an icon chosen by the node's
 * kind and the node's name as text. Icons load once into static fields when the class is first
 * used. The package icon, the missing icon and the selection colour come from TreeNodeRenderer and
 * MainToolBar. Focus, expansion and leaf flags are ignored.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.plaf.ColorUIResource;
import javax.swing.tree.TreeCellRenderer;

public final class ClassTreeCellRenderer
  extends JLabel
  implements TreeCellRenderer {


    private static ImageIcon dirIcon = new ImageIcon(
            UiHelper.picPath("node_dir.png"));
    private static ImageIcon classIcon  = new ImageIcon(
            UiHelper.picPath("node_class.png"));
    static {
        new ImageIcon(UiHelper.picPath("node_class_off.png"));
    }
    private final static ImageIcon packageIcon = TreeNodeRenderer.packIcon;
    // JARs icons
    private final static ImageIcon jarIcon = new ImageIcon(
            UiHelper.picPath("node_jar.png"));
    private final static Icon missingIcon = MainToolBar.errorIcon;
    private static final Color selectedBackground =
            TreeNodeRenderer.selectedBackground;


   /**
     * Zeilenanordnung im Tree
     */
    public ClassTreeCellRenderer() {
        // A JLabel paints its background only when opaque, which the selection colour needs.
        setOpaque(true);
    }


    /*
        j       JTree that is asking the renderer to draw.
        v       the node to render.
        s       true if the cell is selected.
        e       true if the cell is expanded.
        l       true if the cell is a leaf node.
        r       row index of the row being rendered.
        f       true if the cell has the focus.
    */
    @Override
    public final Component getTreeCellRendererComponent(final JTree j, 
            final Object v, final boolean s,
            final boolean e, final boolean l, final int r, final boolean f) {

        final ClassTreeNode n = (ClassTreeNode)v;

        // Kinds outside 0 to 4, such as -1, leave the icon null, so only text is shown.
        Icon icon = null;
        // Nodes or files
        switch (n.getKind())  {
            // -----------------------------------------
            // Case 0: classpath class directory
            // -----------------------------------------
            case 0:  {
                icon = dirIcon;
                break;
            }
            // -----------------------------------------
            // Package
            case 1:  {
                icon = packageIcon;
                break;
            }
            // Class
            case 2: {
                icon = classIcon;
                break;
            }
            // JARs
            case 3:  {
                icon = jarIcon;
                break;
            }
            // Missing file
            case 4:  {
                icon = missingIcon;
                break;
            }
        }

        // Nutze den von Swing vorbereiteten Hintergrund
        setBackground(s ? selectedBackground : j.getBackground());
        // The same label is reused for every cell, so icon, text and background are set on each
        // call to avoid showing the previous node's state.
        setIcon(icon);
        setText(n.getName());
        return this;
    }


    /**
    * Override <code>setBackground</code> to clear background colors
    * assigned by the particular look and feel.
    *
    * @param   color  Color to paint the background
    */

    @Override
    public final void setBackground(Color color) {
        // A null background makes the label use its parent's background, so look-and-feel resource
        // colours are dropped while explicit colours such as the selection colour pass through.
        if (color instanceof ColorUIResource) {
            color = null;
        }
        super.setBackground(color);
    }
}
