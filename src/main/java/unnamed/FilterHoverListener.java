/*
 * Calls the toggle button's showHover on mouse movement while the button is neither marked hovered
 * nor selected.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class FilterHoverListener extends MouseMotionAdapter {

  private MXToggleButton owner;

  FilterHoverListener(MXToggleButton owner) {
      this.owner = owner;
  }

  @Override
  public final void mouseMoved(MouseEvent e) {
      if (!owner.hovered && !owner.isSelected()) {
          owner.showHover();
      }
  }
}
