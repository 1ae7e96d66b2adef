/*
 * Builds the JSON export tab: a file path field with a Browse button and a date format field with
 * a help icon and a Default button, laid out as a two-row grid. Both fields share one
 * DocumentListener wrapping a JsonExportValidityUpdater, and isInputValid requires both to be
 * non-blank. Only the date format goes through ExportSettings; the path comes from suggestFileName
 * or the Browse dialog.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;

/**
 * Represents a dialog box tab that displays fields for a JSON file export.
 * 
 */
public final class JsonExportPanel extends FileExportPanel {

    /**
     * Text field used to specify JSON file to export.
     */
    JTextField jsonFileField = null;

    /**
     * Text field used to set the date format.
     */
    JTextField dateFormatField = null;

    /**
     * Class constructor.
     * @param owner - dialog this panel is inserted into. 
     */
    JsonExportPanel(ExportDialog owner) {
        super(owner);
        JPanel container = new JPanel(new BorderLayout(0, 0));
        this.add(container, BorderLayout.NORTH);

        // Build and initialize components
        DocumentListener dl =
                GuiUtils.toDocumentListener(new JsonExportValidityUpdater(this));

        // Listeners are attached before any text is set, so later setText calls from loadSettings
        // or suggestFileName also run the updater.
        this.jsonFileField = new JTextField();
        this.jsonFileField.getDocument().addDocumentListener(dl);
        this.dateFormatField = new JTextField();
        this.dateFormatField.getDocument().addDocumentListener(dl);
        GuiUtils.installUndoRedo(this.jsonFileField);
        GuiUtils.installUndoRedo(this.dateFormatField);

        JButton defaultFormat = new JButton("Default", GuiUtils.DEFAULT_BUTTON_ICON);
        defaultFormat.addActionListener(new JsonDefaultDateFormatListener(this));
        JButton openButton = new JButton("Browse...", GuiUtils.FOLDER_ICON);
        // BrowseJsonListener calls chooseExportFile with a JsonFileFilter, so a chosen name
        // lacking .json gets it appended before it lands in jsonFileField.
        openButton.addActionListener(new BrowseJsonListener(this));

        // Create main panel
        JPanel main = new JPanel();
        container.add(main, BorderLayout.CENTER);

        // Build global panel
        GridBagConstraints c0 = new GridBagConstraints();
        c0.insets = new Insets(2, 2, 2, 2);
        c0.fill = GridBagConstraints.HORIZONTAL;

        JLabel fileLabel = new JLabel("JSON file to write: ", SwingConstants.RIGHT);
        JLabel dateLabel = new JLabel(" Date format: ", SwingConstants.RIGHT);
        // Pressing this label opens the date format help through DateHelpListener, with the owning
        // dialog as parent.
        JLabel dateFormatHelp = this.createDateFormatHelpLabel();
        JPanel dateLabelContainer = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        dateLabelContainer.add(dateFormatHelp);
        dateLabelContainer.add(dateLabel);

        Component[][] comps = { { fileLabel, this.jsonFileField, openButton },
                { dateLabelContainer, this.dateFormatField, defaultFormat } };
        UiHelper.layoutGrid(main, comps, 1, c0);
    }

    @Override
    final ExportFormat getType() {
        return ExportFormat.JSON;
    }

    @Override
    final boolean isInputValid() {
        // Trimming makes whitespace-only input invalid; for example, a date format of three spaces
        // keeps the form invalid.
        if (this.jsonFileField.getText().trim().length() != 0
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
        // Only the date format is restored; the path field is filled separately by
        // suggestFileName.
        this.dateFormatField.setText(es.jsonDateFormat);
    }

    /**
     * Saves current user settings.
     * @param settings - setting object to save values into. 
     */
    final void saveSettings(ExportSettings settings) {
        settings.jsonDateFormat = this.dateFormatField.getText();
    }

    final void suggestFileName() {
        ViewModel tab = MainWindow.getInstance().getCurrentTab();
        String fileExtension = "json";
        // For a source such as /var/log/server.json, replacing the extension would give the same
        // name, so buildFileName returns server-export.json so the export does not overwrite the
        // source.
        String name = FileExportPanel.buildFileName(tab.getSourcePath(), fileExtension);
        this.jsonFileField.setText(owner.resolveExportPath(name));
    }

    final String getFilePath() {
        return this.jsonFileField.getText();
    }

    @Override
    final boolean isAppendSelected() {
        // JSON export offers no append option, so the target file is always flushed before
        // writing.
        return false;
    }
}
