/*
 * Paints menus with highlight backgrounds and shadowed label text. A top-level menu whose delay is
 * 1 gets a highlight fill and an offset shadow copy of its text. Submenus get the inherited
 * background in the highlight colour, a right-aligned arrow and an icon at a fixed spot. Any armed
 * or selected menu inside a JMenuBar gets a banded gradient. Every path ends with paintMenuText
 * drawing the label in black; it recomputes the layout in static rectangles that all menus share.
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicMenuUI;

import unnamed.MXLookAndFeel;
import unnamed.MXTheme;

public final class MXMenuUI extends BasicMenuUI {

    private static final MenuHoverListener hoverListener = new MenuHoverListener();
    private static final Color highlightColor = MXTheme.primary2;
    /**
     * Has the same RGB as highlightColor with zero alpha, so the gradient fades the highlight out
     * to nothing.
     */
    private static final Color transparentHighlightColor =  new Color(highlightColor.getRed(), highlightColor.getGreen(), highlightColor.getBlue(), 0);
    /**
     * Black at alpha 30, used for the offset shadow copy of a top-level menu's text.
     */
    private static final Color shadowColor = new Color(0, 0, 0, 30);

    private static final Rectangle emptyRect = new Rectangle(0, 0, 0, 0);

    /**
     * These are static, so every menu's painting writes into the same rectangles, and each pass
     * resets the ones it uses before layout.
     */
    private static Rectangle
          iconRect = new Rectangle(),
          textRect = new Rectangle(),
          viewRect = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE),
          acceleratorRect = new Rectangle(),
          checkIconRect = new Rectangle(),
          arrowIconRect = new Rectangle(),
          tempRect = new Rectangle();

    /**
     * The shared hover listener is removed before it is added, so a component keeps a single
     * registration; unlike buttons, each menu gets its own UI instance.
     */
    public static ComponentUI createUI(JComponent c) {
        c.removeMouseListener(hoverListener);
        c.addMouseListener(hoverListener);
        return new MXMenuUI();
    }

    public final void paint(Graphics g, JComponent c) {
        final Graphics2D g2 = (Graphics2D) g;
        // Text antialiasing is switched on for the passed Graphics and stays on for the rest of
        // this paint.
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        JMenuItem b = (JMenuItem) c;
        ButtonModel model = b.getModel();
        Container parent = b.getParent();

        if (b instanceof JMenu) {
            JMenu m = (JMenu) b;
            if (m.isTopLevelMenu()) {
                // Only a delay of exactly 1 gets the highlight fill and shadow text; other
                // top-level menus go straight to the armed check below.
                if (m.getDelay() == 1) {
                    g.setColor(highlightColor);
                    g.fillRect(0, 0, m.getWidth(), m.getHeight());
                    // prefill the insets rect
                    Insets i = b.getInsets();
                    iconRect.setBounds(emptyRect);
                    textRect.setBounds(emptyRect);
                    viewRect.setBounds(0, 0, b.getWidth(), b.getHeight());

                    viewRect.x += i.left;
                    viewRect.y += i.top;
                    viewRect.width -= (i.right + viewRect.x);
                    viewRect.height -= (i.bottom + viewRect.y);

                    Font f = b.getFont();
                    g.setFont(f);
                    FontMetrics fm = g.getFontMetrics(f);

                    // layout the text and icon
                    SwingUtilities.layoutCompoundLabel(
                          b, fm, b.getText(), b.getIcon(),
                          b.getVerticalAlignment(), b.getHorizontalAlignment(),
                          b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
                          viewRect, iconRect, textRect,
                          b.getText() == null ? 0 : defaultTextIconGap);

                    textRect.x += 5;
                    textRect.y += 2;

                    // The shadow copy is drawn 2 pixels right and down in shadowColor, and the
                    // black text at the end of paint uses offset 0, so the shadow shows below and
                    // to the right of it.
                    g.setColor(shadowColor);
                    paintMenuText(g, c, b, 2);
                }
            } else {
                // apply the highlight color
                super.paintBackground(g, b, highlightColor);

                if (arrowIcon != null && showsArrow()) {
                    // The arrow sits 10 pixels in from the right edge and is centred vertically; a
                    // 20-high item with an 8-high icon puts it at y 6.
                    int x = b.getWidth() - arrowIcon.getIconWidth() - 10;
                    int y = (b.getHeight() - arrowIcon.getIconHeight()) / 2;

                    // render the icon
                    arrowIcon.paintIcon(c, g, x, y);
                }
                if (b.getIcon() != null) {
                    Icon icon;
                    // The disabled icon wins over the pressed one, and a missing pressed icon
                    // falls back to the normal icon; the chosen icon is drawn at a fixed 10, 3
                    // rather than through layout.
                    if (!model.isEnabled()) {
                        icon = b.getDisabledIcon();
                    } else if (model.isPressed() && model.isArmed()) {
                        icon = b.getPressedIcon();
                        if (icon == null) {
                            // Use default icon
                            icon = b.getIcon();
                        }
                    } else {
                        icon = b.getIcon();
                    }

                    if (icon != null) {
                        icon.paintIcon(c, g, 10, 3);
                    }
                }

            }
        }

        // Armed or selected menus inside a JMenuBar get a three-part background, and
        // setOpaque(true) stays on the component after this paint.
        boolean isArmed = (model.isArmed() || model.isSelected());
        if (isArmed && parent != null && parent instanceof JMenuBar) {
            b.setOpaque(true);

            // The bands use a quarter of the height: for height 20, h is 5, so rows 0 to 4 are
            // solid highlight, and the secondary3 fill from y 5 down is overlaid by a gradient 15
            // high that fades the highlight out.
            int h = b.getHeight() / 4;
            final Rectangle gradientBounds = new Rectangle(0, h, b.getWidth(), 3 * h);

            // paint a gradient background
            g.setColor(highlightColor);
            g.fillRect(0, 0, b.getWidth(), h);

            g.setColor(MXTheme.secondary3);
            g.fillRect(0, h, b.getWidth(), b.getHeight());

            MXLookAndFeel.paintGradient(g, highlightColor, transparentHighlightColor, gradientBounds, true);
        }

        g.setColor(Color.black);
        // This is drawn last, so the text sits above every background and above the shadow copy.
        paintMenuText(g, c, b, 0);
    }

    /**
     * Lays out the item's text and icon inside the component minus its insets, then draws the text
     * with its mnemonic underline, moved dec pixels right and down; paint passes 2 for the shadow
     * and 0 for the normal text.
     */
    private void paintMenuText(Graphics g, JComponent c, JMenuItem b, int dec) {

        ButtonModel model = b.getModel();
        int menuWidth = b.getWidth();
        int menuHeight = b.getHeight();
        Insets i = c.getInsets();

            // Every shared rectangle is cleared first, since another menu's paint may have left
            // values in them.
            iconRect.setBounds(emptyRect);
            textRect.setBounds(emptyRect);
            acceleratorRect.setBounds(emptyRect);
            checkIconRect.setBounds(emptyRect);
            arrowIconRect.setBounds(emptyRect);
            viewRect.setBounds(0, 0, Short.MAX_VALUE, Short.MAX_VALUE);
            tempRect.setBounds(emptyRect);

            viewRect.setBounds(0, 0, menuWidth, menuHeight);

            viewRect.x += i.left;
            viewRect.y += i.top;
            // Subtracting viewRect.x (the left inset) along with the right inset leaves the inner
            // width: a width of 60 with insets 2 and 3 gives a view 55 wide at x 2.
            viewRect.width -= (i.right + viewRect.x);
            viewRect.height -= (i.bottom + viewRect.y);

            Font holdf = c.getFont();
            Font f = holdf;
            g.setFont(f);
            FontMetrics fm = g.getFontMetrics(f);
            FontMetrics fmAccel = g.getFontMetrics(acceleratorFont);

            KeyStroke accelerator = b.getAccelerator();
            String acceleratorText = "";

            if (accelerator != null) {
                int modifiers = accelerator.getModifiers();
                if (modifiers > 0) {
                    acceleratorText = KeyEvent.getKeyModifiersText(modifiers);
                    acceleratorText += "+";
                }

                int keyCode = accelerator.getKeyCode();
                acceleratorText += KeyEvent.getKeyText(keyCode);
            }

            String text = b.getText();

            Icon icon = b.getIcon();
            Icon checkIcon = this.checkIcon;
            Icon arrowIcon = this.arrowIcon;

            int verticalAlignment = b.getVerticalAlignment();
            int horizontalAlignment = b.getHorizontalAlignment();
            int verticalTextPosition = b.getVerticalTextPosition();
            int horizontalTextPosition = b.getHorizontalTextPosition();

            Rectangle viewr = viewRect;
            Rectangle iconr = iconRect;
            Rectangle textr = textRect;
            Rectangle acceleratorr = acceleratorRect;
            Rectangle checkr = checkIconRect;
            Rectangle arrowr = arrowIconRect;

            int textAndIconGap = (b.getText() != null ? defaultTextIconGap : 0);
            int menuItemGap = defaultTextIconGap;

            // The layout runs against the menuItem field installed on this UI and fills iconr and
            // textr in place.
            SwingUtilities.layoutCompoundLabel(
                  menuItem,
                  fm,
                  text,
                  icon,
                  verticalAlignment,
                  horizontalAlignment,
                  verticalTextPosition,
                  horizontalTextPosition,
                  viewr,
                  iconr,
                  textr,
                  textAndIconGap);

            if (acceleratorText == null || acceleratorText.equals("")) {
                acceleratorr.height = acceleratorr.width = 0;
            } else {
                acceleratorr.width = SwingUtilities.computeStringWidth(
                      fmAccel,
                      acceleratorText);
                acceleratorr.height = fmAccel.getHeight();
            }

            if (showsArrow()) {
                if (checkIcon != null) {
                    checkr.width = checkIcon.getIconWidth();
                    checkr.height = checkIcon.getIconHeight();
                } else {
                    checkr.height = checkr.width = 0;
                }

                if (arrowIcon != null) {
                    arrowr.width = arrowIcon.getIconWidth();
                    arrowr.height = arrowIcon.getIconHeight();
                } else {
                    arrowr.height = arrowr.width = 0;
                }
            }

            Rectangle labelr = iconr.union(textr);

            // The drawn text x is the layout x plus one gap, plus another gap and the check icon
            // width when an arrow is shown; layout x 3, gap 4 and no check icon give 7 for a
            // top-level menu and 11 for a submenu.
            textr.x += menuItemGap;
            iconr.x += menuItemGap;

            // Position the Accelerator text rect
            acceleratorr.x = viewRect.x + viewRect.width
                  - arrowr.width - menuItemGap - acceleratorr.width;

            // Position the Check and Arrow rectangles
            if (showsArrow()) {

                checkr.x = viewr.x + menuItemGap;

                textr.x += menuItemGap + checkr.width;
                iconr.x += menuItemGap + checkr.width;

                arrowr.x = viewr.x + viewr.width - menuItemGap - arrowr.width;
            }

            // Align the accelerator text and the check and arrow icons vertically
            // with the center of the label rect

            acceleratorr.y = labelr.y + labelr.height / 2 - acceleratorr.height / 2;
            if (showsArrow()) {
                arrowr.y = labelr.y + labelr.height / 2 - arrowr.height / 2;
                checkr.y = labelr.y + labelr.height / 2 - checkr.height / 2;
            }

            // The baseline is the text rectangle's top plus the font ascent, with both coordinates
            // shifted by dec.
            BasicGraphicsUtils.drawString(g, text, model.getMnemonic(), textRect.x + dec, textRect.y + fm.getAscent() + dec);
    }

    /**
     * Only a top-level JMenu has no arrow; the test reads the installed menuItem field, not a
     * parameter.
     */
    private boolean showsArrow() {
        boolean hasArrow = true;
        if (menuItem instanceof JMenu && ((JMenu) menuItem).isTopLevelMenu()) {
            hasArrow = false;
        }
        return hasArrow;
    }
}
