/*
 * Renders trigger table cells as plain text, reading each row's alert through the model's column
 * -1 to choose the text color.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.util.gui.GuiUtils;

final class TriggerCellRenderer
  extends DefaultTableCellRenderer {

  private TriggerTable	table;

  /**
   * Creates a new instance.
   * 
   * @param table
   *            The trigger table being rendered
   */
  TriggerCellRenderer( TriggerTable table ) {
    super();
    this.table = table;
  }

  @Override
  public final Component
      getTableCellRendererComponent(
          JTable table,
          Object value,
          boolean isSelected,
          boolean hasFocus,
          int row,
          int column ) {

    // This reads from the JTable passed in, while the field of the same name supplies the
    // active-column flag.
    Alert entry = (Alert) table
        .getValueAt( row, -1 );

    // A null cell value renders as empty text.
    this.setText( value == null ? "" : value.toString() );

    Color bg = Color.WHITE;
    if ( isSelected ) {
      bg = table.getSelectionBackground();
    }
    this.setBackground( bg );

    // inactive triggers are grayed out
    Color fg =
        ( this.table.showActiveColumn && !entry.disabled ) ?
            ( isSelected ? GuiUtils.LIGHT_GRAY : Color.LIGHT_GRAY ) :
            table.getForeground();
    // Light gray applies only when the active column is shown and the alert's disabled flag is
    // false. Otherwise the table's normal foreground is used.
    this.setForeground( fg );

    return this;
  }
}
