package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

/**
 * Listener of the "Export parser(s)" button in the parsers panel.
 */
final class ExportParsersListener implements ActionListener {

  private ParserPanel	parserPanel;

  ExportParsersListener( ParserPanel pp ) {
    this.parserPanel = pp;
  }

  /**
   * Exports the parsers chosen by the user (all or selected ones) into a file.
   */
  @Override
  public final void
      actionPerformed( ActionEvent evt ) {
    ConfigExportDialog<ParserDescriptor> export = new ConfigExportDialog<ParserDescriptor>(
        parserPanel.parent, "parsers",
        parserPanel.parserTable.getEntries(),
        parserPanel.parserTable.getSelectedEntries() );
    File f = export.showDialog();
    if ( f == null ) {
      return; // Canceled
    }
    List<ParserDescriptor> items = export.getItemsToExport();
    AccountExporter exporter = new AccountExporter( f, export.getComment(), parserPanel.parent );
    exporter.export( DataType.PARSERS, items );
  }
}
