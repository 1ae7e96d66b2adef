/*
 * Reparses the pattern on every insertion or removal in the regex field, passing the edit offset
 * so parseAt knows where groups appeared or vanished. It then redraws the translation, clears the
 * dialog's info and rechecks the OK button.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ParserDocumentListener implements DocumentListener {

   private RegexParserPanel owner;

   ParserDocumentListener(final RegexParserPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void insertUpdate(final DocumentEvent e) {
      refresh(e.getOffset());
   }

   @Override
   public final void removeUpdate(final DocumentEvent e) {
      refresh(e.getOffset());
   }

   private void refresh(final int offset) {
      // Ignores text the panel sets itself, such as the pattern written during loadParser.
      if (owner.updating) {
         return;
      }
      ParsedPattern result = owner.parseAt(offset);
      owner.showParse(result);
      owner.owner.clearInfo();
      owner.updateValidity();
   }

   @Override
   public final void changedUpdate(final DocumentEvent e) {}
}
