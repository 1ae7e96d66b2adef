/*
 * Opens the regular-expression help page in a help dialog owned by the panel's dialog whenever the
 * help icon is pressed.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RegexParserHelpLinkListener extends MouseAdapter {

   private RegexParserPanel owner;

   RegexParserHelpLinkListener(final RegexParserPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void mousePressed(final MouseEvent e) {
      HelpDialogs.showHelp(owner.owner, "Regular expression Parsers", RegexParserPanel.helpUrl);
   }
}
