package unnamed;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * Defines {@link CsvExportPanel#separatorBox} as a combo box which preferred
 * height equals preferred height of {@link CsvExportPanel#fileField}.
 * 
 */
final class SeparatorComboBox extends JComboBox<String> {

    /**
     * Class constructor.
     * @param panel - reference to CSV export panel.
     */
    SeparatorComboBox(CsvExportPanel panel) {
        super();
        this.panel = panel;
    }

    /**
     * Reference to the CSV export panel this component is included in.
     */
    private CsvExportPanel panel = null;

    @Override
    public final Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        d.height = this.panel.fileField.getPreferredSize().height;
        return d;
    }
}
