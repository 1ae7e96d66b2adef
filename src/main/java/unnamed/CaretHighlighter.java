/*
 * On every caret move, resets all group combos to plain black and marks in bold blue each one
 * whose group span contains the caret.
 */
package unnamed;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class CaretHighlighter implements CaretListener {

   private RegexParserPanel owner;

   CaretHighlighter(final RegexParserPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void caretUpdate(final CaretEvent e) {
      int pos = e.getDot();
      {
         int index = 0;
         for (JComboBox < FieldOption > combo : owner.fieldCombos) {
            combo.setForeground(Color.BLACK);
            combo.setFont(owner.plainFont);
            if (index < owner.fields.size()) {
               LogColumn field = owner.fields.get(index);
               // Both bounds are inclusive, so a caret at 7 marks a group spanning 3 to 7. Combos
               // beyond the size of fields stay plain.
               if (pos >= field.getStartPos() && pos <= field.getEndPos()) {
                  combo.setForeground(Color.BLUE);
                  combo.setFont(owner.boldFont);
               }
            }
            ++index;
         }
      }
   }
}
