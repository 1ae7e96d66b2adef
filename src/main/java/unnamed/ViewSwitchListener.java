/*
 * When the editor's type combo changes, shows the given panel only for the "list" type and the
 * editor's content panel otherwise, then refreshes the editor view.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

final class ViewSwitchListener implements ItemListener {

  private JPanel panel;
  private FilterStateEditor owner;

  ViewSwitchListener(FilterStateEditor owner, JPanel panel) {
      this.owner = owner;
      this.panel = panel;
  }

  @Override
  public final void itemStateChanged(ItemEvent e) {
      boolean visible;
      // Comparing from the literal side gives false, not an error, when nothing is selected.
      visible = "list".equals(owner.typeCombo.getSelectedItem());
      panel.setVisible(visible);
      owner.contentPanel.setVisible(!visible);
      owner.refreshView();
  }
}
