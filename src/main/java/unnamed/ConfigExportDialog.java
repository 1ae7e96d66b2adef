/*
 * Builds a modal export dialog for a list of items of type E around an embedded save-mode file
 * chooser, with an optional all-or-selected choice and a comment field. showDialog blocks until
 * the dialog is disposed and returns selectedFile only when accepted is true. Listener objects are
 * attached to the chooser, its file name field and the OK button. updatePreview fills the preview
 * accessory by importing options from the chosen file. After showDialog returns, callers read
 * getItemsToExport and getComment.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import com.tortaria.logmx.util.gui.GuiUtils;

@SuppressWarnings("serial")
public final class ConfigExportDialog<E> extends JDialog {

    KeyAwareFileChooser chooser;
    private JTextField fileNameField;

    /**
     * Reset to false by showDialog and by the cancel action, and read by showDialog once the modal
     * dialog closes.
     */
    boolean accepted;

    /**
     * True only when both lists were passed non-null; only then are the All and Selected radio
     * buttons built and laid out.
     */
    private final boolean hasSelection;

    private JRadioButton allButton;
    private JRadioButton selectedButton;

    private JTextField commentField;

    private List<E> allItems;
    private List<E> selectedItems;

    JButton okButton;

    File selectedFile;

    private FilePreviewPanel preview;

    public ConfigExportDialog(Window owner, String itemName, List<E> allItems, List<E> selectedItems) {
        // APPLICATION_MODAL makes setVisible(true) in showDialog block until the dialog is
        // disposed.
        super(owner, "Export " + itemName + "...", ModalityType.APPLICATION_MODAL);
        this.chooser = new KeyAwareFileChooser(null, true);
        this.commentField = new JTextField();
        this.fileNameField = null;
        this.accepted = false;
        this.allButton = null;
        this.selectedButton = null;
        this.allItems = null;
        this.selectedItems = null;
        this.okButton = new JButton("OK");
        this.selectedFile = null;
        this.preview = null;

        this.allItems = allItems;
        this.selectedItems = selectedItems;
        this.hasSelection = (this.allItems != null && this.selectedItems != null);

        this.preview = new FilePreviewPanel(this);

        this.chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        // The chooser's own buttons are hidden; the dialog's OK and Cancel buttons replace them.
        this.chooser.setControlButtonsAreShown(false);
        // The built-in accept-all filter is off; ConfigExportAllFilesFilter is added instead, and
        // the export filter is chosen by default.
        this.chooser.setAcceptAllFileFilterUsed(false);
        this.chooser.setFileSelectionMode(KeyAwareFileChooser.FILES_ONLY);
        this.chooser.setFileHidingEnabled(true);
        this.chooser.setAccessory(preview);
        this.chooser.setMultiSelectionEnabled(false);

        this.chooser.addChoosableFileFilter(new ConfigExportAllFilesFilter(this));
        this.chooser.addChoosableFileFilter(ExportCategories.exportFileFilter);
        this.chooser.setFileFilter(ExportCategories.exportFileFilter);

        this.chooser.addActionListener(new ExportActionListener(this));
        this.chooser.addPropertyChangeListener(new ExportSelectionListener(this));

        this.fileNameField = chooser.getFileNameField();
        // With no name field, no default name is set and no document listener is added.
        if (this.fileNameField != null) {
            this.fileNameField.getDocument().addDocumentListener(
                    GuiUtils.toDocumentListener(new ExportDocumentUpdater(this)));
            // Set after the listener is attached, so the default name also reaches
            // ExportDocumentUpdater; for itemName "accounts" it is "logmx.accounts.export".
            this.fileNameField.setText("logmx." + itemName + ".export");
        }

        JPanel radioPanel = null;
        if (hasSelection) {
            // Labels carry counts, for example "All accounts (12)" and "Selected accounts (3)".
            this.allButton = new JRadioButton("All " + itemName + " ("
                    + this.allItems.size() + ")");
            this.selectedButton = new JRadioButton("Selected " + itemName + " ("
                    + this.selectedItems.size() + ")");

            final ButtonGroup g = new ButtonGroup();
            g.add(this.allButton);
            g.add(this.selectedButton);
            this.allButton.setSelected(true);
            // With an empty selection the Selected option is disabled, leaving All, which is
            // selected by default.
            this.selectedButton.setEnabled(this.selectedItems.size() > 0);

            selectedButton.setBorder(new EmptyBorder(0, 10, 0, 0));

            radioPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            radioPanel.add(allButton);
            radioPanel.add(selectedButton);
        }

        final JPanel optionsPanel = new JPanel(new GridBagLayout());
        optionsPanel.setBorder(new CompoundBorder(new EmptyBorder(0, 5, 5, 5),
                new TitledBorder("Export options")));

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;

        final JLabel l1 = new JLabel("Export: ");
        final JLabel l2 = new JLabel("Comment: ");
        l1.setHorizontalAlignment(JLabel.RIGHT);
        l2.setHorizontalAlignment(JLabel.RIGHT);

        if (hasSelection) {
            UiHelper.layoutGrid(optionsPanel, new Component[][]{{l1, radioPanel},
                        {l2, commentField}}, 1, c);
        } else {
            UiHelper.layoutGrid(optionsPanel, new Component[][]{{l2,
                        commentField}}, 1, c);
        }

        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.add(chooser, BorderLayout.CENTER);
        content.add(optionsPanel, BorderLayout.SOUTH);

        okButton.addActionListener(new AccountExportOkListener(this));

        final ConfigExportCancelAction cancelAction = new ConfigExportCancelAction(this, "Cancel");
        final JButton cancelButton = new JButton(cancelAction);

        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        buttonsPanel.setBorder(new EmptyBorder(0, 0, 5, 0));
        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);

        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(content, BorderLayout.CENTER);
        this.getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

        okButton.setDefaultCapable(true);

        this.getRootPane().setDefaultButton(okButton);

        // Escape runs the same cancel action as the Cancel button.
        UiHelper.bindEscapeAction(getRootPane(), cancelAction);

        this.setSize(750, 480);
        this.setMinimumSize(new Dimension(500, 400));
        GuiUtils.centerOver(this, this.getOwner());
    }

    public final File showDialog() {
        this.accepted = false;
        this.setVisible(true);
        // Also returns null when the dialog is closed in any way that leaves accepted false.
        return (this.accepted) ? selectedFile : null;
    }

    protected final void updatePreview() {
        File f = this.chooser.getSelectedFile();
        // A null or empty-named selection skips the import, and a null import result clears the
        // preview by passing null.
        final ImportedOptions options = (f != null && f.getName().length() != 0) ? AccountImporter.importFrom(f) : null;
        preview.setContent((options == null) ? null : options.content);
    }

    public final List<E> getItemsToExport() {
        // Without radio buttons allItems is returned as passed, null included.
        return (this.allButton == null)
                ? allItems
                : ((this.allButton.isSelected()) ? allItems : selectedItems);
    }

    public final String getComment() {
        return this.commentField.getText();
    }
}
