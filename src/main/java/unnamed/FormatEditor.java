/*
 * Builds a log4j-style pattern parser from an ordered row of text, field and newline boxes held in
 * BoxPanel. The three buttons are wired to listeners that add boxes. Selecting a box leads to
 * showField, which flips the card panel to the matching editor and loads the box's values. Edits
 * in the text inputs flow back through SelectedBoxUpdater into updateSelectedBox. loadParser goes
 * the other way, parsing a stored pattern into boxes, while createParser and getParserEntries both
 * rebuild a PatternSource from the boxes and the selected locale.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.mgr.parsers.Log4jPatternLogFileParser;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

public final class FormatEditor extends ParserTypePanel {

   /**
    * Holds the boxes in order; its selection decides which card is shown and which box
    * updateSelectedBox writes to.
    */
   BoxPanel boxPanel = null;
   JTextField textField = new JTextField();
   JComboBox < String > fieldCombo = null;
   /**
    * Holds the date pattern when the date field is chosen and the field name when the user-defined
    * field is chosen; updateFieldInputs hides it for every other choice.
    */
   JTextField fieldFormatField = new JTextField(); // enter your field name or pattern in this text box
   private JButton addTextButton = new JButton("Add text");
   private JButton addFieldButton = new JButton("Add field");
   private JButton addNewLineButton = new JButton("Add new line");
   private CardLayout cardLayout = new CardLayout();
   private JPanel cardPanel = null;
   private JLabel fieldFormatLabel = null;
   private JLabel dateHelpLabel = null;

   public FormatEditor(final NewParserDialog owner) {
      super(owner);
      boxPanel = new BoxPanel(this);
      addTextButton.setBackground(FormatBox.BLUE_DARK);
      addFieldButton.setBackground(FormatBox.RED_DARK);
      addNewLineButton.setBackground(FormatBox.GREEN_DARK);

      // This label string must match the literal compared in updateFieldInputs and used by
      // loadParser for user-defined fields.
      fieldCombo = new JComboBox < String > (buildClassNames("User defined field"));
      fieldCombo.addItemListener(new BoxFieldSelectListener(this));

      JPanel editorPanel = buildEditorPanel();
      JPanel localePanel = createLocalePanel();
      localePanel.setBorder(new EmptyBorder(8, 0, 0, 0));

      JPanel panel = new JPanel(new BorderLayout(0, 0));
      {
         JPanel northPanel = new JPanel(new BorderLayout(0, 6));
         panel.add(northPanel, BorderLayout.NORTH);

         // The horizontal scrollbar is always shown so a long row of boxes can scroll sideways;
         // boxPanel receives the viewport it sits in.
         JScrollPane scrollPanel = new JScrollPane(boxPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
         northPanel.add(scrollPanel, BorderLayout.NORTH);

         northPanel.add(editorPanel, BorderLayout.CENTER);
         northPanel.add(localePanel, BorderLayout.SOUTH);
         panel.setBorder(new EmptyBorder(5, 5, 5, 5));
         boxPanel.setViewport(scrollPanel.getViewport());
      }

      // ---- PARSER PANEL -----
      setLayout(new BorderLayout(5, 5));
      add(panel, BorderLayout.CENTER);

      addTextButton.addActionListener(new ParserOwnerAddListener(this));
      addFieldButton.addActionListener(new AddFieldBoxListener(this));
      addNewLineButton.addActionListener(new AddNewLineBoxListener(this));

      // One listener serves both inputs; updateSelectedBox decides which value to copy from the
      // type of the selected box.
      DocumentListener documentListener = GuiUtils.toDocumentListener(new ParserOwnerRefreshTask(this));
      textField.getDocument().addDocumentListener(documentListener);
      fieldFormatField.getDocument().addDocumentListener(documentListener);
   }

   @Override
   protected final void updateValidity() {
      // OK is enabled as soon as at least one box exists.
      owner.updateOkButton(!boxPanel.getBoxes().isEmpty());
   }

   @Override
   protected final LogParser[] getParserEntries() {
      // The same pattern that createParser builds, wrapped in a SimpleLogParser named from the
      // dialog's name field.
      Log4jPatternLogParser pattern = LogParser.buildPattern(boxPanel.getBoxes(), getSelectedLocale());
      SimpleLogParser td = new SimpleLogParser(pattern);
      td.setName(owner.getNameField().getText());
      return new LogParser[] { td };
   }

   @Override
   protected final void onInputChanged() {}

   private final JPanel buildEditorPanel() {
      // Text panel
      dateHelpLabel = createDateHelpLabel();
      dateHelpLabel.setBorder(new EmptyBorder(2, 4, 0, 0));

      JPanel textPanel = new JPanel();
      {
         GridBagConstraints constraints;
         {
            constraints = new GridBagConstraints();
            constraints.insets = new Insets(2, 2, 2, 2);
            constraints.fill = GridBagConstraints.HORIZONTAL;
         }

         UiHelper.layoutRow(textPanel, new Component[] { new JLabel("Text: "), textField }, 1, constraints);
      }

      JPanel fieldPanel = new JPanel();
      {
         JLabel label;
         {
            label = new JLabel("Field: ");
            label.setHorizontalAlignment(JLabel.RIGHT);
            label.setBorder(new EmptyBorder(4, 0, 0, 0));
         }

         fieldFormatLabel = new JLabel();
         {
            fieldFormatLabel.setHorizontalAlignment(JLabel.RIGHT);
            fieldFormatLabel.setBorder(new EmptyBorder(1, 0, 0, 0));
         }

         GridBagLayout fieldLayout = new GridBagLayout();
         {
            fieldPanel.setLayout(fieldLayout);

            Component[][] components = { { label, fieldCombo }, { fieldFormatLabel, fieldFormatField, dateHelpLabel } };

            GridBagConstraints constraints;
            {
               constraints = new GridBagConstraints();
               constraints.insets = new Insets(5, 2, 2, 2);
               constraints.fill = GridBagConstraints.HORIZONTAL;
               constraints.anchor = GridBagConstraints.NORTH;
            }

            // Builds a two-row grid where only column 1 takes extra width. The combo in row 0
            // spans two columns, so it lines up with the format field plus help label below it.
            for (int row = 0; row < components.length; row++) {
               constraints.gridy = row;
               for (int col = 0; col < components[row].length; col++) {
                  constraints.gridx = col;
                  constraints.weightx = col == 1 ? 1 : 0;
                  constraints.gridwidth = col == 1 && row == 0 ? 2 : 1;
                  fieldLayout.setConstraints(components[row][col], constraints);
                  fieldPanel.add(components[row][col]);
               }
            }

            constraints.gridwidth = 1; // reset to sane value
         }
      }

      // Route panel
      JPanel routePanel = new JPanel(new FlowLayout());

      // the card panel can hold either textPanel or fieldPanel or routePanel at any given moment in time
      // based on user's action of adding text, field or new line
      this.cardPanel = new JPanel(cardLayout);
      this.cardPanel.add(textPanel, "text");
      this.cardPanel.add(fieldPanel, "field");
      this.cardPanel.add(routePanel, "no");
      // The empty FlowLayout card named "no" is shown at start, when nothing is selected and for
      // newline boxes.
      this.cardLayout.show(this.cardPanel, "no");

      // 3 buttons separating "text panel", "field panel" and "new line panel"
      JPanel buttonPanel = new JPanel();
      {
         buttonPanel.setBorder(new EmptyBorder(0, 15, 0, 0));

         GridBagLayout s = new GridBagLayout();
         {
            buttonPanel.setLayout(s);

            GridBagConstraints constraints;
            {
               constraints = new GridBagConstraints();
               constraints.fill = GridBagConstraints.HORIZONTAL;
               constraints.insets = new Insets(0, 0, 4, 4);
               constraints.gridx = 0;
               constraints.gridy = 0;
            }

            buttonPanel.add(addTextButton, constraints);
            constraints.gridx = 1;
            buttonPanel.add(addFieldButton, constraints);
            constraints.gridx = 0;
            // The newline button sits on the second row and spans both button columns.
            constraints.gridy = 1;
            constraints.gridwidth = 2;
            buttonPanel.add(this.addNewLineButton, constraints);
         }
      }

      // Assemble the panel
      JPanel panel = new JPanel(new BorderLayout(5, 5));
      {
         panel.add(this.cardPanel, BorderLayout.CENTER);
         panel.add(buttonPanel, BorderLayout.EAST);
      }
      return panel;
   }

   /**
    * Rechecks the OK button and clears the dialog's info after any change to the boxes.
    */
   public final void refreshState() {
      updateValidity();
      owner.clearInfo();
   }

   @Override
   public final boolean canChange() {
      // Always closable because this editor never holds an in-progress rebuild.
      return true;
   }

   /**
    * Picks the card from the box type. A text box loads its text. A field box selects its name in
    * the combo, loads its field name, then calls updateFieldInputs so only the relevant inputs are
    * visible.
    */
   public final void showField(final FormatBox xl) {
      String cardName = null;
      if (xl == null || xl instanceof NewLineBox) {
         cardName = "no";
      } else if (xl instanceof TextBox) {
         cardName = "text";
         textField.setText(xl.getText());
      } else if (xl instanceof FieldBox) {
         cardName = "field";
         fieldCombo.setSelectedItem(xl.getText());
         fieldFormatField.setText(((FieldBox) xl).getFieldName());
         updateFieldInputs();
      } else {
         cardName = "N/A";
      }
      this.cardLayout.show(this.cardPanel, cardName);
   }

   @Override
   public final void loadParser(final LogParser p) {
      // A null parser means a new one: no boxes, default locale, and the OK button turned off by
      // updateValidity.
      SimpleLogParser td = (SimpleLogParser) p;
      this.boxPanel.clearBoxes();
      // Clearing the selection first shows the empty card before any boxes are loaded.
      showField((FormatBox) null);
      if (td == null) {
         setSelectedLocale(Locale.getDefault());
         updateValidity();
      } else {
         setSelectedLocale(td.getSettings().getLocale());

         List < FormatBox > components = new ArrayList < FormatBox > ();
         Log4jPatternParser pp = new Log4jPatternParser();
         Log4jPatternLogParser pattern = td.getSettings();
         ParsedPattern result = pp.parse(pattern);
         // Literal strings turn into boxes: empty ones are skipped, the escape token becomes a
         // NewLineBox, and anything else becomes a TextBox with the percent placeholder turned
         // back into "%". Converters become FieldBoxes when their type indexes
         // LogEntry.FIELD_NAMES; index 1 also receives the parsed date format.
         for (Object po : result.parts) {
            if (po instanceof String) {
               String text = po.toString();
               if (text.length() != 0) {
                  // Compares against a backslash followed by n, not against a newline character.
                  if ("\\n".equals(text)) {
                     components.add(new NewLineBox());
                  } else {
                     text = po.toString().replaceAll("<logmx_percent_esc>", "%");
                     components.add(new TextBox(text));
                  }
               }
            } else if (po instanceof PatternConverter) {
               PatternConverter z = (PatternConverter) po;
               int id = z.getType();

               if (id >= 0 && id < LogEntry.FIELD_NAMES.length) {
                  final FieldBox box = new FieldBox(LogEntry.FIELD_NAMES[id]);
                  components.add(box);
                  if (id == 1) {
                     box.setFieldName(result.dateFormat);
                  }
               } else if (id == 99) {
                  // Type 99 becomes the user-defined field box carrying the converter's name.
                  components.add(new FieldBox("User defined field", z.getName()));
               } else {
                  // Any other type is kept visible as a text box that shows the unknown id rather
                  // than being dropped.
                  components.add(new TextBox("<<Invalid field id: " + id + ">>"));
               }
            }
         }
         // Boxes are added in parse order, so the row reads the same as the stored pattern.
         for (FormatBox component : components) {
            boxPanel.addBox(component, false);
         }
         boxPanel.repaint();
         refreshState();
         updateValidity();
      }
   }

   @Override
   public final LogFileParser createParser() {
      // Returns null when there are no boxes; otherwise the parser runs on a pattern built the
      // same way as in getParserEntries.
      List boxes = boxPanel.getBoxes();

      if (boxes.isEmpty()) {
         return null;
      }

      Log4jPatternLogParser pattern = LogParser.buildPattern(boxPanel.getBoxes(), getSelectedLocale());
      return new Log4jPatternLogFileParser(pattern);
   }

   /**
    * Reads the combo selection. The date field shows the format input together with the date help.
    * The user-defined field shows the format input without the help. Any other field hides all
    * three, and the label text is left as it was.
    */
   final void updateFieldInputs() {
      Object item = this.fieldCombo.getSelectedItem();

      // if the user selects the date field then he is allowed to type a date pattern
      boolean isDateField = LogEntry.FIELD_NAMES[1].equals(item);

      boolean isUserDefined = "User defined field".equals(item);

      this.fieldFormatField.setVisible(isDateField || (isUserDefined));
      this.fieldFormatLabel.setVisible(isDateField || (isUserDefined));
      this.dateHelpLabel.setVisible(isDateField);

      if (isDateField) {
         this.fieldFormatLabel
               .setText("<HTML><DIV align=\"right\">Field format:&nbsp;<BR><I><SMALL>(optional)&nbsp;</SMALL></I></DIV></HTML>");
      } else if (isUserDefined) {
         this.fieldFormatLabel
               .setText("<HTML><DIV align=\"right\">Field name:&nbsp;<BR><I><SMALL>(mandatory)&nbsp;</SMALL></I></DIV></HTML>");
      }
   }

   public final JDialog getDialog() {
      return owner;
   }

   // Adds the box right after the selected one, or at the end when nothing is selected
   final void insertBoxAfterSelection(final FormatBox box) {
      FormatBox selected = boxPanel.getSelected();
      if (selected == null) {
         boxPanel.addBox(box, true);
      } else {
         boxPanel.insertBox(box, selected.getIndex() + 1, true);
      }
      refreshState();
   }

   // Returns a field box for the first field type not used yet, else for the last type
   final FieldBox createUnusedFieldBox() {
      ComboBoxModel < String > model = fieldCombo.getModel();
      List boxes = boxPanel.getBoxes();
      for (int index = 0; index < model.getSize(); index++) {
         String name = model.getElementAt(index).toString();
         boolean used = false;
         for (FormatBox box : (List < FormatBox >) boxes) {
            if (box instanceof FieldBox && name.equals(box.getText())) {
               used = true;
               break;
            }
         }
         if (!used) {
            return new FieldBox(name);
         }
      }
      return new FieldBox(model.getElementAt(model.getSize() - 1).toString());
   }

   // Copies the edited text into the selected box
   final void updateSelectedBox() {
      FormatBox selected = boxPanel.getSelected();
      if (selected != null) {
         if (selected instanceof TextBox) {
            selected.setText(textField.getText());
         } else if (selected instanceof FieldBox) {
            ((FieldBox) selected).setFieldName(fieldFormatField.getText());
         }
         boxPanel.repaint();
         refreshState();
      }
   }
}
