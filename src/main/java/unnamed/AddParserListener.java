/*
 * Starts the new-parser flow from the add button, with no preset name, by delegating to the panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddParserListener implements ActionListener {
  private ParserPanel	parserPanel;

  AddParserListener(
      ParserPanel pp ) {
    this.parserPanel = pp;
  }

  @Override
  public final void
      actionPerformed( ActionEvent evt ) {
    parserPanel.addParserByName( null );
  }
}
