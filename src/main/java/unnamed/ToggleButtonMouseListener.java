/*
 * Gives an MXToggleButton rollover feedback from mouse events while it is not selected; a selected
 * button keeps its look throughout.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ToggleButtonMouseListener extends MouseAdapter {
   private MXToggleButton toggle;

   ToggleButtonMouseListener(MXToggleButton toggle) {
      this.toggle = toggle;
   }

   public final void mouseEntered(MouseEvent event) {
      if(!this.toggle.isSelected()) {
         this.toggle.showHover();
      }

   }

   public final void mouseExited(MouseEvent event) {
      if(!this.toggle.isSelected()) {
         this.toggle.showNormal();
      }

   }

   public final void mousePressed(MouseEvent event) {
      // Only the left button (BUTTON1) paints the pressed background, and only on an enabled
      // button.
      if(event.getButton() == 1) {
         if(this.toggle.isEnabled() && !this.toggle.isSelected()) {
            this.toggle.setOpaque(true);
            this.toggle.setBackground(RolloverButton.pressedBackground);
         }

      }
   }

   public final void mouseReleased(MouseEvent event) {
      if(event.getButton() == 1) {
         // Hover comes back only when the release falls inside the button's own bounds, edges
         // included.
         if(!this.toggle.isSelected() && event.getX() >= 0 && event.getY() >= 0 && event.getX() <= this.toggle.getWidth() && event.getY() <= this.toggle.getHeight()) {
            this.toggle.showHover();
         }

      }
   }
}
