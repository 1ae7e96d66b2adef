package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;

/**
 * Represents a dialog box tab that displays fields for a CSV file export.
 * 
 */
public final class CsvExportPanel extends FileExportPanel {

    /**
     * Combo box used to edit CSV entries separator. It can be a value from
     * [ , ; ] or something else.
     */
    JComboBox<String> separatorBox = null;

    /**
     * Tells if {@link #separatorBox} is user-editable. If it's not, than it's
     * value must not be used as separator to produce CSV entries.
     */
    private boolean separatorEditable = false;

    /**
     * Text field used to specify file to export.
     */
    JTextField fileField = null;

    /**
     * Text field used to set the date format.
     */
    JTextField dateFormatField = null;
    
    /**
     * Creates a checkbox that asks whether fields header should be exported or not.
     */
    private JCheckBox headerCheckBox = new JCheckBox("Write fields header");
    
    /**
     * Creates a checkbox that asks whether file should be flushed or appended.
     */
    private JCheckBox appendCheckBox = new JCheckBox("Append to file");

    /**
     * Checkbox to enable/disable the automated protection of field separators
     * and double quotes in exported fields.
     */
    private JCheckBox protectCheckBox = new JCheckBox("Protect separators/double quotes");

    /**
     * Checkbox to enable/disable the replacement of new line characters in
     * exported fields.
     */
    private JCheckBox removeNewlinesCheckBox =
            new JCheckBox("Remove new lines from fields");
    
    /**
     * Class constructor.
     * @param owner - dialog this panel is inserted into. 
     */
    CsvExportPanel(ExportDialog owner) {
        super(owner);
        JPanel container = new JPanel(new BorderLayout(0, 0));
        this.add(container, BorderLayout.NORTH);

        // Build and initialize components
        DocumentListener dl = GuiUtils.toDocumentListener(new ValidityUpdater(this));

        this.separatorBox = new SeparatorComboBox(this);
        this.separatorBox.setEditable(true);
        DefaultComboBoxModel<String> mdl =
                (DefaultComboBoxModel<String>) this.separatorBox.getModel();
        mdl.addElement("" + ',');
        mdl.addElement("" + ';');

        Component c = this.separatorBox.getEditor().getEditorComponent();
        if (c instanceof JTextField) {
            this.separatorEditable = true;
            ((JTextField) c).getDocument().addDocumentListener(dl);
        }

        this.fileField = new JTextField();
        this.fileField.getDocument().addDocumentListener(dl);
        this.dateFormatField = new JTextField();
        this.dateFormatField.getDocument().addDocumentListener(dl);
        GuiUtils.installUndoRedo(this.fileField);
        GuiUtils.installUndoRedo(this.dateFormatField);

        JButton defaultFormat = new JButton("Default", GuiUtils.DEFAULT_BUTTON_ICON);
        defaultFormat.addActionListener(new DefaultDateFormatListener(this));
        JButton defaultSeparator =
                new JButton("Default", GuiUtils.DEFAULT_BUTTON_ICON);
        defaultSeparator.addActionListener(new DefaultSeparatorListener(this));
        JButton openButton = new JButton("Browse...", GuiUtils.FOLDER_ICON);
        openButton.addActionListener(new BrowseCsvListener(this));

        // Create main panel
        JPanel main = new JPanel();
        container.add(main, BorderLayout.CENTER);

        // Build global panel
        GridBagConstraints c0 = new GridBagConstraints();
        c0.insets = new Insets(2, 2, 2, 2);
        c0.fill = GridBagConstraints.HORIZONTAL;

        JLabel fileLabel = new JLabel("CSV file to write: ", SwingConstants.RIGHT);
        JLabel sepLabel = new JLabel("Field separator: ", SwingConstants.RIGHT);
        JLabel dateLabel = new JLabel(" Date format: ", SwingConstants.RIGHT);
        JLabel dateFormatHelp = this.createDateFormatHelpLabel();
        JPanel dateLabelContainer = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        dateLabelContainer.add(dateFormatHelp);
        dateLabelContainer.add(dateLabel);

        Component[][] comps = { { fileLabel, this.fileField, openButton },
                { sepLabel, this.separatorBox, defaultSeparator },
                { dateLabelContainer, this.dateFormatField, defaultFormat } };
        UiHelper.layoutGrid(main, comps, 1, c0);

        // Checkbox
        JPanel second = new JPanel();
        container.add(second, BorderLayout.SOUTH);

        this.headerCheckBox
                .setToolTipText("Writes a single line at the beginning of file that list fields name");
        this.appendCheckBox
                .setToolTipText("If not checked, file will be flushed before export");
        this.protectCheckBox
            .setToolTipText("Avoid issues if exported text contains specified field separator or double quotes");
        this.removeNewlinesCheckBox
            .setToolTipText("Replace new line characters with whitespace character in exported text to avoid CSV format issues");
        this.headerCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
        this.appendCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
        this.protectCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
        this.removeNewlinesCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
        c0.fill = GridBagConstraints.NONE;
        c0.anchor = GridBagConstraints.WEST;
        Component[][] checkbox = new Component[2][];
        checkbox[0] = new Component[] { this.headerCheckBox, this.appendCheckBox };
        checkbox[1] = new Component[] { this.protectCheckBox, this.removeNewlinesCheckBox };
        UiHelper.layoutGrid(second, checkbox, -1, c0);
    }

    @Override
    final ExportFormat getType() {
        return ExportFormat.CSV;
    }

    @Override
    final boolean isInputValid() {
        boolean separator = !this.separatorBox.getEditor().getItem().toString()
                .isEmpty();
        if (!this.separatorEditable) {
            separator = true;
        }

        if (separator && this.fileField.getText().trim().length() > 0
                && this.dateFormatField.getText().trim().length() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Loads previous user settings into components.
     */
    final void loadSettings() {
        ExportSettings es = AppConfig.exportSettings;
        this.separatorBox.getEditor().setItem(es.csvSeparator);
        this.dateFormatField.setText(es.csvDateFormat);
        this.headerCheckBox.setSelected(es.csvWriteHeader);
        this.appendCheckBox.setSelected(es.csvAppend);
        this.protectCheckBox.setSelected(es.csvProtectSeparators);
        this.removeNewlinesCheckBox.setSelected(es.csvRemoveNewLines);
    }

    /**
     * Saves current user settings.
     * @param settings - setting object to save values into. 
     */
    final void saveSettings(ExportSettings settings) {
        settings.csvSeparator = this.separatorBox.getEditor().getItem().toString();
        settings.csvDateFormat = this.dateFormatField.getText();
        settings.csvWriteHeader = this.headerCheckBox.isSelected();
        settings.csvAppend = this.appendCheckBox.isSelected();
        settings.csvProtectSeparators = this.protectCheckBox.isSelected();
        settings.csvRemoveNewLines = this.removeNewlinesCheckBox.isSelected();
    }

    final void suggestFileName() {
        ViewModel tab = MainWindow.getInstance().getCurrentTab();
        String fileExtension = "csv";
        String name = FileExportPanel.buildFileName(tab.getSourcePath(), fileExtension);
        this.fileField.setText(this.owner.resolveExportPath(name));
    }

    final String getFilePath() {
        return this.fileField.getText();
    }

    @Override
    final boolean isAppendSelected() {
        return this.appendCheckBox.isSelected();
    }
}
