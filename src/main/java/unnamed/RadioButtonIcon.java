/*
 * A 13×13 radio button icon that draws one of six preloaded images, chosen from the button model's
 * state. A disabled button gets the selected-disabled or plain disabled image. A selected button
 * gets the selected-pressed or selected image. An unselected button shows the pressed image only
 * while it is both pressed and armed. MXLookAndFeel registers it as "RadioButton.icon", and
 * because it is a UIResource, it is replaced when the look and feel changes.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JRadioButton;
import javax.swing.plaf.UIResource;

public final class RadioButtonIcon
  implements Serializable, Icon, UIResource
{
  private static final Image normalImage = new ImageIcon(UiHelper.lnfPath("rdb.png")).getImage();
  private static final Image selectedImage = new ImageIcon(UiHelper.lnfPath("rdb_selected.png")).getImage();
  private static final Image pressedImage = new ImageIcon(UiHelper.lnfPath("rdb_pressed.png")).getImage();
  private static final Image disabledImage = new ImageIcon(UiHelper.lnfPath("rdb_disabled.png")).getImage();
  private static final Image selectedDisabledImage = new ImageIcon(UiHelper.lnfPath("rdb_selected_disabled.png")).getImage();
  private static final Image selectedPressedImage = new ImageIcon(UiHelper.lnfPath("rdb_selected_pressed.png")).getImage();
  
  public final void paintIcon(Component paramComponent, Graphics paramGraphics, int paramInt1, int paramInt2)
  {
    // Any component other than a JRadioButton makes this cast throw ClassCastException.
    JRadioButton localJRadioButton = (JRadioButton)paramComponent;
    ButtonModel localButtonModel = localJRadioButton.getModel();
    Image localImage;
    if (!localButtonModel.isEnabled())
    {
      if (localButtonModel.isSelected()) {
        localImage = selectedDisabledImage;
      } else {
        localImage = disabledImage;
      }
    }
    else if (localButtonModel.isSelected())
    {
      if (localButtonModel.isPressed()) {
        localImage = selectedPressedImage;
      } else {
        localImage = selectedImage;
      }
    }
    else if ((localButtonModel.isPressed()) && (localButtonModel.isArmed())) {
      localImage = pressedImage;
    } else {
      localImage = normalImage;
    }
    // A null observer is enough because ImageIcon finishes loading the image before getImage
    // returns it.
    paramGraphics.drawImage(localImage, paramInt1, paramInt2, null);
  }
  
  /**
   * The size is fixed at 13×13, whatever the loaded images measure, and layout uses these numbers.
   */
  public final int getIconWidth()
  {
    return 13;
  }
  
  public final int getIconHeight()
  {
    return 13;
  }
}
