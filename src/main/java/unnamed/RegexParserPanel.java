/*
 * Edits a parser defined by one regular expression: each edit to the pattern reparses it into
 * capture-group columns, and those columns appear as combo boxes placed between the literal text
 * so the user can give each group a field type. parseAt reconciles the stored fields list with the
 * new parse, keeping the user's choices for groups that survive and parking removed ones in a
 * queue for reuse when groups come back. showParse then rebuilds the translation pane from that
 * list. The shared updating flag is raised while the panel changes its own documents and combos,
 * so listeners that check it skip reparsing. createParser validates the pattern before building a
 * parser from the live fields, while getParserEntries hands out a snapshot of cloned columns.
 */
package unnamed;

import com.tortaria.logmx.LogMX;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.mgr.parsers.RegexLogFileParser;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public final class RegexParserPanel extends ParserTypePanel {

   /**
    * Package-private because LimitedDocument reads its length, and because ParserDocumentListener
    * and CaretHighlighter react to its document and caret.
    */
   JTextField regexField = new JTextField();
   private JTextArea errorArea = new JTextArea();
   private JTextField dateFormatField = new JTextField();
   private JPanel errorPanel = null;
   private JPanel translationPanel = null;
   /**
    * Set by showError and cleared by hideError; updateValidity keeps the OK button off while it is
    * true.
    */
   private boolean hasError = false;
   /**
    * One column per capture group in pattern order, so entry i pairs with combo i in fieldCombos
    * and with the i-th non-string part of a ParsedPattern. parseAt refreshes start and end
    * positions, but the type, name and kind the user picked stay in place.
    */
   List < LogColumn > fields = new ArrayList < LogColumn > ();
   /**
    * Rebuilt from scratch by every showParse call; CaretHighlighter walks it in step with fields
    * by index.
    */
   List < JComboBox < FieldOption >> fieldCombos = new ArrayList < JComboBox < FieldOption >> ();
   private DefaultStyledDocument translationDocument = new DefaultStyledDocument();
   private JTextPane translationPane = new JTextPane(translationDocument);
   final Font plainFont;
   final Font boldFont;
   /**
    * True while the panel fills its own fields, so ParserDocumentListener and OwnerUpdater do
    * nothing and canClose refuses.
    */
   boolean updating = false;

   private static final SimpleAttributeSet paragraphAttributes;

   static {
      paragraphAttributes = new SimpleAttributeSet();
      // Applied in showParse to the whole translation document, so rows of embedded combos that
      // wrap get extra spacing.
      StyleConstants.setLineSpacing(paragraphAttributes, 0.3f);
   }

   /**
    * Clones of columns that parseAt dropped when groups disappeared, the last dropped ones first
    * (each drop in its order). The next inserted groups take their type, name and kind in that
    * order, so undoing edits that removed groups restores their settings. loadParser empties it.
    */
   private LinkedList < LogColumn > pendingFields = new LinkedList < LogColumn > ();

   static final String helpUrl = LogMX.getHelpDir() + "regex-parsers.html";

   public RegexParserPanel(final NewParserDialog owner) {
      super(owner);
      UIDefaults defaults = UIManager.getDefaults();
      this.plainFont = defaults.getFont("CheckBox.font");
      this.boldFont = plainFont.deriveFont(Font.BOLD);

      errorArea.setEditable(false);
      errorArea.setForeground(Color.RED);
      errorArea.setBackground(GuiUtils.ERROR_COLOR);
      errorArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
      translationPane.putClientProperty("MXText.noGradient", "true");
      translationPane.setEditable(false);
      translationPane.setOpaque(false);
      translationPane.setMargin(new Insets(5, 5, 2, 5)); // top,left,bottom,right
      // An rgb of 0 with hasalpha true gives alpha 0, so selecting text in the read-only pane
      // shows no highlight.
      translationPane.setSelectionColor(new Color(0, true));
      translationPane.setFont(translationPane.getFont().deriveFont(Font.BOLD));
      GuiUtils.installUndoRedo(dateFormatField);
      // Editing the date format only clears the dialog's info, and even that is skipped while
      // updating is set.
      dateFormatField.getDocument().addDocumentListener(GuiUtils.toDocumentListener(new OwnerUpdater(this)));

      JPanel regexPanel;
      {
         JLabel helpLabel;
         {
            helpLabel = new JLabel(GuiUtils.HELP_ICON);
            helpLabel.setCursor(GuiUtils.HAND_CURSOR);
            helpLabel.setToolTipText("Tell me more about Regex (Regular Expression)");
            helpLabel.addMouseListener(new RegexParserHelpLinkListener(this));
         }

         JPanel patternLinePanel = new JPanel(new BorderLayout(3, 0));
         {
            patternLinePanel.setBorder(new EmptyBorder(5, 2, 8, 2));
            patternLinePanel.add(new JLabel("Regular expression:"), BorderLayout.WEST);
            patternLinePanel.add(regexField, BorderLayout.CENTER);
            patternLinePanel.add(helpLabel, BorderLayout.EAST);

         }

         // Error panel, made of only the error message.
         errorPanel = new JPanel(new BorderLayout(0, 0));
         errorPanel.setBorder(new EmptyBorder(0, 0, 4, 7));
         errorPanel.add(errorArea, BorderLayout.CENTER);

         // And add the result translation panel
         translationPanel = new JPanel(new BorderLayout(0, 5));
         translationPanel.setBorder(new CompoundBorder(new EmptyBorder(4, 2, 4, 2), new TitledBorder(
               "Regex LogMX translation (choose appropriate fields order): ")));
         translationPanel.add(translationPane, BorderLayout.CENTER);

         JPanel tempPanel = new JPanel(new BorderLayout());
         tempPanel.setBorder(new EmptyBorder(0, 2, 0, 2));
         tempPanel.add(errorPanel, BorderLayout.NORTH);
         tempPanel.add(translationPanel, BorderLayout.CENTER);

         regexPanel = new JPanel(new BorderLayout(3, 0));
         regexPanel.add(patternLinePanel, BorderLayout.NORTH);
         regexPanel.add(tempPanel, BorderLayout.SOUTH);
      }

      // Create locale panel
      JPanel localePanel = createLocalePanel();
      localePanel.setBorder(new EmptyBorder(10, 0, 0, 0));

      final JLabel dateHelpLabel = createDateHelpLabel();
      JPanel datePanel = new JPanel(new BorderLayout(5, 0));
      {
         datePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
         datePanel.add(new JLabel("Date format:"), BorderLayout.WEST);
         datePanel.add(dateFormatField, BorderLayout.CENTER);
         datePanel.add(dateHelpLabel, BorderLayout.EAST);
      }

      JPanel bottomPanelRef = new JPanel(new GridBagLayout());
      {
         int rowIndex = 0;
         GridBagConstraints constraints; // handy
         constraints = constraints = new GridBagConstraints();
         constraints.gridy = rowIndex++;
         constraints.gridx = 0;
         constraints.anchor = GridBagConstraints.NORTH;
         constraints.fill = GridBagConstraints.HORIZONTAL;
         constraints.weighty = 0;
         constraints.weightx = 100;
         bottomPanelRef.add(localePanel, constraints);
         constraints.gridy = rowIndex++;
         bottomPanelRef.add(datePanel, constraints);
      }

      JPanel northPanel = new JPanel(new BorderLayout());
      northPanel.add(bottomPanelRef, BorderLayout.NORTH);

      // ---- PARSER PANEL -----
      setLayout(new BorderLayout());
      add(regexPanel, BorderLayout.NORTH);
      add(northPanel, BorderLayout.CENTER);

      // The document must be installed before the undo and document listeners are attached,
      // because they register on the current document and would be lost if it were replaced
      // afterwards.
      regexField.setDocument(new LimitedDocument(this));
      GuiUtils.installUndoRedo(regexField);
      regexField.getDocument().addDocumentListener(new ParserDocumentListener(this));
      GuiUtils.addNoOpMouseListener(regexField);
      regexField.addCaretListener(new CaretHighlighter(this));
   }

   @Override
   protected final LogParser[] getParserEntries() {
      List < LogColumn > clone = new ArrayList < LogColumn > (fields.size());
      for (LogColumn f : fields) {
         clone.add((LogColumn) f.clone());
      }
      String pattern = this.regexField.getText();
      String dateFormat = this.dateFormatField.getText();
      RegexLogParser ws = new RegexLogParser(pattern, clone, dateFormat, getSelectedLocale());
      ws.setName(owner.getNameField().getText());
      return new LogParser[] { ws };
   }

   /**
    * Parses the whole pattern, flattens every row of groups into one ordered list and makes fields
    * the same length. editPos picks where the count change happened: the first field whose end
    * lies past the edit. Example: fields end at 5, 12 and 20, and a new group is typed at offset
    * 8. Since 8 < 12, insertAt is 1, and newArray[1] is inserted at index 1.
    */
   ParsedPattern parseAt(final int editPos) {
      RegexLogParser ws = new RegexLogParser(regexField.getText(), dateFormatField.getText(), getSelectedLocale());
      ParsedPattern parseResult = new PatternParser().parse(ws);
      List < LogColumn > newArray = new ArrayList < LogColumn > ();
      for (int i = 0; i < parseResult.groups.length; i++) {
         PatternToken[] rowCols = parseResult.groups[i];
         for (int j = 0; j < rowCols.length; j++) {
            newArray.add((LogColumn) rowCols[j]);
         }
      }

      int currentSize = fields.size();
      final int newSize = newArray.size();
      if (newSize > currentSize) {
         // Stays -1 when the edit lies at or after every field's end, in which case the new
         // columns are appended.
         int insertAt = -1;
         int growth = newSize - currentSize;
         int index = 0;

         for (LogColumn f : fields) {
            if (editPos < f.getEndPos()) {
               insertAt = index;
               break;
            }
            index++;
         }
         if (insertAt < 0) {
            insertAt = currentSize;
         }

         for (int offset = 0; offset < growth; offset++) {
            // Once earlier insertions are done, index insertAt + offset lines up in both fields
            // and newArray, so the new column is taken from the same index.
            LogColumn newField = newArray.get(insertAt + offset);
            // We will inject this element in the fields array, but we need to preserve
            // old user settings, so we do not copy all members of newElement
            LogColumn toInsert = (LogColumn) newField.clone();
            // poll returns null on an empty queue, and the clone then keeps the freshly parsed
            // defaults.
            LogColumn stored = pendingFields.poll();
            if (stored != null) {
               toInsert.setIndex(stored.getType());
               toInsert.setKey(stored.getName());
               toInsert.setKind(stored.getKind());
            }
            fields.add(insertAt + offset, toInsert);
         }
      }

      if (newSize < currentSize) {
         int removeAt = -1;
         int deletedElements = currentSize - newSize;
         int i = 0;

         for (LogColumn f : fields) {
            // The same position search as for growth: removal starts at the first field ending
            // after the edit offset, and the following deletedElements entries are removed one
            // after another from that index.
            if (f.getEndPos() > editPos) {
               removeAt = i;
               break;
            }
            i++;
         }
         if (removeAt < 0) {
            // When no field ends after the edit, the trailing columns are removed.
            removeAt = newSize;
         }

         for (i = 0; i < deletedElements; i++) {
            try {
               LogColumn toPush = fields.get(removeAt);
               // The clone is queued before the entry is removed. An exception from cloning is
               // only printed, and the column is removed anyway.
               pendingFields.add(i, (LogColumn) toPush.clone());
            } catch (Exception e) {
               e.printStackTrace();
            }
            fields.remove(removeAt);
         }
      }

      // Copy the new positions into the kept fields
      for (int i = 0; i < fields.size(); i++) {
         if (i >= newSize) {
            fields.remove(i);
         } else {
            LogColumn currentColumn = fields.get(i);
            LogColumn newColumn = newArray.get(i);
            currentColumn.setStartPos(newColumn.getStartPos());
            currentColumn.setEndPos(newColumn.getEndPos());
         }
      }
      return parseResult;
   }

   /**
    * Clears the pane and walks the parse parts. Strings are inserted as literal text. Every other
    * part takes the next fields entry and is shown as an embedded FieldComboBox. docPos moves by
    * the text length for literals and by 1 for a combo, because an embedded component occupies one
    * character. fields must hold at least as many entries as there are non-string parts, which
    * parseAt on the same result ensures.
    */
   synchronized void showParse(final ParsedPattern parseResult) {
      // -- First compute the new field list
      FormatBox fieldLabel = null;
      TextBox litLabel = null;
      Document doc = translationPane.getDocument();
      int docPos = 0;
      translationPane.setText(null);
      int fieldIndex = 0;
      // Held for the whole rebuild, so code that checks updating treats the combo selections made
      // here as programmatic rather than as user input.
      updating = true;
      fieldCombos.clear();
      for (Object po : parseResult.parts) {
         if (po instanceof String) {
            String litText = po.toString();
            try {
               doc.insertString(docPos, litText, null);
            } catch (BadLocationException e) {
               e.printStackTrace();
            }
            docPos += litText.length();
         } else {
            LogColumn currentColumn = fields.get(fieldIndex);
            FieldComboBox combo = new FieldComboBox(this, fieldIndex, currentColumn);
            ComboBoxModel model = combo.getModel();
            boolean found = false;

            int type = currentColumn.getType();
            // A negative type means no choice has been made yet. The code picks the first model
            // item whose type is not 100 and that no column already uses, and falls back to
            // FieldOption(5) when every candidate is taken.
            if (type < 0) { // auto-select next available item
               for (int itemIndex = 0; itemIndex < model.getSize(); itemIndex++) {
                  FieldOption spec = (FieldOption) model.getElementAt(itemIndex);
                  if (spec.code != 100) {
                     // Only process 'non ambiguous' fields, i.e. the column must not already exist
                     // for the current parser (for example you don't want to parse 2 dates columns)
                     boolean forbidden = false;
                     for (LogColumn ff : fields) {
                        if (spec.code == ff.getType()) {
                           forbidden = true;
                           break;
                        }
                     }
                     if (!forbidden) {
                        combo.setSelectedIndex(itemIndex);
                        found = true;
                        break;
                     }
                  }
               }
               if (!found) {
                  combo.setSelectedItem(new FieldOption(5));
               }
               // Writing the choice back makes the type non-negative, so later columns in this
               // same loop see it as used in the forbidden check, and later rebuilds keep it.
               currentColumn.setIndex(((FieldOption) combo.getSelectedItem()).code);
            } else { // just select the field type so that they can change it to the suggested item.
               FieldOption spec = new FieldOption(type);
               // For type 99 the combo's user-defined entry is replaced by one carrying this
               // column's name and kind. Any other type is selected with a new FieldOption of that
               // type.
               if (type == 99) { // user defined
                  spec.label = currentColumn.getName();
                  spec.kind = currentColumn.getKind();
                  combo.replaceUserDefinedItem(spec);
               } else {
                  combo.setSelectedItem(spec);
               }
            }
            fieldCombos.add(combo);
            translationPane.insertComponent(combo);
            docPos++;
            fieldIndex++;
         }
      }
      // The end position offset is one past the content because of Swing's implicit trailing
      // newline, hence the -1 in the length.
      translationDocument.setParagraphAttributes(0, doc.getEndPosition().getOffset() - 1, paragraphAttributes, false);
      updating = false;
   }

   private void hideError() {
      hasError = false;
      if (errorArea != null) {
         errorArea.setText(null);
      }
      if (errorPanel != null) {
         errorPanel.setVisible(false);
      }
   }

   private void showError(final String errorText) {
      // hasError alone is what updateValidity reads; the panel visibility is only the visual side.
      hasError = true;
      if (errorArea != null) {
         errorArea.setText("Syntax error: " + errorText);
      }
      if (errorPanel != null) {
         errorPanel.setVisible(true);
      }
   }

   // The OK button is only available when no errors are displayed.
   @Override
   protected final void updateValidity() {
      createParser(); // shows or hides the syntax error, also when the test pane is empty
      // The OK button needs both no displayed syntax error and a pattern that is not blank.
      boolean enableOK = !hasError && regexField.getText().trim().length() != 0;
      owner.updateOkButton(enableOK);
   }

   @Override
   public final void loadParser(final LogParser p) {
      // Emptied first so parked settings from the previously shown parser never leak into the one
      // being loaded.
      pendingFields.clear();
      if (p == null) {
         fields.clear();
         regexField.setText(null);
         setSelectedLocale(Locale.getDefault());
         dateFormatField.setText(null);
         updateValidity();
      } else {
         // updating suppresses the document listener while the pattern text is set, so the loaded
         // columns are not reconciled against an empty list. The explicit parseAt(0) afterwards
         // then aligns positions; when counts already match, nothing is inserted or removed.
         updating = true;
         fields.clear();
         RegexLogParser ws = (RegexLogParser) p;
         setSelectedLocale(ws.getLocale());
         dateFormatField.setText(ws.getDateFormat());
         fields = ws.copyFields();
         regexField.setText(ws.getPattern());
         updating = false;
         // Simulate a first parse, to finish building the array from the first row
         showParse(parseAt(0));

         owner.clearInfo();
         updateValidity();
      }
   }

   @Override
   public final LogFileParser createParser() {
      String pattern = this.regexField.getText();
      if (pattern.trim().length() == 0) {
         hideError();
         translationPanel.setVisible(false);
         return null;
      }

      try {
         java.util.regex.Pattern.compile(pattern);
         hideError();
      } catch (java.util.regex.PatternSyntaxException e) {
         showError(e.getMessage());
         return null;
      }

      translationPanel.setVisible(true);

      RegexLogParser ws = new RegexLogParser(pattern, this.dateFormatField.getText(), getSelectedLocale());
      ws.setFields(this.fields);
      try {
         return new RegexLogFileParser(ws);
      } catch (java.util.regex.PatternSyntaxException e) {
         showError(e.getMessage());
         return null;
      }
   }

   @Override
   public final boolean canChange() {
      // Refuses to close while a rebuild is in progress.
      return !updating;
   }

   public final boolean isUpdating() {
      return updating;
   }

   @Override
   protected final void onInputChanged() {}
}
