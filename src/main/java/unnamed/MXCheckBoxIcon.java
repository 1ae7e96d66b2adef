/*
 * Paints a check box glyph from six preloaded images, chosen by the button model's state, at a
 * fixed 13 by 13 size. The images load once, when the class is first used, and paintIcon draws the
 * chosen one at its natural size at the given position.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.plaf.UIResource;

public final class MXCheckBoxIcon implements Serializable, Icon,
        UIResource {
    /**
     * The paths come from UiHelper.lnfPath, and ImageIcon is used here only to load each file into
     * an Image.
     */
    private static final Image normalImage = new ImageIcon(UiHelper.lnfPath("chk.png")).getImage();
    private static final Image selectedImage = new ImageIcon(UiHelper.lnfPath("chk_selected.png")).getImage();
    private static final Image pressedImage = new ImageIcon(UiHelper.lnfPath("chk_pressed.png")).getImage();
    private static final Image disabledImage = new ImageIcon(UiHelper.lnfPath("chk_disabled.png")).getImage();
    private static final Image selectedDisabledImage = new ImageIcon(UiHelper.lnfPath("chk_selected_disabled.png")).getImage();
    private static final Image selectedPressedImage = new ImageIcon(UiHelper.lnfPath("chk_selected_pressed.png")).getImage();

    @Override
    public final void paintIcon(Component component, Graphics graphics, int n, int n2) {
        Object object;
        // The component must be a JCheckBox; any other component throws ClassCastException here.
        ButtonModel buttonModel = ((JCheckBox) (component = (JCheckBox) component)).getModel();
        // Disabled takes precedence over every other state. A selected box shows its pressed image
        // whenever it is pressed, while an unselected box also needs armed, so dragging off it
        // falls back to the normal image.
        if (!buttonModel.isEnabled()) {
            object = buttonModel.isSelected() ? selectedDisabledImage : disabledImage;
        } else if (buttonModel.isSelected()) {
            object = buttonModel.isPressed() ? selectedPressedImage : selectedImage;
        } else if (buttonModel.isPressed() && buttonModel.isArmed()) {
            object = pressedImage;
        } else {
            object = normalImage;
        }
        graphics.drawImage((Image) object, n, n2, null);
    }

    @Override
    public final int getIconWidth() {
        return 13;
    }

    @Override
    public final int getIconHeight() {
        return 13;
    }
}
