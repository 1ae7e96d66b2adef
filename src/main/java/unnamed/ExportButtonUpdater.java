/*
 * Keeps the export button enabled only while the parser table has at least one row, rechecking on
 * each model change.
 */
package unnamed;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class ExportButtonUpdater
  implements TableModelListener {

  private ParserPanel	parserPanel;

  ExportButtonUpdater( ParserPanel pp ) {
    this.parserPanel = pp;
  }

  @Override
  public final void
      tableChanged( TableModelEvent evt ) {
    parserPanel.exportButton.setEnabled( parserPanel.parserTable.getModel().getRowCount() > 0 );
  }
}
