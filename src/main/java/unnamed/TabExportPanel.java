package unnamed;

import com.tortaria.logmx.AppConfig;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Represents a dialog window tab that displays specific fields to export
 * entries to another Tab.
 * 
 */
public final class TabExportPanel extends FileExportPanel {

    /**
     * Creates a checkbox that asks whether entries should be assigned new ids.
     */
    private JCheckBox assignIdCheckBox = new JCheckBox("Assign new ID to entries");

    /**
     * Class constructor.
     * @param owner - parent dialog box of the panel.
     */
    TabExportPanel(ExportDialog owner) {
        super(owner);

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.add(panel, BorderLayout.NORTH);

        panel.add(this.assignIdCheckBox);

        panel.setBorder(new EmptyBorder(5, 10, 0, 0));
    }

    @Override
    final ExportFormat getType() {
        return ExportFormat.TAB;
    }

    @Override
    final boolean isInputValid() {
        return true;
    }

    /**
     * Resets settings to default values; nothing to do here.
     */
    static final void resetSettings() {
    }

    /**
     * Loads previous user settings into components.
     */
    final void loadSettings() {
        ExportSettings es = AppConfig.exportSettings;
        this.assignIdCheckBox.setSelected(es.tabAssignNewIds);
    }

    /**
     * Saves current user settings.
     * @param settings - setting object to save values into. 
     */
    final void saveSettings(ExportSettings settings) {
        settings.tabAssignNewIds = this.assignIdCheckBox.isSelected();
    }

    @Override
    final boolean isAppendSelected() {
        return false;
    }
}
