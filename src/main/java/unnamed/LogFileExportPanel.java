package unnamed;

import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;

/**
 * Represents a dialog box tab that displays fields for a LogMX file export.
 * 
 */
public final class LogFileExportPanel extends FileExportPanel {

    /**
     * Text field used to specify LogMX file to export.
     */
    JTextField logFileField = null;

    /**
     * Class constructor.
     * @param owner - dialog this panel is inserted into. 
     */
    LogFileExportPanel(ExportDialog owner) {
        super(owner);
        JPanel container = new JPanel(new BorderLayout(0, 0));
        this.add(container, BorderLayout.NORTH);

        // Build and initialize components
        DocumentListener dl =
                GuiUtils.toDocumentListener(new LogFileExportValidityUpdater(this));

        this.logFileField = new JTextField();
        this.logFileField.getDocument().addDocumentListener(dl);
        GuiUtils.installUndoRedo(this.logFileField);

        JButton openButton = new JButton("Browse...", GuiUtils.FOLDER_ICON);
        openButton.addActionListener(new BrowseLogFileListener(this));

        // Create main panel
        JPanel main = new JPanel();
        container.add(main, BorderLayout.CENTER);

        // Build global panel
        GridBagConstraints c0 = new GridBagConstraints();
        c0.insets = new Insets(2, 2, 2, 2);
        c0.fill = GridBagConstraints.HORIZONTAL;

        JLabel logFileLabel = new JLabel("File to write: ", SwingConstants.RIGHT);

        Component[][] comps = { { logFileLabel, this.logFileField, openButton } };
        UiHelper.layoutGrid(main, comps, 1, c0);
    }

    @Override
    final ExportFormat getType() {
        return ExportFormat.LOGMX_FILE;
    }

    @Override
    final boolean isInputValid() {
        if (this.logFileField.getText().trim().length() != 0) {
            return true;
        }

        return false;
    }

    /**
     * Loads previous user settings into components; this format has none.
     */
    final static void loadSettings() {
        //do nothing
    }

    /**
     * Resets settings to default values; this format has none.
     */
    final static void resetSettings() {
        //do nothing
    }

    final void suggestFileName() {
        ViewModel tab = MainWindow.getInstance().getCurrentTab();
        String fileExtension = "entries-export";
        String name = FileExportPanel.buildFileName(tab.getSourcePath(), fileExtension);
        this.logFileField.setText(owner.resolveExportPath(name));
    }

    final String getFilePath() {
        return this.logFileField.getText();
    }

    @Override
    final boolean isAppendSelected() {
        return false;
    }
}
