/*
 * Matches an MXToggleButton's look to its selection. State change 1, ItemEvent.SELECTED, shows the
 * selected look, and any other change shows the normal look.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToggleItemListener implements ItemListener {
   private MXToggleButton toggle;

   ToggleItemListener(MXToggleButton toggle) {
      this.toggle = toggle;
   }

   public final void itemStateChanged(ItemEvent event) {
      if(event.getStateChange() == 1) {
         this.toggle.showSelected();
      } else {
         this.toggle.showNormal();
      }

   }
}
