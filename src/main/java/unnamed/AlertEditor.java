package unnamed;

import com.tortaria.logmx.LogMX;
import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.business.AlertSettings;
import com.tortaria.logmx.business.FocusSettings;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.SoundSettings;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

/**
 * Dialog for the creation / edition of an alert, which holds what kind of log entries trigger the
 * alert and which actions are done when the alert is triggered. Actions can be "sound", "window focus",
 * "external program" and/or "e-mail". Sound, external program and e-mail have their own settings
 * dialogs, opened through buttons which are enabled only while the corresponding item is checked.
 */
public final class AlertEditor
extends JDialog {

    /** The processed alert. It is updated when the dialog is confirmed. **/
    private Alert alert = null;
    
    private FocusSettings soundSettings = null;
    private SoundSettings externalProgramSettings = null;
    private AlertSettings emailSettings = null;
    
    /** The window owning this one. **/
    private JDialog owner = null;
    
    /** The view model holding the related alert. **/
    private ViewModel viewModel = null;
    
    // elements:
    
    /** Confirmation button. Enabled only if the name of the alert is not empty and an action is checked. **/
    private JButton okButton = new JButton("OK");

    /** Button for instantly running the alert actions with a test log entry. **/
    private JButton testButton = new JButton("Test actions(s) now");

    /** Field for the name of the alert. Shouldn't be empty: otherwise, {@link #okButton} is disabled. **/
    private JTextField nameField = new JTextField();
    
    /** Panel for defining predicates. The condition should hold for the alert to be triggered. **/
    FilterBarPanel entryPanel = null;
    
    /** Radio button for choosing to trigger the alert on every new log entry. **/
    JRadioButton anyEntryRadio = new JRadioButton("Trigger alert on any entry");
    
    /**
     * Radio button for choosing to trigger the alert on log entries matching a given predicate.
     * The predicate is set through the {@link #entryPanel}, which is present in the dialog.
     **/
    private JRadioButton matchEntryRadio = new JRadioButton("Trigger alert when entry's ...:");
    
    /** Check-box for choosing to make the sound play when the alert is triggered. **/
    private JCheckBox soundCheckBox = new JCheckBox("Sound");
    
    /** Check-box for choosing the "window focus" action when the alert is triggered. **/
    private JCheckBox windowFocusCheckBox = new JCheckBox("Window focus");
    
    /** Check-box for choosing to trigger an external program when the alert is triggered. **/
    private JCheckBox externalProgramCheckBox = new JCheckBox("External program");
    
    /** Check-box for choosing to trigger the sending of an email when the alert is triggered. **/
    private JCheckBox emailCheckBox = new JCheckBox("E-mail");
    
    /** Button opening the dialog for configuring the settings of alert sound. **/
    private JButton soundConfigButton = new JButton("...");
    
    /** Button opening the dialog for configuring the settings of the external program. **/
    private JButton externalConfigButton = new JButton("...");
    
    /** Button opening the dialog for configuring the settings of the sent emails. **/
    private JButton emailConfigButton = new JButton("...");

    // attributes //
    
    /** True when the user has clicked OK. **/
    private boolean confirmed = false;
    
    /** True once the dialog window has been activated; settings dialogs open on check only then. **/
    boolean activated = false;


    // constructor & initialization //

    /**
     * Creates a dialog for editing an alert. If the dialog is confirmed, the given alert is modified
     * according to the state of the dialog when the dialog is accepted. The dialog is created in an
     * invisible state, for that you should use {@link #showDialog()} instead of <tt>{@link #setVisible(boolean)}</tt>.
     * @param owner the window that owns the dialog.
     * @param alert the alert to update.
     * @param viewModel the view model holding the alert.
     **/
    public AlertEditor(
            JDialog owner,
            Alert alert,
            ViewModel viewModel)
    {
        super(owner, "Alert editor", true);
        this.alert = alert;
        this.owner = owner;
        this.viewModel = viewModel;

        EmptyBorder padding = new EmptyBorder(5, 8, 5, 8);
        GridBagConstraints gc = new GridBagConstraints();
        gc.fill = GridBagConstraints.HORIZONTAL;

        JPanel namePanel = new JPanel();
        namePanel.setBorder(new CompoundBorder(padding, new TitledBorder("Alert name")));
        gc.insets = new Insets(2, 6, 9, 6);
        UiHelper.layoutRow(namePanel, new Component[] {
                new JLabel("Alert name: "),
                nameField
        }, 1, gc);

        ButtonGroup entryGroup = new ButtonGroup();
        entryGroup.add(this.anyEntryRadio);
        entryGroup.add(this.matchEntryRadio);
        JPanel triggerPanel = new JPanel(new BorderLayout());
        triggerPanel.setBorder(new CompoundBorder(padding, new TitledBorder("Triggering log entry")));
        entryPanel = new FilterBarPanel(viewModel, false);
        entryPanel.setDialog(this);
        JPanel optionPanel_user = new JPanel(new GridBagLayout());
        optionPanel_user.setBorder(new EmptyBorder(6, 6, 0, 0));
        GridBagConstraints gc2 = new GridBagConstraints();
        gc2.weightx = 10.0d;
        gc2.anchor = GridBagConstraints.NORTHWEST;
        gc2.fill = GridBagConstraints.NONE;
        optionPanel_user.add(anyEntryRadio, gc2);
        gc2.gridy = 1;
        gc2.insets = new Insets(15, 0, 0, 0);
        optionPanel_user.add(matchEntryRadio, gc2);
        gc2.gridy = 2;
        gc2.insets = new Insets(0, 0, 0, 0);
        gc2.fill = GridBagConstraints.HORIZONTAL;
        optionPanel_user.add(entryPanel, gc2);
        triggerPanel.add(optionPanel_user, BorderLayout.NORTH);
        
        anyEntryRadio.addItemListener(new TriggerToggleListener(this));
        
        JPanel optionPanel_other = new JPanel(new GridLayout(2, 4));
        
        EmptyBorder configButtonBorder = new EmptyBorder(4, 4, 4, 10);
        soundConfigButton.setPreferredSize(new Dimension(25, 20));
        soundConfigButton.addActionListener(new SoundConfigListener(this));
        
        externalConfigButton.setPreferredSize(new Dimension(25, 20));
        externalConfigButton.addActionListener(new ExternalProgramConfigListener(this));
        this.externalProgramCheckBox.setBorder(configButtonBorder);
        
        emailConfigButton.setPreferredSize(new Dimension(25, 20));
        emailConfigButton.addActionListener(new EmailConfigListener(this));
        this.emailCheckBox.setBorder(configButtonBorder);
        
        JPanel soundPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        soundPanel.add(soundCheckBox);
        soundPanel.add(soundConfigButton);
        JPanel externalPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        externalPanel.add(externalProgramCheckBox);
        externalPanel.add(externalConfigButton);
        JPanel emailPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        emailPanel.add(emailCheckBox);
        emailPanel.add(emailConfigButton);

        gc.insets = new Insets(2, 2, 2, 2);
        gc.fill = GridBagConstraints.BOTH;
        UiHelper.layoutGrid(optionPanel_other, new Component[][] {
                {soundPanel, windowFocusCheckBox},
                {externalPanel, emailPanel}
        }, -1, gc);
        
        optionPanel_other.setBorder(new CompoundBorder(padding, new TitledBorder("Action(s)")));
        
        this.okButton.setEnabled(false);        
        this.okButton.addActionListener(new AlertEditorOkListener(this));
        
        DocumentListener listener = GuiUtils.toDocumentListener(
                new UpdateStateRunnable(this));
        this.nameField.getDocument().addDocumentListener(listener);
        GuiUtils.bindDocumentChanges(nameField);
        
        AlertActionItemListener cbListener_other = new AlertActionItemListener(this);
        this.soundCheckBox.addItemListener(cbListener_other);
        this.windowFocusCheckBox.addItemListener(cbListener_other);
        this.externalProgramCheckBox.addItemListener(cbListener_other);
        this.emailCheckBox.addItemListener(cbListener_other);

        soundConfigButton.setEnabled(false);        
        externalConfigButton.setEnabled(false);        
        emailConfigButton.setEnabled(false);
        
        testButton.addActionListener(new AlertTestListener(this));
        
        activated = false;

        // initialize dialog's state:
        
        this.nameField.setText(alert.alertName);
        this.anyEntryRadio.setSelected(alert.allEntries);
        this.matchEntryRadio.setSelected(!alert.allEntries);
        this.entryPanel.setFilters(alert.conditions.getEntries());
        
        this.soundCheckBox.setSelected(alert.hasAction((byte) 1));
        this.windowFocusCheckBox.setSelected(alert.hasAction((byte) 2));
        this.externalProgramCheckBox.setSelected(alert.hasAction((byte) 4));
        this.emailCheckBox.setSelected(alert.hasAction((byte) 8));
        
        this.soundSettings = alert.focusSettings;
        this.externalProgramSettings = alert.soundSettings;
        this.emailSettings = alert.mailSettings;

        this.updateEnabled();
        
        // layout dialog:
        
        SetFlagAction closeAction = new SetFlagAction(this, "Cancel");
        JButton cancelButton = new JButton(closeAction);
        
        JPanel centerPanel = new JPanel(new BorderLayout(0, 0));
        JPanel centerLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel eastRightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        centerLeftPanel.add(testButton);
        eastRightPanel.add(this.okButton);
        eastRightPanel.add(cancelButton);
        centerPanel.add(centerLeftPanel, BorderLayout.CENTER);
        centerPanel.add(eastRightPanel, BorderLayout.EAST);

        JPanel mainPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gc_ = new GridBagConstraints();
        gc_.fill = GridBagConstraints.HORIZONTAL;
        gc_.weightx = 10.0d;
        gc_.weighty = 0.0d;
        gc_.gridx = 0;
        gc_.gridy = 0;
        mainPanel.add(namePanel, gc_);
        gc_.gridy = 2;
        mainPanel.add(optionPanel_other, gc_);
        gc_.fill = GridBagConstraints.BOTH;
        gc_.weighty = 10.0d;
        gc_.gridy = 1;
        JScrollPane triggerScroll = new JScrollPane(triggerPanel);
        triggerScroll.setBorder(null);
        mainPanel.add(triggerScroll, gc_);
        
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(mainPanel, BorderLayout.CENTER);
        this.getContentPane().add(centerPanel, BorderLayout.SOUTH);

        this.okButton.setDefaultCapable(true);
        this.getRootPane().setDefaultButton(this.okButton);
        UiHelper.bindEscapeAction(this.getRootPane(), closeAction);

        this.setSize(600, 400);
        GuiUtils.centerOver(this, this.owner);
        
        addWindowListener(new ActivationListener(this));
    }


    // services //

    /**
     * Shows the dialog and waits for an user response. When the alert is active for other
     * opened files, the user is warned first.
     * @return <code>true</code> if the dialog was confirmed and the alert modified.
     **/
    public final boolean showDialog() {
        
        List<ViewModel> viewModels = AlertProcessor.getAlertsFor(this.alert);
        
        if(!viewModels.isEmpty()
                && (viewModels.size() != 1
                        || viewModels.get(0) != this.viewModel))
        {
            StringBuilder sb = new StringBuilder();
            for(ViewModel viewModel : viewModels) {
                sb.append(viewModel.getFileName() + "\n");
            }
            String message = "This alert is currently active for the following opened file(s):\n\n"
                    + sb.toString() + "\n"
                    + "This alert will be modified for all these files.";
            DialogUtils.showWarning(message, this.owner);
        }
        
        this.confirmed = false;
        this.activated = false;
        this.setVisible(true);
        if(this.confirmed) {
            FilterSetMenu.addFilterSet(alert.conditions);
        }
        entryPanel.showRecentFilters();
        return confirmed;
    }

    
    /**
     * Stores the user answer. If the answer is a confirmation, the alert is updated according
     * to the user input; the dialog stays open when the input cannot be applied.
     * @param confirmed the actual user answer.
     **/
    protected final void finish(boolean confirmed) {
        this.confirmed = confirmed;
        if(this.confirmed) {
            boolean validated = this.applyTo(this.alert);
            if(!validated) {
                this.confirmed = false;
                return;
            }
        }
        this.dispose();
    }

    
    private boolean applyTo(Alert alert) {
        
        FilterSet filterSet = null;
        try {
            filterSet = new FilterSet(this.entryPanel.getFilters());
        }
        catch(Exception e) {
            // the filters could not be built:
            return false;
        }

        alert.alertName = nameField.getText();
        alert.allEntries = anyEntryRadio.isSelected();
        alert.conditions = filterSet;
        
        boolean sound = soundCheckBox.isSelected();
        boolean focus = windowFocusCheckBox.isSelected();
        boolean program = externalProgramCheckBox.isSelected();
        boolean email = emailCheckBox.isSelected();
        
        alert.actionFlags = 0;
        if(sound) {
            alert.actionFlags++;
        }
        if(focus) {
            alert.actionFlags += 2;
        }
        if(program) {
            alert.actionFlags += 4;
        }
        if(email) {
            alert.actionFlags += 8;
        }
        
        alert.soundSettings = this.externalProgramSettings;
        alert.mailSettings = this.emailSettings;
        alert.focusSettings = this.soundSettings;
        
        return true;
    }

    final void updateEnabled() {
        this.okButton.setEnabled(!nameField.getText().trim().isEmpty());
        
        if(!soundCheckBox.isSelected()
                && !windowFocusCheckBox.isSelected()
                && !externalProgramCheckBox.isSelected()
                && !emailCheckBox.isSelected())
        {
            this.okButton.setEnabled(false);
        }
    }

    final boolean editSoundSettings() {
        FocusSettings settings = (FocusSettings) soundSettings.clone();
        boolean validated = new SoundAlertDialog(this, settings).edit();
        if(validated) {
            this.soundSettings = settings;
        }
        return validated;
    }

    final boolean editExternalProgramSettings() {
        ProgramEditorDialog dialog = new ProgramEditorDialog(this, true);
        SoundSettings settings = (SoundSettings) dialog.edit(this.externalProgramSettings);
        if(settings != null) {
            this.externalProgramSettings = settings;
            return true;
        }
        return false;
    }

    final boolean editEmailSettings() {
        AlertSettings settings = (AlertSettings) emailSettings.clone();
        boolean validated = new AlertEditorDialog(this, settings).edit();
        if(validated) {
            this.emailSettings = settings;
        }
        return validated;
    }

    protected final void onCheckBoxChanged(Object source) {
        boolean showSoundSDialog;
        if(source == this.soundCheckBox) {
            soundConfigButton.setEnabled(this.soundCheckBox.isSelected());
            showSoundSDialog =
                this.soundCheckBox.isSelected()
                    && this.isVisible()
                    && activated
                    && !this.editSoundSettings()
            ;
            if(showSoundSDialog) {
                this.soundCheckBox.setSelected(false);
            }
        }
        else if(source == this.externalProgramCheckBox) {
            externalConfigButton.setEnabled(this.externalProgramCheckBox.isSelected());
            boolean showProgramSDialog =
                this.externalProgramCheckBox.isSelected()
                    && this.isVisible()
                    && activated
                    && !this.editExternalProgramSettings()
            ;
            if(showProgramSDialog) {
                this.externalProgramCheckBox.setSelected(false);
            }
        }
        else if(source == this.emailCheckBox) {
            emailConfigButton.setEnabled(this.emailCheckBox.isSelected());
            boolean showEmailSDialog =
                this.emailCheckBox.isSelected()
                    && this.isVisible()
                    && activated
                    && !this.editEmailSettings()
            ;
            if(showEmailSDialog) {
                this.emailCheckBox.setSelected(false);
            }
        }
    }

    /** Runs the actions of the alert as currently edited, using a made-up test log entry. **/
    final void testActions() {
        Alert testAlert = new Alert();
        this.applyTo(testAlert);
        LogEntry entry = new LogEntry();
        entry.setMessage("Test message");
        entry.setDate("Test date");
        entry.setEmitter("Test emitter");
        entry.setLevel("TestLevel");
        String fileName = LogMX.getBaseDirectory() + "TestFile";
        try {
            AlertProcessor.runAlertActions(testAlert, entry, fileName);
            DialogUtils.showInfo("Alert actions(s) successfully processed.", this);
        }
        catch(ActionException e) {
            e.printStackTrace();
            DialogUtils.showWarning(e.getDetail(), this);
        }
        catch(Exception e) {
            e.printStackTrace();
            DialogUtils.showWarning("Error occurred. Here is the full call stack to help you debugging:\n\n"
                    + AppUtils.stackTraceToString(e), this);
        }
    }
}
