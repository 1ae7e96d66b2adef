/*
 * Builds one editable filter condition as a row of controls: remove icon, AND/OR combo, spacer,
 * field combo, operator combo, level combo or value text field, and case checkbox. The chosen
 * field decides the operand type, and the type decides the operator list (updateOperators). The
 * type and chosen operator then decide which value control is shown (refreshControls, through
 * getEffectiveType). buildFilter turns the controls into a LogFilter, and setFilter loads one
 * back, setting the field first so the operator list matches before the operator and value are
 * restored. The owning FilterBarPanel's isApplyEnabled chooses the tooltips, whether Enter is
 * handled and where the date picker opens. The highlight flag tracks whether the row is shown as
 * applied.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.LogFilter;
import com.tortaria.logmx.business.LogLevel;
import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.HoverIconLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public final class FilterRowPanel extends JPanel {
    /**
     * Its user fields fill the field combo in reloadFields, and its parser supplies the picker's
     * reference date in apply mode.
     */
    final ViewModel owner;
    FilterBarPanel filters = null;
    JComboBox<ColumnKey> fieldCombo = null;
    JComboBox<String> operatorCombo = new JComboBox<>();
    private JComboBox<String> levelCombo = new JComboBox<>();
    JTextField valueField = new JTextField();
    private JCheckBox caseCheck = new JCheckBox("Case sensitive");
    /**
     * Choosing "AND" sets the and flag of built filters; setFilter chooses "AND" when the filter's
     * inverted flag is set.
     */
    JComboBox<String> andOrCombo = new JComboBox<>(new String[] {"AND", "OR"});

    private JComponent andOrSpacer = null;
    private JLabel removeLabel = null;
    /**
     * The type the operator list was last built for. It starts null and getSelectedType never
     * returns null, so the first updateOperators call always rebuilds the list.
     */
    private OperandType operandType = null;
    /**
     * Stays true until the constructor ends, so the reset call there rebuilds the operator list
     * even when the type has not changed.
     */
    private boolean constructing = true;
    /**
     * reset and setFilter clear this while they set the field combo themselves, then set it back.
     */
    boolean listening = true;
    private boolean collapsed = false;
    /**
     * highlight sets this and unhighlight clears it. applyHighlight uses it to dim an edited
     * applied row, and FilterBarPanel reads it to label the folded panel.
     */
    private boolean highlighted = false;
    /**
     * These three tooltips are chosen once in the constructor, depending on whether the bar has an
     * apply button.
     */
    private String simpleTooltip = null;
    private String dateTooltip = null;
    private String regexTooltip = null;
    private static final Color activeColor = GuiUtils.LIGHT_BLUE;
    private static final Color plainColor = Color.WHITE;
    /**
     * The dimmed shade shown on an applied row after its field or operator changes.
     */
    private static final Color dimmedColor = GuiUtils.brighten(activeColor, .75f);
    /**
     * The locale is read once, so both formats parse and print month names in the language that
     * was the default when the class loaded.
     */
    private static final Locale defaultLocale = Locale.getDefault();
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("d MMMM yyyy, HH:mm:ss.SSS", defaultLocale);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy", defaultLocale);
    /**
     * Built once in the static block and appended to every invalid-date error from buildFilter.
     */
    public static final String formatHelp;

    static {
		// The example lines use the time the class was loaded.
		Date now = new Date();
		formatHelp = new StringBuilder("Valid formats are:\n\n")
			    .append("d MMMM yyyy, HH:mm:ss.SSS").append("   (date+time)").append("\n")
			    .append("d MMMM yyyy").append("   (date only)").append("\n\n")
			    .append("With both formats using \"").append(defaultLocale.getDisplayLanguage()).append("\" language. Examples:\n")
			    .append(dateTimeFormat.format(now)).append("\n")
			    .append(dateFormat.format(now))
			    .toString();
    }

    FilterRowPanel(ViewModel owner, FilterBarPanel filters) {
		super(new GridBagLayout());
		this.owner = owner;
		this.filters = filters;
		fieldCombo = new JComboBox<ColumnKey>();
		FilterFieldCellRenderer fieldCellRenderer = new FilterFieldCellRenderer(this);
		fieldCombo.setRenderer(fieldCellRenderer);
		// The field list is filled before the item listener is added, so this first fill sends no
		// events to it.
		reloadFields();
		fieldCombo.addItemListener(new FieldSelectListener(this));
		operatorCombo.addItemListener(new OperatorSelectListener(this));
		valueField.getDocument().addDocumentListener(GuiUtils.toDocumentListener(new FilterValueChangeListener(this)));

		levelCombo.addItemListener(new LevelSelectListener(this));
		andOrCombo.addItemListener(new AndOrSelectListener(this));
		// The default label background is passed to the level renderer.
		Color transparent = new JLabel().getBackground();
		LevelCellRenderer levelCellRenderer = new LevelCellRenderer(this, transparent);
		levelCombo.setRenderer(levelCellRenderer);
		populateLevels();

		// Without an apply button the tooltips are plain. With one, they mention Enter, and a key
		// listener is added to the value field.
		if(!this.filters.isApplyEnabled()) {
			simpleTooltip = "Enter value to match";
			dateTooltip = new StringBuilder("<HTML>")
			    .append("Click to pick a date, or <B>Ctrl+Click</B> to edit date")
			    .append("</HTML>")
			    .toString();
			regexTooltip = "Enter regular expression to match";
		} else {
			simpleTooltip = new StringBuilder("<HTML>")
			    .append("Enter value to match, then press <B>ENTER</B> to apply filter")
			    .append("</HTML>")
			    .toString();
			dateTooltip = new StringBuilder("<HTML>")
			    .append("Click to pick a date, or <B>Ctrl+Click</B> to edit date,")
			    .append("<BR>then press <B>ENTER</B> to apply filter")
			    .append("</HTML>")
			    .toString();
			regexTooltip = new StringBuilder("<HTML>")
			    .append("Enter regular expression to match, then press <B>ENTER</B> to apply filter")
			    .append("</HTML>")
			    .toString();
			valueField.addKeyListener(new ValueKeyListener(this));
		}

		GuiUtils.addNoOpMouseListener(valueField);
		valueField.setToolTipText(simpleTooltip);
		valueField.addMouseListener(new ValueMouseListener(this));
		removeLabel = new HoverIconLabel(GuiUtils.REMOVE_ICON, GuiUtils.REMOVE_HOT_ICON, "Remove this filter", new RemoveFilterAction(this));
		removeLabel.setBorder(new EmptyBorder(0, 0, 0, 2));
		andOrSpacer = new AndOrSpacer(this);
		// Array order is the grid column order; removeLabel is column 0 and caseCheck is column 7.
		Component[] combos = {
			removeLabel, andOrCombo, andOrSpacer, fieldCombo, operatorCombo, levelCombo, valueField, caseCheck
		};
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(2, 2, 2, 2);
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.gridy = 0;
		Object e = null;

		// weightx becomes 1.0 at levelCombo and is not reset until caseCheck. So levelCombo and
		// valueField share the extra width, while columns 0 to 4 and caseCheck get 0.
		for(int index=0;index < combos.length;index++) {
			Component component = combos[index];
			constraints.gridx = index;
			if(component== levelCombo) constraints.weightx = 1.0;
			else if(component == caseCheck) constraints.weightx = 0.0;
			add(component, constraints);
		}
		// Runs while constructing is still true, so the operator list is built even if reset finds
		// the type unchanged.
		reset();
		constructing = false;
    }

    /**
     * When the field's type equals the last built type, only the default operator is reselected,
     * and the method returns unless the panel is still being built. Otherwise the list is rebuilt.
     * A level field gets 12 operators, starting with indexes 0 and 1. An integer or double field
     * gets 14, starting with 8, 10, 9 and 11. A date field gets 6: 2, 3, 8, 10, 9 and 11. Any
     * other field gets 10, starting with 2 and 3.
     */
    final void updateOperators() {
		OperandType operandType1;
		if((operandType1 = getSelectedType()) == operandType) {
			selectDefaultOperator();
			// the operator list is only rebuilt for an unchanged type while the panel is being built
			if(!constructing) return;
		}
		applyHighlight();
		// operandType still holds the old type here, so the value text is cleared on any switch
		// into or out of DATE, because date text and other values do not share a format.
		if(operandType== OperandType.DATE|| operandType1 == OperandType.DATE)
			valueField.setText(null);
		valueField.setToolTipText(operandType1 == OperandType.DATE? dateTooltip: simpleTooltip);
		operandType = operandType1;
		// After removeAllItems nothing is selected, so the first item added next becomes the
		// selection unless selectDefaultOperator changes it.
		operatorCombo.removeAllItems();
		if(operandType1 == OperandType.LOG_LEVEL) {
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[0]);
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[1]);
		} else if(operandType1 == OperandType.INTEGER || operandType1 == OperandType.DOUBLE) {
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[8]);
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[10]);
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[9]);
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[11]);
		}
		operatorCombo.addItem(LogFilter.OPERATOR_NAMES[2]);
		operatorCombo.addItem(LogFilter.OPERATOR_NAMES[3]);

		if(operandType1 == OperandType.DATE) {
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[8]);
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[10]);
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[9]);
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[11]);
		} else {
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[4]);
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[12]);
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[13]);
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[14]);
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[5]);
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[15]);
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[6]);
			operatorCombo.addItem(LogFilter.OPERATOR_NAMES[7]);
			// For non-date fields, a MESSAGE field then gets operator 5 selected.
			selectDefaultOperator();
		}
		refreshControls();
    }

    /**
     * Visibility follows the effective type: a level operand shows levelCombo and hides
     * valueField, and caseCheck appears only for a string operand. The tooltip uses the regex text
     * for operators 6 and 7. Otherwise it uses the date text when the selected field type is DATE,
     * and the simple text in all other cases.
     */
    final void refreshControls() {
		applyHighlight();
		OperandType et = getEffectiveType();
		levelCombo.setVisible(et == OperandType.LOG_LEVEL);
		valueField.setVisible(et != OperandType.LOG_LEVEL);
		caseCheck.setVisible(et == OperandType.STRING);
		OperandType type = getSelectedType();
		Object selectedItem = operatorCombo.getSelectedItem();
		int regex = LogFilter.OPERATOR_NAMES[6].equals(selectedItem) || LogFilter.OPERATOR_NAMES[7].equals(selectedItem)? 1: 0;
		String helpTopic = regex != 0? regexTooltip: type == OperandType.DATE? dateTooltip: simpleTooltip;
		valueField.setToolTipText(helpTopic);
    }

    /**
     * Only the MESSAGE field gets a preset operator; every other field keeps whatever the combo
     * already selects.
     */
    private void selectDefaultOperator() {
		if(unnamed.LogLevel.MESSAGE.equals(fieldCombo.getSelectedItem()))
			operatorCombo.setSelectedItem(LogFilter.OPERATOR_NAMES[5]);
    }

    /**
     * No selection counts as STRING. The LEVEL and DATE keys are matched by equality before the
     * type character is checked, so they win even if their type character is 'i' or 'd'.
     */
    public final OperandType getSelectedType() {
		ColumnKey field;
		if((field = (ColumnKey) fieldCombo.getSelectedItem()) == null) return OperandType.STRING;
		else if(unnamed.LogLevel.LEVEL.equals(field)) return OperandType.LOG_LEVEL;
		else if(unnamed.LogLevel.DATE.equals(field)) return OperandType.DATE;
		char type = field.getType();
		if(type == 'i') return OperandType.INTEGER;
		else if(type == 'd') return OperandType.DOUBLE;
		return OperandType.STRING;
    }

    /**
     * A numeric field stays numeric only for operators 8 to 11, 2 and 3; any other operator turns
     * it into a STRING operand. For example, an integer field with operator 4 shows caseCheck, and
     * buildFilter builds a string filter. A level field stays LOG_LEVEL only for operators 0 to 3.
     * With no operator selected, the field's own type is kept.
     */
    private OperandType getEffectiveType() {
		OperandType type;
		if((type = getSelectedType()) == OperandType.STRING) return OperandType.STRING;
		else if(type == OperandType.DATE) return OperandType.DATE;
		else if(type == OperandType.INTEGER || type == OperandType.DOUBLE) {
			Object operator;
			if((operator = operatorCombo.getSelectedItem()) == null) return type;
			String op = operator.toString();
			int textOp = op.equals(LogFilter.OPERATOR_NAMES[11]) || op.equals(LogFilter.OPERATOR_NAMES[9]) ||
			op.equals(LogFilter.OPERATOR_NAMES[10]) || op.equals(LogFilter.OPERATOR_NAMES[8]) ||
			op.equals(LogFilter.OPERATOR_NAMES[2]) || op.equals(LogFilter.OPERATOR_NAMES[3])? 1: 0;
			if(textOp != 0) return type;
			else return OperandType.STRING;
		} else {
			Object operator;
			if((operator = operatorCombo.getSelectedItem()) == null) return OperandType.LOG_LEVEL;
			String op = operator.toString();
			int textOp =  op.equals(LogFilter.OPERATOR_NAMES[0])|| op.equals(LogFilter.OPERATOR_NAMES[1])|| op.equals(LogFilter.OPERATOR_NAMES[2]) ||op.equals(LogFilter.OPERATOR_NAMES[3])? 1: 0;
			if(textOp != 0) return OperandType.LOG_LEVEL;
			return OperandType.STRING;
		}
    }

    /**
     * A key that is not in the list leaves the selection unchanged, because the combo box is not
     * editable.
     */
    public final void selectField(ColumnKey key) {
		fieldCombo.setSelectedItem(key);
    }

    /**
     * The field is set with listening off, and then updateOperators rebuilds the operator list
     * directly. Operator 5 is then selected, the value is cleared and focus moves to the value
     * field.
     */
    public final void reset() {
		listening = false;
		fieldCombo.setSelectedItem(unnamed.LogLevel.MESSAGE);
		listening = true;
		updateOperators();
		operatorCombo.setSelectedItem(LogFilter.OPERATOR_NAMES[5]);
		valueField.setText(null);
		valueField.requestFocus();
    }

    /**
     * FilterBarPanel passes false as the first flag only for its first row, so that row hides the
     * AND/OR combo. It shows the spacer only when there is more than one row.
     */
    public final void setControlsVisible(boolean singleFilter, boolean andOrFirst) {
		andOrCombo.setVisible(singleFilter);
		andOrSpacer.setVisible(andOrFirst);
    }

    /**
     * The field is set first with listening off, then updateOperators rebuilds the operator list
     * for that type, and only then is the operator chosen by its index. Choosing the operator
     * earlier would be lost in the rebuild. The value goes to levelCombo for level 4, is formatted
     * as a date for level 1, and otherwise goes into the text field as an integer, double or
     * string.
     */
    public final void setFilter(LogFilter filter) {
		andOrCombo.setSelectedItem(filter.inverted? "AND": "OR");
		listening = false;
		fieldCombo.setSelectedItem(filter.field);
		listening = true;
		updateOperators();
		operatorCombo.setSelectedItem(LogFilter.OPERATOR_NAMES[filter.operatorId]);
		if(filter.field.getLevel() == 4) levelCombo.setSelectedItem(filter.stringValue);
		else if(filter.field.getLevel() == 1) {
			// This is a reference comparison: a date that is the LogFilter.EPOCH object leaves the
			// field blank, and FilterBarPanel.setDateRange puts EPOCH in place of a missing start
			// or end. exactTime picks the format that includes the time.
			if(filter.dateValue != LogFilter.EPOCH) {
				SimpleDateFormat format = filter.exactTime? dateTimeFormat: dateFormat;
				valueField.setText(format.format(filter.dateValue));
			}
		} else if(filter.field.getType() == 'i')
			valueField.setText(Integer.toString(filter.intValue.intValue()));
		else if(filter.field.getType() == 'd')
			valueField.setText(Double.toString(filter.doubleValue.doubleValue()));
		else valueField.setText(filter.stringValue);
		caseCheck.setSelected(filter.caseSensitive);
    }

    /**
     * Reads the controls into a new LogFilter according to the effective type. Parse failures are
     * rethrown with a readable message, which FilterBarPanel.getFilters shows together with the
     * row number. For example, an integer field with operator 8 and text "42" gives an int filter
     * with operator id 8. The text "4x" gives the error Invalid integer operand#2 "4x".
     */
    public final LogFilter buildFilter() throws Exception {
		boolean and=  "AND".equals(andOrCombo.getSelectedItem());
		ColumnKey field = (ColumnKey) fieldCombo.getSelectedItem();
		String operatorName = operatorCombo.getSelectedItem().toString();
		byte operatorId  =0;
		// Finds the index of the chosen operator name by a linear search; if no name matches, the
		// id stays 0.
		for(byte op=0;op < LogFilter.OPERATOR_NAMES.length; op++) {
			if(LogFilter.OPERATOR_NAMES[op].equals(operatorName)){operatorId = op; break;}
		}
		OperandType effectiveType;
		String stringValue;
		if((effectiveType = getEffectiveType()) == OperandType.STRING) stringValue = valueField.getText();
		else if(effectiveType == OperandType.LOG_LEVEL) stringValue = levelCombo.getSelectedItem().toString();
		else {
			if(effectiveType == OperandType.INTEGER) {
				try {
					int intValue = Integer.parseInt(valueField.getText(), 10);
					return new LogFilter(and, field, operatorId, intValue);
				} catch(Exception e) {
					throw new Exception(new StringBuilder("Invalid integer operand#2 \"").append(valueField.getText()).append("\".").toString(), e);
				}
			} else if(effectiveType == OperandType.DOUBLE) {
				try {
					double doubleValue = Double.parseDouble(valueField.getText());
					return new LogFilter(and, field, operatorId, doubleValue);
				} catch(Exception e) {
					throw new Exception(new StringBuilder("Invalid double operand#2 \"").append(valueField.getText()).append("\".").toString(), e);
				}
			}
			String dateString;
			// Text that is blank after trimming is rejected before any format is tried.
			if((dateString = valueField.getText()).trim().length() == 0)
				throw new Exception("No date specified for filter.");
			// getDateFormat may return null; parse then fails inside the try below, and the user
			// gets the same invalid-date message with formatHelp.
			SimpleDateFormat dateFormat = getDateFormat();
			Date dateValue;
			try {
				dateValue = dateFormat.parse(dateString);
			} catch(Exception e) {
				throw new Exception(new StringBuilder("Invalid date \"").append(dateString).append("\". ").append(formatHelp).toString(), e);
			}
			// The last flag records whether the text included a time.
			return new LogFilter(and, field, operatorId, dateValue, dateFormat == dateTimeFormat);
		}
		// Level operands also reach this point, and they carry the checkbox state even though
		// caseCheck is hidden for them.
		boolean caseSensitive = caseCheck.isSelected();
		return new LogFilter(and, field, operatorId, stringValue, caseSensitive);
    }

    @Override
    public final void setEnabled(boolean enable) {
		removeLabel.setEnabled(enable);
		fieldCombo.setEnabled(enable);
		operatorCombo.setEnabled(enable);
		levelCombo.setEnabled(enable);
		valueField.setEnabled(enable);
		caseCheck.setEnabled(enable);
		andOrCombo.setEnabled(enable);
    }

    /**
     * Rebuilds the level list from LogLevels, sorted by name, and keeps the previous level if it
     * still exists. If nothing ends up selected and levels exist, the first sorted name is chosen.
     */
    public final void populateLevels() {
		String level = (String) levelCombo.getSelectedItem();
		String[] names = new String[LogLevels.getAllLevels().size()];
		int index = 0;
		for(LogLevel logLevel : LogLevels.getAllLevels()) {
			names[index] = logLevel.name;
			index++;
		}
		Arrays.sort(names);
		DefaultComboBoxModel model;
		(model = (DefaultComboBoxModel) levelCombo.getModel()).removeAllElements();
		for(String levelName : names) model.addElement(levelName);
		levelCombo.setSelectedItem(level);
		if(levelCombo.getSelectedItem() == null && levelCombo.getItemCount() != 0)
			levelCombo.setSelectedIndex(0);
    }

    /**
     * Reloads the owner's fields and keeps the old selection if that key is still in the list.
     * Otherwise the first new key, selected when it was added, stays selected.
     */
    public final void reloadFields() {
		List<ColumnKey> newKeys = Application.userFieldsOfFile(owner);
		Object selectedKey;
		selectedKey = fieldCombo.getSelectedItem();
		fieldCombo.removeAllItems();
		for(ColumnKey newKey : newKeys)
			fieldCombo.addItem(newKey);
		fieldCombo.setSelectedItem(selectedKey);
    }

    final void focusValue() {
		valueField.requestFocus();
    }

    /**
     * Opens a DateRangePanel just below the value field: in the dialog's layered pane when there
     * is no apply button, and in the main window's otherwise. The picker offers a single date
     * unless the operator is 9 or 11, and shows the time only for operators 8 to 11.
     */
    final void showPicker() {
		JLayeredPane rootPane;
		MainWindow mainWindow = MainWindow.getInstance();
		if(!filters.isApplyEnabled()) rootPane = filters.getDialog().getLayeredPane();
		else rootPane = mainWindow.getLayeredPane();
		
		final Point location  = SwingUtilities.convertPoint(valueField, 0, 0, rootPane);	
		// Subtracting 1 makes the picker overlap the field's bottom edge by one pixel.
		location.y += valueField.getHeight() -1;
		// In dialog mode the position is clamped to fit a 400 by 250 area. For example, a 600-wide
		// pane with x at 350 gives 350 + 400 > 600, so x becomes 200.
		if(!filters.isApplyEnabled()) {
			// keep the picker inside the dialog
			Dimension parentSize =rootPane.getSize();
			if(location.x+400 > parentSize.width)
				location.x = parentSize.width -400;
			if(location.y+250 > parentSize.height)
				location.y = parentSize.height -250;
		}

		Object selectedItem = operatorCombo.getSelectedItem();
		boolean fromOp = LogFilter.OPERATOR_NAMES[11].equals(selectedItem) || LogFilter.OPERATOR_NAMES[9].equals(selectedItem);
		boolean toOp = LogFilter.OPERATOR_NAMES[10].equals(selectedItem) || LogFilter.OPERATOR_NAMES[8].equals(selectedItem);
		boolean single = !fromOp;
		Date referenceDate = new Date();

		// In apply mode the reference date is the absolute date of the first visible entry, if its
		// parser gives one. Any exception is printed, and the current time is kept instead.
		if(filters.isApplyEnabled()) {
			try {
				List<LogEntry> entries;
				if((entries = mainWindow.getVisibleEntries()).size() > 0) {
					LogEntry first = entries.get(0);
					LogFileParser parser;
					Date refDate;
					if((parser = owner.getParser(first)) != null && (refDate = parser.getAbsoluteEntryDate(first)) != null)
					referenceDate = refDate;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		final DateRangePanel picker;
		final CalendarPanel chooser = (picker = new DateRangePanel(single, new DatesSelectionListener(this))).getDateChooser();
		picker.setBounds(location.x, location.y, 400, 252);
		chooser.setDateAndSelect(referenceDate, true, false);
		chooser.setTimeVisible(fromOp || toOp);
		chooser.addListener(new NoOpNotifier(this));
		// Text already in the field is parsed with the format it matches and preselected in the
		// picker; text that fails to parse is ignored, and the reference date stays.
		if(valueField.getText().length() != 0) {
			SimpleDateFormat dateFormat = getDateFormat();
			try {
				Date date = dateFormat.parse(valueField.getText());
				chooser.setDate(date, dateFormat == dateTimeFormat);
				chooser.setDateAndSelect(date, true, dateFormat == dateTimeFormat);
				chooser.isActive(single);
			} catch(Exception e) { }
		}
		// JLayeredPane needs an Integer layer; layer 99 at position 0 puts the picker in front of
		// the normal content.
		rootPane.add(picker, Integer.valueOf(99), 0);
    }

    /**
     * The date-and-time pattern is tried first. DateFormat.parse(String) may stop before the end
     * of the text, so the date-only pattern would also accept date-and-time text and drop the
     * time. Text with ':' or ',' that failed the full pattern therefore gets null rather than the
     * date-only pattern. Date-only text lacks the comma and time, so it fails the first pattern
     * and is then tried with the second.
     */
    private SimpleDateFormat getDateFormat() {
		String dateStr = valueField.getText();
		try { dateTimeFormat.parse(dateStr); return dateTimeFormat; }
		catch(ParseException e) {
			if(dateStr.contains(":")|| dateStr.contains(",")) return null;
			else {
				try { dateFormat.parse(dateStr); return dateFormat; }
				catch(ParseException e1) { return null; }
			}
		}
    }

    public final void setRemoveVisible(boolean removeVisible) {removeLabel.setVisible(removeVisible);}
    public final boolean isCollapsed() {return collapsed;}
    /**
     * Collapsing hides every editor along with the level combo, the AND/OR combo and the remove
     * icon. Expanding shows the main editors and then calls refreshControls, which hides whichever
     * of valueField or levelCombo and caseCheck the type does not use. Restoring the AND/OR combo
     * and the remove icon is left to FilterBarPanel.
     */
    public final void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
		boolean expand = !collapsed;
		fieldCombo.setVisible(expand);
		operatorCombo.setVisible(expand);
		valueField.setVisible(expand);
		caseCheck.setVisible(expand);
		if(collapsed) {
			levelCombo.setVisible(false);
			andOrCombo.setVisible(false);
			setRemoveVisible(false);
		} else refreshControls();
    }

    /**
     * Marks the row as applied; FilterBarPanel.refreshAll calls this on every row.
     */
    public final void highlight() {
		valueField.setBackground(activeColor);
		levelCombo.setBackground(activeColor);
		highlighted = true;
    }

    public final void unhighlight() {
		valueField.setBackground(plainColor);
		levelCombo.setBackground(plainColor);
		highlighted = false;
    }

    /**
     * Only already applied rows change, to the dimmed shade. The flag stays set, so the row still
     * counts as applied when the bar is folded.
     */
    final void applyHighlight() {
		if(highlighted) {
			valueField.setBackground(dimmedColor);
			levelCombo.setBackground(dimmedColor);
		}
    }

    /**
     * FilterBarPanel.setFilterValue calls this through invokeLater after selecting a field, once
     * pending events have been handled.
     */
    public final void showOperatorPopup() {
		operatorCombo.showPopup();
    }

    public final boolean isHighlighted() {
		return highlighted;
    }
}
