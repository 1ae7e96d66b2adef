/*
 * Builds and shows a modal dialog that adds or removes the Windows Explorer context-menu entry for
 * LogMX. The add and remove buttons delegate to actions that run a setup executable, and those
 * actions read the all-users checkbox when clicked. A listener on that checkbox shows the
 * admin-rights icons only in all-users mode. The constructor lays the rows out in a grid, binds
 * both Escape and Close to one close action, and centres the dialog over its owner. Because the
 * dialog is modal, the constructor returns only after it closes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.util.gui.GuiUtils;

public final class WindowsIntegrationDialog extends JDialog {
   private PreferencesDialog owner = null;

   private JButton addButton = new JButton("<HTML><DIV align=\"center\">Add an item to Windows context menu<BR>" +
                                           "(so that you can open any file with LogMX)</DIV></HTML>");
   private JButton removeButton = new JButton("Remove item from Windows context menu");
   /**
    * Package-visible because both setup actions and the toggle listener read its state directly.
    */
   JCheckBox allUsersCheckBox = new JCheckBox("Add/Remove for all users (admin rights required)");
   private JButton closeButton = new JButton("Close");

   /**
    * Loaded once when the class initialises and shared by the add and remove rows.
    */
   private static final ImageIcon uacIcon = new ImageIcon(UiHelper.picPath("gfx_uac.png"));


   public WindowsIntegrationDialog(PreferencesDialog owner) {
      super(owner, "Windows Explorer Integration", true);
      this.owner = owner;

      addButton.setIcon(PreferencesDialog.okStatusIcon);
      addButton.addActionListener(new AddContextMenuAction(this));

      removeButton.setIcon(PreferencesDialog.errorStatusIcon);
      removeButton.addActionListener(new RemoveContextMenuAction(this));

      WindowsIntegrationCloseAction closeAction = new WindowsIntegrationCloseAction(this, "Close");
      closeButton.addActionListener(closeAction);

      JPanel addActionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
      JPanel removeActionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));

      final JLabel addIcon = new JLabel(uacIcon);
      final JLabel removeIcon = new JLabel(uacIcon);
      // These spacer panels are hidden and shown together with the icons by the all-users
      // listener.
      final JPanel addSpacer = GuiUtils.createPanel(18, 10);
      final JPanel removeSpacer = GuiUtils.createPanel(18, 10);

      addActionPanel.add(addIcon);
      addActionPanel.add(addButton);
      addActionPanel.add(addSpacer);
      removeActionPanel.add(removeIcon);
      removeActionPanel.add(removeButton);
      removeActionPanel.add(removeSpacer);

      JPanel panel = new JPanel();
      panel.setBorder(new EmptyBorder(15, 15, 15, 15));

      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.CENTER;
      c.fill = GridBagConstraints.NONE;
      c.insets = new Insets(10, 10, 10, 10);
      c.weightx = 0;
      c.weighty = 0;

      UiHelper.layoutGrid(panel,
                          new Component[][] {
                             { addActionPanel },
                             { removeActionPanel },
                             { allUsersCheckBox },
                          },
                          -1,
                          c);

      // show/hide UAC icon depending on whether adding/removing only in current user account
      allUsersCheckBox.addItemListener(new AllUsersToggleListener(this, addIcon, removeIcon, addSpacer, removeSpacer));
      // The box starts unchecked, so selecting it after the listener is registered fires an item
      // event, and that event sets the initial visibility of the icons and spacers.
      allUsersCheckBox.setSelected(true);

      JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
      bottomPanel.add(closeButton);
      bottomPanel.setBorder(new EmptyBorder(0, 0, 10, 0));

      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(panel, BorderLayout.CENTER);
      getContentPane().add(bottomPanel, BorderLayout.SOUTH);

      // Escape runs the same close action as the Close button.
      UiHelper.bindEscapeAction(getRootPane(), closeAction);

      pack();
      // Uses the packed size as the minimum, so the dialog cannot be shrunk below its content.
      setMinimumSize(getSize());

      GuiUtils.centerOver(this, this.owner);
      setVisible(true);
   }


}
