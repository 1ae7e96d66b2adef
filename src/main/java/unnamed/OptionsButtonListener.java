/*
 * Opens a new parser options dialog, owned by the panel's parent window, each time the options
 * button is pressed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionsButtonListener
  implements ActionListener {
  private ParserPanel	parentPanel;

  OptionsButtonListener( ParserPanel pp ) {
    parentPanel = pp;
  }

  @Override
  public final void
      actionPerformed( ActionEvent evt ) {
    ParsersOptionsDialog dlg =
        new ParsersOptionsDialog( parentPanel.parent );
    dlg.showDialog();
  }
}
