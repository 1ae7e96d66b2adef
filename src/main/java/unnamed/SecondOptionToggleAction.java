/*
 * Menu action that copies the marked item's checked state into the outline's showMarked flag, then
 * repaints the outline so the change shows.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SecondOptionToggleAction extends AbstractAction {

   private OutlineFilterMenu panel;

   SecondOptionToggleAction(OutlineFilterMenu menu, String text, OutlinePanel outlinePanel) {
      super(text);
      this.panel = menu;
   }

   public final void actionPerformed(ActionEvent evt) {
      this.panel.outline.showMarked = this.panel.markedItem.isSelected();
      this.panel.outline.repaint();
   }
}
