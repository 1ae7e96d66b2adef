/*
 * Renders every log-tree cell with one shared panel holding an icon label and a text label. The
 * text is the filter chain's name with a count and an optional comment, and its color reflects the
 * chain's maximum level. The icon reflects whether the node is an emitter or a package and whether
 * it is checked or partial. The text font size comes from AppConfig.treeFontSize and is reapplied
 * when the look and feel changes.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.tree.TreeCellRenderer;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.FilterChain;
import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.business.PackageNode;
import com.tortaria.logmx.util.gui.GuiUtils;

public final class TreeNodeRenderer
  extends JPanel
  implements TreeCellRenderer
{
  /**
   * The icons are loaded once per class from UiHelper's picture path and shared by all instances.
   */
  public static final ImageIcon packIcon = new ImageIcon(UiHelper.picPath("node_pack.png"));
  private static ImageIcon packOffIcon = new ImageIcon(UiHelper.picPath("node_pack_off.png"));
  private static ImageIcon packOnMixedIcon = new ImageIcon(UiHelper.picPath("node_pack_on_mixed.png"));
  private static ImageIcon packOffMixedIcon = new ImageIcon(UiHelper.picPath("node_pack_off_mixed.png"));
  private static ImageIcon emitterIcon = new ImageIcon(UiHelper.picPath("node_emitter.png"));
  private static ImageIcon emitterOffIcon = new ImageIcon(UiHelper.picPath("node_emitter_off.png"));
  private static ImageIcon levelFilterIcon = new ImageIcon(UiHelper.picPath("gfx_level_filter.png"));

  private static final Color grayColor = Color.GRAY;
  public static final Color selectedBackground = new Color(MXTheme.primary3.getRGB());
  /**
   * The selected border is a one-pixel line in a darkened shade of the selection background.
   */
  private static Border selectedBorder = new LineBorder(GuiUtils.darken(selectedBackground, 0.7F));
  /**
   * Although static, this field is reset by every constructor call from that tree's background, so
   * the most recently created renderer decides it for all instances.
   */
  private static Border unselectedBorder = null;

  private JLabel textLabel = new JLabel();
  private JLabel iconLabel = new JLabel();

  public TreeNodeRenderer(JTree tree) {
    setLayout(new FlowLayout(0, 1, 1));
    add(iconLabel);
    add(textLabel);

    textLabel.setOpaque(true);
    // The unselected border matches the selected one in thickness but uses the tree's background
    // color, so text does not shift when selection changes.
    unselectedBorder = new LineBorder(tree.getBackground());
    // The panel itself is transparent, and only the opaque text label paints a background.
    setOpaque(false);
    updateFont();
  }

  public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    PackageNode localPackageNode = (PackageNode)value;
    FilterChain localFilterChain;
    // i is the number of nodes in the chain. Emitters show this count, while packages show
    // getEndOffset instead; an emitter "Foo" with 12 nodes reads "Foo (12)".
    int i = (localFilterChain = localPackageNode.getData()).getNodes().size();
    StringBuilder localStringBuilder;
    (localStringBuilder = new StringBuilder(50))
            .append(localFilterChain.getName());
    if (localPackageNode.isEmitter())
      localStringBuilder.append(" (").append(i).append(')');
    else {
      localStringBuilder.append(" (").append(localFilterChain.getEndOffset()).append(')');
    }
    String str;
    // A non-null comment is appended in brackets, as in "Foo (12) - [x]", and adds the
    // level-filter icon. Otherwise the icon is cleared, since the label is reused across cells.
    if ((str = localFilterChain.getComment()) != null) {
      localStringBuilder.append(" - [").append(str).append(']');
      textLabel.setIcon(levelFilterIcon);
    }
    else {
      textLabel.setIcon(null);
    }

    // Red means the chain's maximum level equals the global maximum, and amber means it equals the
    // level floor. Otherwise the text is green when the chain has nodes and gray when it has none.
    // Red is tested first, so it wins over the node-count test.
    if (localFilterChain.getMaxLevel() == LogLevels.getMaxLevel())
      textLabel.setForeground(LogLevels.RED);
    else if (localFilterChain.getMaxLevel() == LogLevels.getLevelFloor())
      textLabel.setForeground(LogLevels.AMBER);
    else if (i != 0) {
      textLabel.setForeground(LogLevels.GREEN);
    }
    else
      textLabel.setForeground(grayColor);
    textLabel.setText(localStringBuilder.toString());

    textLabel.setBackground(selected ? selectedBackground : tree.getBackground());
    textLabel.setBorder(selected ? selectedBorder : unselectedBorder);
    // Emitters choose an on or off icon from the checked state, and partial packages use the mixed
    // on or off variants.
    if (localPackageNode.isEmitter())
      iconLabel.setIcon(localPackageNode.isChecked() ? emitterIcon : emitterOffIcon);
    else if (localPackageNode.isPartial())
      iconLabel.setIcon(localPackageNode.isChecked() ? packOnMixedIcon : packOffMixedIcon);
    else {
      iconLabel.setIcon(localPackageNode.isChecked() ? packIcon : packOffIcon);
    }
    // The same panel is returned for every cell, so each call resets text, color, icons,
    // background and border.
    return this;
  }

  /**
   * Starts from a fresh JLabel's default font and resizes it to the configured tree font size.
   */
  public final void updateFont() { textLabel.setFont(new JLabel().getFont().deriveFont((float) AppConfig.treeFontSize)); }

  public final void setFont(Font font)
  {
    super.setFont(font);
    // The null check is needed because JPanel's constructor can trigger setFont and updateUI
    // before the field initializers have created textLabel.
    if (textLabel != null) {
      textLabel.setFont(font);
    }
  }

  public final void updateUI() {
    super.updateUI();
    // After a look-and-feel change, the configured font size is applied again over the default
    // font.
    if (textLabel != null)
      updateFont();
  }
}
