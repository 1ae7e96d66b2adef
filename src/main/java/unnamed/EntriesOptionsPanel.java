/*
 * Builds the options tab for the log entries display and hands its controls to callers through
 * getters, which read and write the settings. The controls are created with the object, but
 * buildPanel lays them out and wires the helper listeners, so it must run before the panel is
 * shown. The date format field and its check box are package-visible so the listeners can reach
 * them: the reset and help labels act on the field, and a change listener keeps the field enabled
 * only while the box is checked. The two buttons open the columns dialog and the toolbar
 * customizer.
 */
package unnamed;

import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * 	Options panel for the log entries display.
 */
public final class EntriesOptionsPanel extends BasePanel {
	
	private JCheckBox 
		expandEmittersTreeBox = 
			new JCheckBox("Expand emitters tree after file loading"),
		showOutlineBox = 
			new JCheckBox("Display entries outline on the right"),
		gradientBox = new JCheckBox("Draw gradient on entries table"),
		fullPathBox = new JCheckBox("Display merged files full path");
	/**
	 * Package-visible so CustomDateFormatListener can read its state and enable or disable
	 * dateFormatField to match.
	 */
	JCheckBox logDateFormatBox = new JCheckBox("Display log entries date with custom format ");
	private JCheckBox bookmarkNameBox = new JCheckBox("Display bookmark name on tab, instead of file name ");
	
	/**
	 * These combo boxes are built from the static arrays below. Static initializers run before
	 * instance field initializers, so the arrays are already filled here even though they are
	 * declared further down.
	 */
	private JComboBox<Integer> 
		emittersFontSizeBox = new JComboBox<Integer>(fontSizeChoices),
		entriesFontSizeBox = new JComboBox<Integer>(fontSizeChoices),
		linesPerEntryBox = new JComboBox<Integer>(lineCountChoices),
		levelsPerGroupBox = new JComboBox<Integer>(levelCountChoices);

	/**
	 * Sized for 18 columns of text. Package-visible so the reset listener can write the default
	 * pattern into it and the check box listener can enable or disable it.
	 */
	JTextField dateFormatField = new JTextField(18);

	public EntriesOptionsPanel(PreferencesDialog parent) {
		super(parent);
	}
	
	
	/**
	 * The font size choices are filled by the loop below: i runs from 0 to 17 and stores i + 8,
	 * giving the sizes 8 to 25.
	 */
	private static final Integer[] 
		fontSizeChoices = new Integer[18],
		lineCountChoices = new Integer[]{1,2,3,4,5,6},
		levelCountChoices = new Integer[]{1,2,3,4,5,6};
	static {
		for (int i=0; i<18; i++)
			fontSizeChoices[i] = i + 8;
	}
	
	
	public final void buildPanel() {
		
		setLayout(new BorderLayout());
		// The left-aligned FlowLayout gives the grid its preferred size, so the rows stay packed
		// at the top left instead of stretching over the whole tab.
		JPanel generalPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 20));
		// Seven rows, one for each of the seven p2.add calls at the end of this method. Adding
		// another row means raising this count too.
		JPanel p2 = new JPanel(new GridLayout(7, 1, 2, 5));
		generalPanel.add(p2);
		
		
		
		GuiUtils.installUndoRedo(dateFormatField);
		JLabel dateFormatResetLabel = new JLabel(GuiUtils.DEFAULT_BUTTON_ICON);
		dateFormatResetLabel.setCursor(GuiUtils.HAND_CURSOR);
		dateFormatResetLabel.setToolTipText("Restore default date format");
		dateFormatResetLabel.addMouseListener(new DateFormatResetListener(this));
		JLabel dateFormatHelpLabel = new JLabel(GuiUtils.HELP_ICON);
		dateFormatHelpLabel.setCursor(GuiUtils.HAND_CURSOR);
		dateFormatHelpLabel.setToolTipText("Tell me more about date format");
		dateFormatHelpLabel.addMouseListener(new DateFormatHelpListener(this));
		dateFormatResetLabel.setBorder(new EmptyBorder(0, 8, 0, 8));
		dateFormatHelpLabel.setBorder(new EmptyBorder(0, 6, 0, 0));
		
		
		
		
		// Each row pairs a check box on the west side with a labelled combo box on the east side.
		// The two controls in a row are not related to each other.
		JPanel emitterOptionsPanel = new JPanel(new BorderLayout(4, 0));
		JPanel emitterFontSizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		emitterFontSizePanel.add(new JLabel("Emitters tree font size: "));
		emitterFontSizePanel.add(emittersFontSizeBox);
		emitterOptionsPanel.add(expandEmittersTreeBox, BorderLayout.WEST);
		
		
		emitterOptionsPanel.add(emitterFontSizePanel, BorderLayout.EAST);
		
		
		
		JPanel outlineOptionsPanel = new JPanel(new BorderLayout(4, 0));
		JPanel logEntriesFontSizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		logEntriesFontSizePanel.add(new JLabel("Log entries table font size: "));
		logEntriesFontSizePanel.add(entriesFontSizeBox);
		outlineOptionsPanel.add(showOutlineBox, BorderLayout.WEST);
		
		
		outlineOptionsPanel.add(logEntriesFontSizePanel, BorderLayout.EAST);
		
		
		
		JPanel multilineOptionsPanel = new JPanel(new BorderLayout(4, 0));
		JPanel linesPerEntryPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		linesPerEntryPanel.add(new JLabel("Lines of text per log entry: "));
		linesPerEntryPanel.add(linesPerEntryBox);
		multilineOptionsPanel.add(gradientBox, BorderLayout.WEST);
		multilineOptionsPanel.add(linesPerEntryPanel, BorderLayout.EAST);
		
		
		
		JPanel levelsPerGroupPanel = new JPanel(new BorderLayout(4, 0));
		JPanel levelsPerGroup = new JPanel(new FlowLayout(FlowLayout.LEFT));
		levelsPerGroup.add(new JLabel("Max. levels per group in log levels slider: "));
		levelsPerGroup.add(levelsPerGroupBox);
		levelsPerGroupPanel.add(fullPathBox, BorderLayout.WEST);
		levelsPerGroupPanel.add(levelsPerGroup, BorderLayout.EAST);
		
		
		
		
		// Zero gaps keep the check box, the text field and the two icon labels packed together on
		// one line.
		JPanel dateFormatPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		dateFormatPanel.add(logDateFormatBox);
		dateFormatPanel.add(dateFormatField);
		dateFormatPanel.add(dateFormatResetLabel);
		dateFormatPanel.add(dateFormatHelpLabel);
		dateFormatPanel.setBorder(new EmptyBorder(6, 0, 0, 0));
		
		
		
		JPanel bookmarkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
		bookmarkPanel.add(bookmarkNameBox);
		
		
		
		
		
		
		JPanel customizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		JButton entryTableButton = new JButton("Entries table columns...");
		entryTableButton.addActionListener(new EntriesColumnsListener(this));
		JButton toolbarButton = new JButton("Customize toolbar...");
		toolbarButton.addActionListener(new ToolbarCustomizeListener(this));
		customizePanel.setBorder(new EmptyBorder(10, 0, 0, 0));
		customizePanel.add(entryTableButton);
		customizePanel.add(toolbarButton);
		
		
		
		
		p2.add(emitterOptionsPanel);
		p2.add(outlineOptionsPanel);
		p2.add(multilineOptionsPanel);
		p2.add(levelsPerGroupPanel);
		p2.add(dateFormatPanel);
		p2.add(bookmarkPanel);
		p2.add(customizePanel);
		// Added at NORTH so the tab keeps the rows at their natural height when the dialog is
		// taller.
		add(generalPanel, BorderLayout.NORTH);
		
		// The listener is attached first, then the box is checked and unchecked. An unchecked box
		// set to false again would fire no change event, so the toggle is needed to make the
		// listener disable the field. Saved settings must be applied after this method to take
		// effect.
		logDateFormatBox.addChangeListener(new CustomDateFormatListener(this));
		logDateFormatBox.setSelected(true);
		logDateFormatBox.setSelected(false);
	}
	
	/**
	 * There is nothing to reload, so the refresh hook does nothing for this tab.
	 */
	@Override
	public final void refresh() {
	}
	
	/**
	 * The getters return the live components, so callers read the user's choices and apply stored
	 * settings directly on them.
	 */
	public final JComboBox<Integer> getEntriesFontSizeBox() {
		return entriesFontSizeBox;
	}

	public final JCheckBox getFullPathBox() {
		return fullPathBox;
	}

	public final JComboBox<Integer> getLinesPerEntryBox() {
		return linesPerEntryBox;
	}

	public final JComboBox<Integer> getEmittersFontSizeBox() {
		return emittersFontSizeBox;
	}

	public final JComboBox<Integer> getLevelsPerGroupBox() {
		return levelsPerGroupBox;
	}
	
	public final JCheckBox getExpandEmittersBox() {
		return expandEmittersTreeBox;
	}

	public final JCheckBox getOutlineBox() {
		return showOutlineBox;
	}

	public final JCheckBox getGradientBox() {
		return gradientBox;
	}

	public final JCheckBox getLogDateFormatBox() {
		return logDateFormatBox;
	}

	public final JTextField getDateFormatField() {
		return dateFormatField;
	}

	public final JCheckBox getBookmarkNameBox() {
		return bookmarkNameBox;
	}

}
