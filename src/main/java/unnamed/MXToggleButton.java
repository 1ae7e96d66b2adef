/*
 * A toggle button drawn with a basic UI. It stays flat until hovered or selected, and it uses the
 * same borders and colors as RolloverButton. ToggleItemListener switches between showSelected and
 * showNormal as the selection changes, and the mouse and motion listeners it registers change the
 * hover look. The hovered field records whether the hover look is on. showHover does nothing while
 * the button is disabled or selected, so hovering never replaces the selected look.
 */
package unnamed;

import java.awt.Color;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicButtonUI;

public final class MXToggleButton extends JToggleButton {
   private static CompoundBorder selectedBorder;
   private static final EmptyBorder normalBorder;
   private static final LineBorder outlineBorder;
   private static Color hoverBackground;
   private static final Color selectedBackground;
   private Icon rolloverIcon;
   private Icon normalIcon;
   boolean hovered;

   public MXToggleButton(String iconPath, String hoverIconPath) {
      this(iconPath, hoverIconPath, (String)null);
   }

   private MXToggleButton(String iconPath, String hoverIconPath, String text) {
      this(new ImageIcon(iconPath), new ImageIcon(hoverIconPath), (String)null);
   }

   public MXToggleButton(Icon icon, Icon hoverIcon, String text) {
      super(text, icon);
      this.rolloverIcon = null;
      this.normalIcon = null;
      this.hovered = false;
      // setRolloverIcon stores the hover icon in AbstractButton, and it is read back below.
      this.setRolloverIcon(hoverIcon);
      this.setFocusPainted(false);
      this.addItemListener(new ToggleItemListener(this));
      this.addMouseListener(new ToggleButtonMouseListener(this));
      this.addMouseMotionListener(new FilterHoverListener(this));
      // Cached so that showNormal and showSelected can put back the original icon after showHover
      // has replaced it through setIcon.
      this.normalIcon = this.getIcon();
      this.rolloverIcon = this.getRolloverIcon();
      // The button starts with the flat look.
      this.showNormal();
   }

   /**
    * Swing calls this from the superclass constructor and whenever the look and feel changes. It
    * installs BasicButtonUI instead of the look-and-feel button UI, then sets the border and
    * opacity for the current selection state.
    */
   public final void updateUI() {
      this.setUI(new BasicButtonUI());
      if(this.isSelected()) {
         this.setBorder(selectedBorder);
         this.setOpaque(true);
         this.setBackground(selectedBackground);
      } else {
         this.setBorder(normalBorder);
         this.setOpaque(false);
      }

   }

   public final void showNormal() {
      this.hovered = false;
      this.setBorder(normalBorder);
      this.setOpaque(false);
      this.setIcon(this.normalIcon);
   }

   /**
    * Uses the selected border and background but shows the rollover icon.
    */
   public final void showHover() {
      if(this.isEnabled() && !this.isSelected()) {
         this.hovered = true;
         this.setBorder(selectedBorder);
         this.setOpaque(true);
         this.setBackground(hoverBackground);
         this.setIcon(this.rolloverIcon);
      }
   }

   /**
    * Keeps the normal icon, so a selected button shows its plain icon on the highlighted
    * background.
    */
   public final void showSelected() {
      this.setBorder(selectedBorder);
      this.setOpaque(true);
      this.setIcon(this.normalIcon);
      this.setBackground(selectedBackground);
   }

   /**
    * Clears the text the action supplies, so only the icon shows.
    */
   public final void setAction(Action action) {
      super.setAction(action);
      this.setText("");
   }

   static {
      // These borders come from RolloverButton. The rollover border is a 1-pixel line plus 2
      // pixels of padding, and the normal border is 3 pixels of space, so both give 3-pixel insets
      // and the icon does not move when the look changes.
      selectedBorder = RolloverButton.rolloverBorder;
      normalBorder = RolloverButton.normalBorder;
      outlineBorder = new LineBorder(new Color(150, 150, 150), 1);
      new CompoundBorder(outlineBorder, RolloverButton.innerBorder);
      hoverBackground = RolloverButton.rolloverBackground;
      // Selected and hover use the same background, so those two looks differ only in icon.
      selectedBackground = hoverBackground;
      new Color(205, 205, 205);
   }
}
