/*
 * Shows or hides the admin-rights icons and their spacer panels to match the dialog's all-users
 * checkbox, so they appear only when the operation targets all users.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

final class AllUsersToggleListener implements ItemListener {
   private JLabel addIcon;
   private JLabel removeIcon;
   private JPanel addPanel;
   private JPanel removePanel;
   private WindowsIntegrationDialog dialog;


   AllUsersToggleListener(WindowsIntegrationDialog dialog,
                          JLabel addIcon, JLabel removeIcon, JPanel addPanel, JPanel removePanel)
   {
      this.dialog = dialog;
      this.addIcon = addIcon;
      this.removeIcon = removeIcon;
      this.addPanel = addPanel;
      this.removePanel = removePanel;
   }
   
   public final void itemStateChanged(ItemEvent evt) {
      // Reads the checkbox directly instead of the event's state, so SELECTED and DESELECTED
      // events both end in a consistent layout.
      final boolean visible = dialog.allUsersCheckBox.isSelected();
      addIcon.setVisible(visible);
      removeIcon.setVisible(visible);
      addPanel.setVisible(visible);
      removePanel.setVisible(visible);
   }


}
