package unnamed;

import com.tortaria.logmx.business.EditorLink;
import com.tortaria.logmx.business.IdeEntry;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.NumericField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

/**
 * Dialog for modifying or creating an IDE plugin.
 * @see #edit(EditorLink)
 **/
public final class IdePluginEditor
extends JDialog {
    
    // OBJECTS //
    
    private final JDialog owner;
    
    // attributes //
    
    /** Plugin currently edited or to create. **/
    private EditorLink plugin = null;
    
    // components //
    
    /** Check-box for specifying the status (enabled/disabled) of the edited plugin. **/
    private JCheckBox enabledCheckBox = new JCheckBox("");
    
    /** Selection of the targeted IDE. **/
    JComboBox<IdeEntry> ideComboBox = null;
    
    /** Listening address of the IDE. **/
    private JTextField addressField = new JTextField();
    
    /** Listening port of the IDE. **/
    private NumericField portField = null;
    
    private JButton okButton = new JButton("OK");
    
    // attributes //
    
    boolean confirmed = false;
    
    // constructor & initialization //
    
    /**
     * Creates an <i>ide plugin editor</i>, the dialog used by the user to
     * configure/create an IDE plugin, located by a listening address and port.
     * The dialog is either accepted or rejected.
     * @param owner the window owning this dialog.
     **/
    public IdePluginEditor(JDialog owner) {
        super(owner, "Edit IDE plugin", true);
        
        this.owner = owner;

        // fill components:
        
        this.ideComboBox = new IdeComboBox(this);
        IdeCellRenderer cbRenderer = new IdeCellRenderer(this);
        this.ideComboBox.setRenderer(cbRenderer);
        this.ideComboBox.addItem(IdeEntry.ECLIPSE);
        this.ideComboBox.addItem(IdeEntry.INTELLIJ);
        this.ideComboBox.addItem(IdeEntry.NETBEANS);
        this.ideComboBox.addItem(null);
        this.ideComboBox.addItemListener(new IdeSelectionListener(this));
        
        DocumentListener listener = GuiUtils.toDocumentListener(
                new DialogUpdateTask(this));
        this.portField = new NumericField(1, 1,
                false, false, false, false, false, null);
        this.addressField.getDocument().addDocumentListener(listener);
        this.portField.getDocument().addDocumentListener(listener);

        // layout components:
        
        JLabel enabledLabel = new JLabel("Enabled:", JLabel.RIGHT);
        JLabel ideLabel = new JLabel("IDE:", JLabel.RIGHT);
        JLabel addressLabel = new JLabel("Listening address:", JLabel.RIGHT);
        JLabel portLabel = new JLabel("Listening port:", JLabel.RIGHT);
        
        JPanel enabledCheckPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        enabledCheckPanel.add(enabledCheckBox);
        
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(0, 5, 0, 5));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.CENTER;
        UiHelper.layoutGrid(panel, new Component[][] {
                {enabledLabel, enabledCheckPanel},
                {ideLabel, ideComboBox},
                {addressLabel, addressField},
                {portLabel, portField}
        }, 1, c);

        this.okButton.addActionListener(new IdePluginEditorConfirmListener(this));
        
        IdePluginEditorCancelAction closeAction = new IdePluginEditorCancelAction(this, "Cancel");
        
        JButton cancelButton = new JButton(closeAction);
        JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        southPanel.add(this.okButton);
        southPanel.add(cancelButton);
        southPanel.setBorder(new EmptyBorder(10, 0, 5, 5));

        this.getContentPane().add(panel, BorderLayout.CENTER);
        this.getContentPane().add(southPanel, BorderLayout.SOUTH);
        
        this.okButton.setDefaultCapable(true);
        this.getRootPane().setDefaultButton(this.okButton);
        UiHelper.bindEscapeAction(this.getRootPane(), closeAction);
        
        this.setSize(360, 250);
        this.setMinimumSize(new Dimension(350, 250));
        GuiUtils.centerOver(this, this.owner);
    }
    
    
    // commands //
    
    /**
     * Show a dialog allowing the user to edit a plugin. The given plugin
     * is modified with the edited data only if the dialog is confirmed by the user.
     * @param plugin the plugin to modify; when <code>null</code>, the fields get default values.
     **/
    public final boolean edit(EditorLink plugin) {
        this.confirmed = false;
        this.plugin = plugin;
        if(this.plugin == null) {
            this.enabledCheckBox.setSelected(true);
            this.addressField.setText(null);
            this.portField.setValue(1);
        }
        else {
            this.enabledCheckBox.setSelected(plugin.isEnabled());
            this.addressField.setText(this.plugin.getLocation());
            this.portField.setValue(this.plugin.getIndex());
            IdeEntry ide = plugin.getIde();
            if(ide == null) {
                this.ideComboBox.setSelectedIndex(0);
            }
            else if(ide.equals(IdeEntry.ECLIPSE)
                    || ide.equals(IdeEntry.INTELLIJ)
                    || ide.equals(IdeEntry.NETBEANS))
            {
                this.ideComboBox.setSelectedItem(ide);
            }
            else {
                this.addCustomIde((IdeEntry) ide.clone());
            }
        }
        this.setVisible(true);
        if(this.confirmed && this.plugin != null) {
            this.plugin.setEnabled(this.enabledCheckBox.isSelected());
            this.plugin.setIde((IdeEntry) ideComboBox.getSelectedItem());
            this.plugin.setLocation(this.addressField.getText());
            this.plugin.setIndex(this.portField.getValue());
        }
        return this.confirmed;
    }
    
    
    protected final void validateInput() {
        boolean validated = true;
        if(this.addressField.getText().trim().length() == 0) {
            validated = false;
        }
        else if(this.portField.getText().trim().length() == 0) {
            validated = false;
        }
        this.okButton.setEnabled(validated);
    }

    final void addCustomIde(IdeEntry ide) {
        int maxIndex = Math.max(0, this.ideComboBox.getItemCount() - 1);
        this.ideComboBox.insertItemAt(ide, maxIndex);
        this.ideComboBox.setSelectedItem(ide);
    }

    /** Selects the first IDE again, then runs a follow-up task later on the event thread. **/
    final void resetIdeSelection() {
        this.ideComboBox.setSelectedIndex(0);
        SwingUtilities.invokeLater(new IconLoadTask(this));
    }

}
