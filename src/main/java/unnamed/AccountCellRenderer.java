/*
 * Draws every cell of the accounts table with one reused panel of two labels. Column 0 shows the
 * protocol with its manager's icon, column 1 shows password and private key icons from a flag
 * value, and column 2 shows the description with a user icon. Each call resets the labels and the
 * tooltip before filling them for the given cell.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import com.tortaria.logmx.mgr.LogFileManagerRegistry;
import com.tortaria.logmx.mgr.ManagerEntry;
import com.tortaria.logmx.util.gui.GuiUtils;

public final class AccountCellRenderer extends JPanel implements TableCellRenderer {
   private JLabel textLabel = new JLabel();
   private JLabel keyLabel = new JLabel();

   private final static ImageIcon userIcon = new ImageIcon(UiHelper.picPath("gfx_user.png"));
   private final static ImageIcon emptyIcon = new ImageIcon(UiHelper.picPath("gfx_empty.png"));

   private final static Border indentBorder = new EmptyBorder(0, 5, 0, 0);


   public AccountCellRenderer() {
      super(new GridBagLayout());

      // Both labels get the same weight, so they share the cell width evenly; the second label
      // only ever carries the key icon.
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 50;
      constraints.gridy = 0;

      constraints.gridx = 0;
      add(textLabel, constraints);

      constraints.gridx = 1;
      add(keyLabel, constraints);
      keyLabel.setHorizontalAlignment(SwingConstants.CENTER);
   }


   public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column)
   {
      // Column -1 asks the model for the row's whole SshTarget, as AccountTable does; JTable turns
      // the view row into the model row before asking.
      SshTarget item = (SshTarget)table.getValueAt(row, -1);

      // The panel is shared by all cells, so text, icons and tooltip are reset here to drop
      // whatever the previous cell set.
      textLabel.setText(column == 1? null : value == null? "" : value.toString());
      textLabel.setIcon(null);
      keyLabel.setIcon(null);
      setToolTipText(null);

      setBackground(isSelected ? table.getSelectionBackground() : Color.WHITE);

      if (column == 2 || column == 0) {
         textLabel.setHorizontalAlignment(SwingConstants.LEFT);
         textLabel.setBorder(indentBorder);
      }
      else {
         textLabel.setHorizontalAlignment(SwingConstants.CENTER);
         textLabel.setBorder(null);
      }

      if (column == 0) {
         try {
            final ManagerEntry mgrEntry =
               LogFileManagerRegistry.getInstance().findEntryForUrl(value + "://dummy-url");
            if (mgrEntry != null) {
               textLabel.setIcon(mgrEntry.getManager().getFileTypeIcon());
            }
         }
         catch (Exception e) {
            e.printStackTrace();
         }
      }
      else if (column == 2) {
         textLabel.setIcon(userIcon);
      }
      else if (column == 1){
         // The value must be an Integer here: bit 0x01 means a password and bit 0x02 a private
         // key, so flags 3 shows both icons and a tooltip starting "Password + Private key".
         int flags = (Integer)value;
         String tooltip = "";

         if ((flags & 0x01) == 0x01) {
            textLabel.setIcon(GuiUtils.PASSWD_ICON);
         tooltip += "Password";
         }
         else {
            textLabel.setIcon(emptyIcon);
         }

         if ((flags & 0x02) == 0x02) {
            keyLabel.setIcon(GuiUtils.KEY_ICON);
            if (!tooltip.isEmpty()) {
               tooltip += " + ";
            }
            tooltip += "Private key";
            tooltip += item.getAccount() != null ? " with passphrase" : " without passphrase";
         }
         else {
            keyLabel.setIcon(emptyIcon);
         }

         if (!tooltip.isEmpty()) {
            setToolTipText(tooltip);
         }
      }

      return this;
   }



}
