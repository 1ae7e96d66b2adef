/*
 * Renders each level-tree row as a small color swatch followed by a text label, and reuses both
 * labels for every row. Group rows hide the swatch and show bold text colored by how the group
 * ranks against the tree's two highest levels. Entry rows show the entry's color in the swatch and
 * its name in plain text, and selection or focus swaps the text background to a theme color.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.plaf.ColorUIResource;
import javax.swing.tree.TreeCellRenderer;

import com.tortaria.logmx.business.LogLevels;

public final class LogTreeCellRenderer extends JPanel implements TreeCellRenderer {
    private JLabel colorLabel, textLabel;

    private Font boldFont = null, plainFont = null;

    public LogTreeCellRenderer() {
        setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        colorLabel = new JLabel();
        textLabel = new JLabel();
        add(colorLabel);
        add(textLabel);
        // Both fonts come from the label's default font, so group rows (bold) and entry rows
        // (plain) differ only in weight.
        plainFont = colorLabel.getFont();
        boldFont = plainFont.deriveFont(Font.BOLD);
        // Four spaces give the opaque swatch its width, because the swatch shows nothing but its
        // background color.
        colorLabel.setText("    ");
        colorLabel.setOpaque(true);
        colorLabel.setFont(plainFont);
        colorLabel.setBorder(BorderFactory.createLineBorder(MXTheme.secondary1, 1));
        textLabel.setOpaque(true);
        textLabel.setFont(plainFont);
    }

    @Override
    public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        LevelTreeNode node = (LevelTreeNode) value;

        LevelTree levelTree = (LevelTree) tree;

        // A null node returns the renderer exactly as the previous row left it.
        if (node == null) return this;

        String label = null;
        Color color = null;
        Font font = null;

        int colorLevel = 0;

        if (node.isGroup()) {
            int groupIndex = node.getGroupIndex();
            label = "Group " + groupIndex;

            // Example: with max level 5 and previous max 4, group 5 shows in red as "Group 5
            // (ERRORS)", group 4 in amber with WARNINGS, and any other group in black.
            if (groupIndex == levelTree.getMaxLevel()) {
                color = LogLevels.RED;
                label += "  (ERRORS)";
            } else if (groupIndex == levelTree.getPrevMaxLevel()) {
                color = LogLevels.AMBER;
                label += "  (WARNINGS)";
            } else
                color = Color.BLACK;

            font = boldFont;

        } else if (node.getEntry() != null) {
            colorLevel = node.getEntry().level;
            label = node.getEntry().name;
            color = node.getEntry().color;
            font = plainFont;
        }
        setEnabled(tree.isEnabled());
        colorLabel.setVisible(!node.isGroup());
        colorLabel.setBackground(color);
        textLabel.setText(label);
        textLabel.setBackground(selected || hasFocus ? MXTheme.primary3 : tree.getBackground());
        textLabel.setForeground(node.isGroup() ? color : colorLabel.getForeground());
        textLabel.setFont(font);

        return this;
    }

    @Override
    public final void setBackground(Color color) {
        // Look-and-feel default colors are dropped, so the panel keeps no background of its own,
        // while explicitly passed colors still apply.
        if (color instanceof ColorUIResource) color = null;

        super.setBackground(color);
    }
}
