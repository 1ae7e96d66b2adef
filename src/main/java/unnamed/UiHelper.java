/*
 * Static helpers for the look and feel, image paths, icon buttons, an Escape key binding and
 * GridBag layouts. Image paths are built from two mutable prefixes, so setPicsPath or setLnfPath
 * must run before the icons that use them are created. Item icons follow the pattern
 * item_icon_<name>.png with a _hot variant for rollover, and both layoutRow overloads wrap their
 * single row for layoutGrid.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import com.tortaria.logmx.util.DialogUtils;

public abstract class UiHelper {

    /**
     * Default prefixes are relative, such as pics/ on Unix-like systems, so they resolve against
     * the working directory.
     */
    private static char separator = File.separatorChar;
    private static String picsPath = "pics" + separator;
    /**
     * Built on its own, so changing picsPath later does not move lnfPath.
     */
    private static String lnfPath = "pics" + separator + "lnf" + separator;

    /**
     * Failures are printed and shown as a warning with no parent window, and startup carries on.
     */
    public static void applyLookAndFeel() {
        try {
            // Apply Look'n'Feel
            MXLookAndFeel mxLookAndFeel = MXLookAndFeel.getInstance();
            mxLookAndFeel.installLookAndFeel();
            UIManager.setLookAndFeel(mxLookAndFeel);
        }
        catch (Exception e) {
            // Warn about the Look'n'Feel/theme error
            e.printStackTrace();
            DialogUtils.showWarning("Error while setting look'n'feel/theme:\n" + e.getMessage(), null);
        }
    }

    public static final String picPath(String picName) {
        return picsPath + picName;
    }

    public static final String lnfPath(String picName) {
        return lnfPath + picName;
    }

    public static final Icon createIcon(String iconName) {
        return new ImageIcon(itemIconPath(iconName));
    }

    public static final Icon createHotIcon(String iconName) {
        return new ImageIcon(hotItemIconPath(iconName));
    }

    private static String itemIconPath(String iconName) {
        // For "open" this gives pics/item_icon_open.png, and hotItemIconPath gives
        // pics/item_icon_open_hot.png.
        return picPath("item_icon_" + iconName + ".png");
    }

    private static String hotItemIconPath(String iconName) {
        return picPath("item_icon_" + iconName + "_hot.png");
    }

    public static final RolloverButton createItemPair(String iconName) {
        return new RolloverButton(itemIconPath(iconName), hotItemIconPath(iconName));
    }

    public static final RolloverButton createIconPair(Icon normalIcon, Icon hotIcon) {
        return new RolloverButton(normalIcon, hotIcon);
    }

    public static final MXToggleButton createItemTriple(String iconName) {
        return new MXToggleButton(itemIconPath(iconName), hotItemIconPath(iconName));
    }

    public static final MXToggleButton createIconTriple(Icon normalIcon, Icon hotIcon) {
        return new MXToggleButton(normalIcon, hotIcon, null);
    }

    public static final void bindEscapeAction(JRootPane pane, AbstractAction action) {
        // The pane's hash code keeps the action key distinct per root pane; binding again on the
        // same pane replaces the earlier action.
        final String actionName = "cancelAction" + pane.hashCode();
        // WHEN_IN_FOCUSED_WINDOW fires the action whichever component in the window has focus.
        pane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), actionName);
        pane.getActionMap().put(actionName, action);
    }

    public static final void layoutGrid(JPanel parent, Component[][] components, int boostColIndex, GridBagConstraints gbc) {
        GridBagLayout gridbag = new GridBagLayout();
        parent.setLayout(gridbag);

        // Without constraints, components fill their cells in both directions; constraints passed
        // in are mutated and reused for every cell.
        if (gbc == null) {
            gbc = new GridBagConstraints();
            gbc.fill = GridBagConstraints.BOTH;
        }

        // The first row sets the column count; in a shorter row each cell spans that full count,
        // so a one-component row under a four-component first row spans four columns.
        int numRowComponents = 0;
        if (components.length != 0) {
            numRowComponents = components[0].length;
        }
        for (int row = 0; row < components.length; row++) {
            gbc.gridy = row;
            for (int column = 0; column < components[row].length; column++) {
                gbc.gridx = column;
                // Only the boost column takes extra horizontal space, and -1 spreads it over every
                // column; with boost 2, a four-component row stretches only its third component.
                gbc.weightx = (boostColIndex == column || boostColIndex == -1) ? 1.0 : 0; // No boost for width by default
                gbc.gridwidth = (components[row].length < numRowComponents) ? numRowComponents : 1;
                gridbag.setConstraints(components[row][column], gbc);
                parent.add(components[row][column]);
            }
        }
    }

    public static final void layoutRow(JPanel parent, Component[] components, int boostColIndex, GridBagConstraints gbc) {
        layoutGrid(parent, new Component[][]{components}, boostColIndex, gbc);
    }

    public static final void layoutRow(JPanel parent, Component[] components, int boostColIndex) {
        layoutGrid(parent, new Component[][]{components}, boostColIndex, null);
    }

    public static final void setPicsPath(String path) {
        picsPath = path;
    }

    public static final void setLnfPath(String path) {
        lnfPath = path;
    }

}
