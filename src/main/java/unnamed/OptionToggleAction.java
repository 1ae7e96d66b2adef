/*
 * Menu action that copies the found item's checked state into the outline's showFound flag, then
 * repaints the outline so the change shows.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class OptionToggleAction extends AbstractAction {

   private OutlineFilterMenu panel;

   OptionToggleAction(OutlineFilterMenu menu, String text, OutlinePanel outlinePanel) {
      super(text);
      this.panel = menu;
   }

   public final void actionPerformed(ActionEvent evt) {
      this.panel.outline.showFound = this.panel.foundItem.isSelected();
      this.panel.outline.repaint();
   }
}
