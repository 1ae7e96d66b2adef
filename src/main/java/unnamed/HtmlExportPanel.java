/*
 * Builds the HTML export tab: a file path field with a Browse button, a date format field with a
 * help icon and a Default button, and checkboxes for level colors and emitter wrapping. Edits in
 * either text field notify an HtmlExportValidityUpdater through one shared DocumentListener, and
 * isInputValid reports whether both fields are non-blank. loadSettings and saveSettings copy the
 * date format and checkbox states to and from ExportSettings. The file path is not kept there;
 * suggestFileName or the Browse dialog fills it.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;

/**
 * Represents a dialog box tab that displays fields for a HTML file export.
 * 
 */
public final class HtmlExportPanel extends FileExportPanel {

    /**
     * Text field used to specify HTML file to export.
     */
    JTextField htmlFileField = null;

    /**
     * Text field used to set the date format.
     */
    JTextField dateFormatField = null;

    /**
     * Creates a checkbox that asks whether text should be colored in exported
     * file.
     */
    private JCheckBox colorsCheckBox = new JCheckBox("Use LogMX log level colors");

    /**
     * Checkbox to force the Emitter column to wrap in the exported file.
     */
    private JCheckBox wrapCheckBox = new JCheckBox("Force Emitter word-wrap");

    /**
     * Class constructor.
     * @param owner - dialog this panel is inserted into. 
     */
    HtmlExportPanel(ExportDialog owner) {
        super(owner);
        JPanel container = new JPanel(new BorderLayout(0, 0));
        this.add(container, BorderLayout.NORTH);

        // Build and initialize components
        DocumentListener dl = GuiUtils.toDocumentListener(new HtmlExportValidityUpdater(this));

        // One listener instance is shared by both documents, so an insert or removal in either
        // field triggers the same validity check; it is attached before any text is set, so later
        // setText calls also fire it.
        this.htmlFileField = new JTextField();
        this.htmlFileField.getDocument().addDocumentListener(dl);
        this.dateFormatField = new JTextField();
        this.dateFormatField.getDocument().addDocumentListener(dl);
        GuiUtils.installUndoRedo(this.htmlFileField);
        GuiUtils.installUndoRedo(this.dateFormatField);

        // When the dialog is not cancelled, the Browse listener writes the chosen path into
        // htmlFileField, with .html appended if HtmlFileFilter rejects the name.
        JButton defaultFormat = new JButton("Default", GuiUtils.DEFAULT_BUTTON_ICON);
        defaultFormat.addActionListener(new HtmlDefaultDateFormatListener(this));
        JButton openButton = new JButton("Browse...", GuiUtils.FOLDER_ICON);
        openButton.addActionListener(new BrowseHtmlListener(this));

        // Create main panel
        JPanel main = new JPanel();
        container.add(main, BorderLayout.CENTER);

        // Build global panel
        GridBagConstraints c0 = new GridBagConstraints();
        c0.insets = new Insets(2, 2, 2, 2);
        c0.fill = GridBagConstraints.HORIZONTAL;

        JLabel fileLabel = new JLabel("HTML file to write: ", SwingConstants.RIGHT);
        JLabel dateLabel = new JLabel(" Date format: ", SwingConstants.RIGHT);
        // The help icon sits to the left of the label in a right-aligned flow panel, so the pair
        // lines up with the other right-aligned labels.
        JLabel dateFormatHelp = this.createDateFormatHelpLabel();
        JPanel dateLabelContainer = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        dateLabelContainer.add(dateFormatHelp);
        dateLabelContainer.add(dateLabel);

        // Each inner array is one row of label, field and button, laid out with the shared
        // constraints c0, whose fill is horizontal at this point.
        Component[][] comps = { { fileLabel, this.htmlFileField, openButton },
                { dateLabelContainer, this.dateFormatField, defaultFormat } };
        UiHelper.layoutGrid(main, comps, 1, c0);

        // Checkbox
        JPanel second = new JPanel();
        container.add(second, BorderLayout.SOUTH);
        this.wrapCheckBox
                .setToolTipText("If log entry emitter is too long, wrap it in several lines, even if it doesn't contain white-space");

        // c0 is reused for the checkbox row, so fill and anchor change only after the grid above
        // is laid out; the checkboxes keep their natural size and align left.
        c0.fill = GridBagConstraints.NONE;
        c0.anchor = GridBagConstraints.WEST;
        Component[] checkbox = new Component[] { this.colorsCheckBox, this.wrapCheckBox };
        UiHelper.layoutRow(second, checkbox, -1, c0);
    }

    @Override
    final ExportFormat getType() {
        return ExportFormat.HTML;
    }

    @Override
    final boolean isInputValid() {
        // Input made only of whitespace counts as empty: a path of two spaces fails, while "
        // a.html" passes. The date pattern itself is not parsed here.
        if (this.htmlFileField.getText().trim().length() != 0
                && this.dateFormatField.getText().trim().length() != 0) {
            return true;
        }

        return false;
    }

    /**
     * Loads previous user settings into components.
     */
    final void loadSettings() {
        ExportSettings es = AppConfig.exportSettings;
        // The file field is not restored from settings; suggestFileName sets it instead.
        this.dateFormatField.setText(es.htmlDateFormat);
        this.colorsCheckBox.setSelected(es.htmlUseLevelColors);
        this.wrapCheckBox.setSelected(es.htmlForceEmitterWrap);
    }

    /**
     * Saves current user settings.
     * @param settings - setting object to save values into. 
     */
    final void saveSettings(ExportSettings settings) {
        // The date format is saved untrimmed, exactly as typed.
        settings.htmlDateFormat = this.dateFormatField.getText();
        settings.htmlUseLevelColors = this.colorsCheckBox.isSelected();
        settings.htmlForceEmitterWrap = this.wrapCheckBox.isSelected();
    }

    /**
     * For a plain source path such as C:\logs\app.log, buildFileName turns the backslashes into
     * slashes, keeps app.log and replaces its extension to give app.html, which the owner dialog
     * then resolves to a full path.
     */
    final void suggestFileName() {
        ViewModel tab = MainWindow.getInstance().getCurrentTab();
        String fileExtension = "html";
        String name = FileExportPanel.buildFileName(tab.getSourcePath(), fileExtension);
        this.htmlFileField.setText(owner.resolveExportPath(name));
    }

    final String getFilePath() {
        return this.htmlFileField.getText();
    }

    @Override
    final boolean isAppendSelected() {
        // This panel has no append control, so per the FileExportPanel contract the target file is
        // always flushed before export.
        return false;
    }
}
