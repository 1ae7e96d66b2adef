/*
 * Asks the user to confirm, then removes every selected parser from the table, refreshes its
 * layout and marks the panel modified.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import com.tortaria.logmx.util.DialogUtils;

final class DeleteParserListener
  implements ActionListener {

  private ParserPanel	parserPanel;

  DeleteParserListener( ParserPanel pp ) {
    this.parserPanel = pp;
  }

  @Override
  public final void
      actionPerformed( ActionEvent evt ) {
    int confirm =
        DialogUtils.askQuestion(
            "Remove selected parser(s)?", parserPanel.parent );
    // Any answer other than yes leaves the table and the modified flag untouched.
    if ( confirm == JOptionPane.YES_OPTION ) {
      parserPanel.parserTable.removeSelectedEntries();
      parserPanel.parserTable.refreshLayout();
      parserPanel.setModified( true );
    }
  }
}
