/*
 * Builds a modal import dialog around an embedded file chooser whose own buttons are hidden, and
 * adds a preview accessory, a conflict-policy combo and OK/Cancel buttons. The chooser, accepted
 * flag and OK button are package-visible so the separate listener classes can enable OK, refresh
 * the preview and record the outcome. showDialog blocks until a listener disposes the dialog and
 * returns the chosen file only if accepted was set.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import com.tortaria.logmx.util.gui.GuiUtils;

@SuppressWarnings("serial")
public final class ImportDialog extends JDialog {

    KeyAwareFileChooser chooser;
    private JTextField fileNameField;

    /**
     * Outcome flag that the OK, chooser and cancel listeners set just before disposing the dialog;
     * showDialog reads it.
     */
    boolean accepted;

    private JComboBox<ConflictPolicy> conflictCombo;

    JButton okButton;

    private FilePreviewPanel preview;

    public ImportDialog(Window owner, String itemName) {
        super(owner, "Import " + itemName + "s...", ModalityType.APPLICATION_MODAL);

        this.chooser = new KeyAwareFileChooser(null, true);
        this.fileNameField = null;
        this.accepted = false;
        this.conflictCombo = null;
        this.okButton = null;
        this.preview = null;

        this.conflictCombo = new JComboBox<ConflictPolicy>(ConflictPolicy.values());

        this.preview = new FilePreviewPanel(this);

        this.chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        this.chooser.setControlButtonsAreShown(false);
        // ImportAllFilesFilter replaces the built-in accept-all filter, and the export filter is
        // made the initial choice.
        this.chooser.setAcceptAllFileFilterUsed(false);
        this.chooser.setFileSelectionMode(KeyAwareFileChooser.FILES_ONLY);
        this.chooser.setFileHidingEnabled(true);
        this.chooser.setAccessory(preview);
        this.chooser.setMultiSelectionEnabled(false);

        this.chooser.addChoosableFileFilter(new ImportAllFilesFilter(this));
        this.chooser.addChoosableFileFilter(ExportCategories.exportFileFilter);
        this.chooser.setFileFilter(ExportCategories.exportFileFilter);

        this.chooser.addActionListener(new ImportActionListener(this));
        this.chooser.addPropertyChangeListener(new ImportSelectionListener(this));

        this.fileNameField = chooser.getFileNameField();
        if (this.fileNameField != null) {
            this.fileNameField.getDocument().addDocumentListener(
                    GuiUtils.toDocumentListener(new ImportDocumentUpdater(this)));
        }

        final JPanel optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 8));
        optionsPanel.setBorder(new CompoundBorder(new EmptyBorder(0, 5, 5, 5),
                new TitledBorder("Import options")));

        // Preselects the third ConflictPolicy constant as the default.
        conflictCombo.setSelectedIndex(2);

        // Pick the article ("a" or "an") matching the item name
        final String prefix = "a";
        final StringBuilder item = new StringBuilder(itemName);

        char c;
        String prefix2;
        // Only a lowercase leading a or o selects "an": "account" gives "an account", while
        // "filter" or an empty name gives "a".
        if (item.length() > 0 && ((c = item.charAt(0)) == 'a' || c == 'o')) {
            prefix2 = "an";
        } else {
            prefix2 = prefix;
        }

        optionsPanel.add(new JLabel("   If " + prefix2 + " " + itemName + " already exists: "));
        optionsPanel.add(conflictCombo);

        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.add(chooser, BorderLayout.CENTER);
        content.add(optionsPanel, BorderLayout.SOUTH);

        okButton = new JButton("OK");
        okButton.setEnabled(false);
        okButton.addActionListener(new ImportOkListener(this));

        final ImportCancelAction cancelAction = new ImportCancelAction(this, "Cancel");
        final JButton cancelButton = new JButton(cancelAction);

        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        buttonsPanel.setBorder(new EmptyBorder(0, 0, 5, 0));
        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);

        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(content, BorderLayout.CENTER);
        this.getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

        okButton.setDefaultCapable(true);

        // Enter triggers OK through the default button, and Escape runs the same cancel action as
        // the Cancel button.
        this.getRootPane().setDefaultButton(okButton);

        UiHelper.bindEscapeAction(getRootPane(), cancelAction);

        this.setSize(750, 480);
        this.setMinimumSize(new Dimension(500, 400));
        GuiUtils.centerOver(this, this.getOwner());
    }

    public final File showDialog() {
        // Resetting to an empty-named file clears the previous choice. If this fires a selection
        // change, updatePreview sees the empty name and blanks the preview.
        this.chooser.setSelectedFile(new File(""));
        this.chooser.rescanCurrentDirectory();
        this.accepted = false;
        // The dialog is modal, so this blocks until a listener disposes it.
        this.setVisible(true);
        return (this.accepted) ? chooser.getFileName() : null;
    }

    public final ConflictPolicy getConflictPolicy() {
        try {
            // Maps the combo index back to the enum, relying on the combo holding values() in
            // order. An index of -1, with nothing selected, throws and falls back to ASK.
            return ConflictPolicy.values()[conflictCombo.getSelectedIndex()];
        } catch (Exception ex) {
            ex.printStackTrace();
            return ConflictPolicy.ASK;
        }
    }

    protected final void updatePreview() {
        File f = chooser.getSelectedFile();
        // Each selection change re-reads the file through AccountImporter; a null file, an empty
        // name or a null import result leaves the preview empty.
        final ImportedOptions options = (f != null && f.getName().length() != 0) ? AccountImporter.importFrom(f) : null;
        preview.setContent((options == null) ? null : options.content);
    }
}
