/*
 * Document for the regex field that blocks any insertion once the field already holds more than
 * 2048 characters, telling the user through an info dialog instead. Removals pass through
 * unchanged.
 */
package unnamed;

import com.tortaria.logmx.util.DialogUtils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

final class LimitedDocument extends PlainDocument {

   private RegexParserPanel owner;

   LimitedDocument(final RegexParserPanel owner) {

      this.owner = owner;
   }

   @Override
   public final void insertString(final int offs, final String s, final AttributeSet a)
         throws BadLocationException {
      if (owner.regexField.getText().length() > 2048) {
         DialogUtils.showInfo("Regular Expression cannot exceed 2048 characters.", owner.owner);
      } else {
         super.insertString(offs, s, a);
      }
   }
}
