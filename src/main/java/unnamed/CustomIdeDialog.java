package unnamed;

import com.tortaria.logmx.business.IdeEntry;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public final class CustomIdeDialog extends JDialog {
    private final JDialog owner;

    /** Name of the IDE */
    private JTextField nameField = new JTextField();
    /** Icon of the IDE */
    private JTextField iconField = new JTextField();
    /** Click to choose the icon file */
    private JButton browseButton = new JButton("Browse...", GuiUtils.FOLDER_ICON);
    /** OK button */
    private JButton okButton = new JButton("OK");

    /** Modal result of this dialog. */
    boolean confirmed = false;

    // ========================================================================
    // Initialization
    // ========================================================================
    /** Constructor. */
    public CustomIdeDialog(JDialog parent) {
        super(parent, "Create custom IDE", true);

        this.owner = parent;

        browseButton.addActionListener(new ParentCommandListener(this));

        // Handle updates of the name.
        nameField.getDocument().addDocumentListener(GuiUtils.toDocumentListener(new ParentRefreshRunnable(this)));

        final JLabel labelAlias = new JLabel("Name:", SwingConstants.RIGHT);
        final JLabel iconLabel = new JLabel("Icon:", SwingConstants.RIGHT);

        final JLabel iconInfoLabel = new JLabel("(optional 32x32 PNG/JPG/GIF image)", SwingConstants.LEFT);
        final Font iconInfoFont = iconInfoLabel.getFont();
        iconInfoLabel.setFont(iconInfoFont.deriveFont(Font.ITALIC, iconInfoFont.getSize() - 1));

        // Create the buttons panel.
        final JPanel okCancelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        okButton.addActionListener(new CustomIdeOkListener(this));

        final CustomIdeCancelAction cancelAction = new CustomIdeCancelAction(this, "Cancel");
        final Action cancelActionButton = cancelAction;
        final JButton cancelButton = new JButton(cancelActionButton);
        okCancelPanel.add(okButton);
        okCancelPanel.add(cancelButton);
        okCancelPanel.setBorder(new EmptyBorder(10, 0, 5, 5));

        // Create the form panel.
        final JPanel formPanel = new JPanel(new GridBagLayout());
        formPanel.setBorder(new EmptyBorder(0, 5, 0, 5));
        final GridBagConstraints gridBag = new GridBagConstraints();
        gridBag.insets = new Insets(5, 5, 5, 5);
        gridBag.fill = GridBagConstraints.HORIZONTAL;
        gridBag.anchor = GridBagConstraints.CENTER;

        // Add the name field.
        gridBag.weightx = 0;
        gridBag.gridx = 0;
        gridBag.gridy = 0;
        formPanel.add(labelAlias, gridBag);
        gridBag.gridx++;

        // Add the name input.
        gridBag.weightx = 10;
        gridBag.gridwidth = 2;
        formPanel.add(nameField, gridBag);
        gridBag.gridwidth = 1;
        gridBag.gridx = 0;
        gridBag.gridy++;

        // Add the icon field.
        gridBag.weightx = 0;
        gridBag.gridx = 0;
        gridBag.insets.bottom = 0;
        formPanel.add(iconLabel, gridBag);
        gridBag.gridx++;

        // Add the icon path input and the browse button.
        gridBag.weightx = 10;
        formPanel.add(iconField, gridBag);
        gridBag.weightx = 0;
        gridBag.gridx++;
        formPanel.add(browseButton, gridBag);

        // Add the icon information label
        gridBag.weightx = 0;
        gridBag.gridx = 0;
        gridBag.insets.top = 0;
        gridBag.gridy++;
        formPanel.add(new JPanel(), gridBag);
        gridBag.gridx++;
        gridBag.gridwidth = 2;
        formPanel.add(iconInfoLabel, gridBag);
        // Enable or disable the OK button depending on the inputs.
        updateOkEnabled();

        getContentPane().add(formPanel, BorderLayout.CENTER);
        getContentPane().add(okCancelPanel, BorderLayout.SOUTH);

        // Change the button to default.
        okButton.setDefaultCapable(true);
        this.getRootPane().setDefaultButton(okButton);
        UiHelper.bindEscapeAction(this.getRootPane(), cancelAction);

        // Size and position the dialog.
        setSize(370, 200);
        setMinimumSize(new Dimension(370, 200));
        GuiUtils.centerOver(this, parent);
    }

    /**
	 * Displays the dialog.
	 * 
	 * @return the new IDE entry, or null if canceled
	 */
    public final IdeEntry showForResult() {
        confirmed = false;
        setVisible(true);
        return confirmed ? toEntry() : null;
    }

    /**
     * Update the enabled state of the OK button.
     */
    protected final void updateOkEnabled() {
        this.okButton.setEnabled(nameField.getText().trim().length() != 0);
    }

    /**
     * Open a dialog to choose an IDE icon.
     */
    protected final void browseIcon() {
        final JFileChooser chooser = new KeyAwareFileChooser();
        chooser.setDialogTitle("Choose a 32x32 PNG/JPG/GIF image...");
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setFileFilter(new ImageFileFilter(this));
        // Let the user choose the file.
        final int returnVal = chooser.showDialog(this, "OK");
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            final File file = chooser.getSelectedFile();
            iconField.setText(file.getAbsolutePath());
        }
    }

    /**
     * Convert this dialog to an IDE entry.
     * 
     * @return new IDE.
     */
    private IdeEntry toEntry() {
        IdeEntry ide = new IdeEntry();
        ide.setName(nameField.getText());
        ide.setIconResource(iconField.getText());
        return ide;
    }
}
