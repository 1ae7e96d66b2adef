/*
 * Dialog for creating or editing a log parser, with a name field, four parser tabs (simple,
 * Log4j/Logback pattern, regex, Java class) and a test panel below them. chooseParser and
 * editParser both go through showDialog, which resets every tab, shows the dialog, picks or loads
 * a tab, then blocks the calling thread on the shared static lock. The close paths hide the dialog
 * and call notifyAll on that lock; the woken caller then reads cancelled and confirmed to decide
 * whether to return the selected tab's parser entries. updateOkButton enables OK only for a
 * non-empty name and a valid tab input.
 */
package unnamed;

import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.util.LocaleEntry;
import com.tortaria.logmx.util.LocaleUtils;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.OwnerDisablingDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.SplitPaneUI;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public final class NewParserDialog extends OwnerDisablingDialog {
    JTextField nameField = new JTextField();
    JTabbedPane tabbedPane = null;
    JButton okButton = null;
    /**
     * Set by the window listener on close; when true, showDialog returns null whatever confirmed
     * says.
     */
    boolean cancelled = false;
    /**
     * Set through setConfirmed; showDialog returns entries only when this is true and cancelled is
     * false.
     */
    boolean confirmed = false;
    /**
     * When true, a tab switch handled by TabChangeTask calls clearInfo; showDialog sets it false
     * while editing, and TabChangeTask sets it back to true after every switch.
     */
    boolean needsReset = true;
    /**
     * showDialog stores the caller's set object itself here, and when editing removes the edited
     * parser's name from that same set.
     */
    Set<String> existingNames = new HashSet<>();
    FormatEditor simpleTab = null;
    private Log4jPatternPanel log4jTab = null;
    private RegexParserPanel regexTab = null;
    ClassPathParserPanel javaClassTab = null;
    /**
     * Static, so all instances share it: showDialog waits on it and each close path calls
     * notifyAll on it.
     */
    static final Object lock = new Object();
    private ParserTestPanel infoPanel = null;

    public NewParserDialog(Dialog parent) {
        super(parent, "New Log Parser");
        this.infoPanel = new ParserTestPanel(this);
        JLabel nameLabel;
        (nameLabel = new JLabel("Parser name: ")).setFont(nameLabel.getFont().deriveFont(1));
        // 1 is SwingConstants.TOP, keeping the label at the top of its cell.
        nameLabel.setVerticalAlignment(1);
        JPanel namePanel;
        (namePanel = new JPanel(new BorderLayout(5, 5))).add(nameLabel, "West");
        namePanel.add(this.nameField, "Center");
        namePanel.setBorder(new EmptyBorder(5, 5, 15, 5));
        // Every edit of the name runs OkStateTask, so clearing the name disables OK at once.
        this.nameField.getDocument().addDocumentListener(GuiUtils.toDocumentListener(new OkStateTask(this)));
        GuiUtils.bindDocumentChanges(this.nameField);
        GuiUtils.installUndoRedo(this.nameField);
        this.simpleTab = new FormatEditor(this);
        this.log4jTab = new Log4jPatternPanel(this);
        this.javaClassTab = new ClassPathParserPanel(this);
        this.regexTab = new RegexParserPanel(this);
        // Arguments are TOP tab placement and SCROLL_TAB_LAYOUT.
        this.tabbedPane = new JTabbedPane(1, 1);
        this.tabbedPane.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        this.tabbedPane.addTab("Simple Parser", GuiUtils.PARSER_SIMPLE_ICON, this.simpleTab, "Create a new parser from file textual description");
        this.tabbedPane.addTab("Log4j/Logback pattern Parser", GuiUtils.PARSER_L4J_PATTERN_ICON, this.log4jTab, "<HTML>Create a new parser from <B>Log4j</B> or <B>Logback</B> pattern</HTML>");
        this.tabbedPane.addTab("Regex Parser", GuiUtils.PARSER_REGEX_ICON, this.regexTab, "Create a new parser from a Regular Expression");
        this.tabbedPane.addTab("Java class Parser", GuiUtils.PARSER_JAVA_CLASS_ICON, this.javaClassTab, "Use an existing parser implemented in a Java class");
        this.tabbedPane.setFocusable(false);
        this.tabbedPane.addChangeListener(new ParserTabChangeListener(this));
        // Selected after the change listener is added, so the listener also sees this first
        // selection.
        this.tabbedPane.setSelectedComponent(this.simpleTab);
        this.addWindowListener(new DialogWindowListener(this));
        (this.okButton = new JButton("OK")).setEnabled(false);
        this.okButton.addActionListener(new ParserNameActionListener(this));
        ParserApplyAction cancelAction;
        // The same action serves the Cancel button and, further down, the Escape key.
        JButton cancelButton = new JButton(cancelAction = new ParserApplyAction(this, "Cancel"));
        JPanel buttonsPanel;
        (buttonsPanel = new JPanel(new FlowLayout(2))).add(this.okButton);
        buttonsPanel.add(cancelButton);
        JSplitPane horizontalSplitPane;
        (horizontalSplitPane = new JSplitPane(0, true, this.tabbedPane, this.infoPanel)).setBorder(null);
        horizontalSplitPane.setOneTouchExpandable(true);
        // Puts the divider 270 pixels from the top, giving the tabs that height at first.
        horizontalSplitPane.setDividerLocation(270);
        SplitPaneUI splitPaneUI;
        // Only the basic split pane UI exposes its divider, so the divider border is removed only
        // under that UI.
        if ((splitPaneUI = horizontalSplitPane.getUI()) instanceof BasicSplitPaneUI) {
            ((BasicSplitPaneUI) splitPaneUI).getDivider().setBorder(null);
        }

        JPanel mainPanel2 = new JPanel(new BorderLayout(0, 2));
        mainPanel2.add(namePanel, "North");
        mainPanel2.add(horizontalSplitPane, "Center");
        mainPanel2.setBorder(new EmptyBorder(5, 5, 5, 5));
        this.getContentPane().setLayout(new BorderLayout(0, 0));
        this.getContentPane().add(mainPanel2, "Center");
        this.getContentPane().add(buttonsPanel, "South");
        this.okButton.setDefaultCapable(true);
        // Pressing Enter fires OK whenever it is enabled.
        this.getRootPane().setDefaultButton(this.okButton);
        UiHelper.bindEscapeAction(this.getRootPane(), (AbstractAction) cancelAction);
        this.setSize(650, 700);
        GuiUtils.centerOver(this, parent);
    }

    /**
     * Static setter; showDialog reads the flag only after it wakes.
     */
    static void setConfirmed(NewParserDialog dialog, boolean confirmed) {
        dialog.confirmed = confirmed;
    }

    static void setNeedsReset(NewParserDialog dialog, boolean needsReset) {
        dialog.needsReset = needsReset;
    }

    /**
     * Hides the dialog and wakes up the thread waiting in showDialog (as DialogWindowListener
     * does, without marking the dialog cancelled).
     */
    static void closeDialog(NewParserDialog dialog) {
        // Holding the lock is required for notifyAll, which otherwise throws
        // IllegalMonitorStateException.
        synchronized (lock) {
            ((ParserTypePanel) dialog.tabbedPane.getSelectedComponent()).onInputChanged();
            dialog.setVisible(false);
            lock.notifyAll();
        }
    }

    /**
     * An empty name keeps OK disabled even when valid is true.
     */
    protected final void updateOkButton(boolean valid) {
        this.okButton.setEnabled(valid && this.nameField.getText().length() != 0);
    }

    /**
     * Opens the dialog for a new parser and preselects a tab by type: 0 Java class, 1 simple, 2
     * Log4j pattern, 3 regex; any other value keeps the current tab.
     */
    public final LogParser[] chooseParser(int type, Set<String> reservedNames) {
        return this.showDialog(null, reservedNames, type);
    }

    public final LogParser[] editParser(LogParser p, Set<String> reservedNames) {
        // -10 matches none of the type codes, and showDialog ignores type anyway once a parser is
        // given.
        return this.showDialog(p, reservedNames, -10);
    }

    /**
     * Blocks until a close path notifies lock, then returns the selected tab's entries when
     * confirmed and not cancelled, otherwise null.
     */
    private LogParser[] showDialog(LogParser p, Set<String> reservedNames, int type) {
        this.existingNames = reservedNames;
        this.cancelled = false;
        this.confirmed = false;
        // Every tab is emptied before each use, so nothing from an earlier call carries over.
        this.nameField.setText(null);
        this.log4jTab.loadParser(null);
        this.simpleTab.loadParser(null);
        this.regexTab.loadParser(null);
        this.javaClassTab.loadParser(null);
        this.setVisible(true);
        if (p == null) {
            ParserTypePanel panel = null;
            if (type == 2) {
                panel = this.log4jTab;
            } else if (type == 0) {
                panel = this.javaClassTab;
            } else if (type == 1) {
                panel = this.simpleTab;
            } else if (type == 3) {
                panel = this.regexTab;
            }

            if (panel != null) {
                this.tabbedPane.setSelectedComponent(panel);
            }
        } else {
            this.nameField.setText(p.getName());
            // Lets the edited parser keep its own name without counting as a clash.
            this.existingNames.remove(p.getName());
            ParserTypePanel panel;
            if (p instanceof Log4jPatternLogParser) {
                panel = this.log4jTab;
            } else if (p instanceof JavaClassLogParser) {
                panel = this.javaClassTab;
            } else if (p instanceof SimpleLogParser) {
                panel = this.simpleTab;
            } else {
                // Any parser type not handled above ends the call with an exception before the
                // dialog can block.
                if (!(p instanceof RegexLogParser)) {
                    throw new RuntimeException("Invalid tab");
                }

                panel = this.regexTab;
            }

            // Keeps the tab switch on the next line from clearing the test panel.
            this.needsReset = false;
            this.tabbedPane.setSelectedComponent(panel);
            // The parser is loaded into its tab later, on the event thread, by ParserApplyTask.
            SwingUtilities.invokeLater(new ParserApplyTask(this, panel, p));
        }

        // Block until the dialog is closed
        try {
            // No condition loop is used, so any notifyAll on the shared lock ends this wait.
            synchronized (lock) {
                lock.wait();
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait early; the result then rests on the flags as they stand.
            e.printStackTrace();
        }

        if (this.cancelled) {
            return null;
        } else {
            if (this.confirmed) {
                return ((ParserTypePanel) this.tabbedPane.getSelectedComponent()).getParserEntries();
            }

            return null;
        }
    }

    public final void clearInfo() {
        this.infoPanel.parseSample();
    }

    public final void setInfo(String info) {
        this.infoPanel.setSampleText(info);
    }

    public final JButton getOkButton() {
        return this.okButton;
    }

    final JTextField getNameField() {
        return this.nameField;
    }

    /**
     * Builds a parser from whichever tab is selected at call time.
     */
    final LogFileParser getSelectedParser() {
        ParserTypePanel panel;
        return (panel = (ParserTypePanel) this.tabbedPane.getSelectedComponent()).createParser();
    }

    /**
     * The combo holds every locale entry and starts on the JVM default locale; later selection
     * changes reach the given handler through LocaleChangeListener.
     */
    final JComboBox<LocaleEntry> createLocaleCombo(LocaleHandler handler) {
        JComboBox<LocaleEntry> dateFormatCombo = new JComboBox<>(LocaleUtils
                .getLocaleEntries().toArray(new LocaleEntry[]{}));
        // Done before the item listener is added, so this first selection does not notify the
        // handler.
        selectLocale(dateFormatCombo, Locale.getDefault());
        dateFormatCombo.setRenderer(new LocaleCellRenderer());
        dateFormatCombo.addItemListener(new LocaleChangeListener(this, handler));
        return dateFormatCombo;
    }

    /**
     * A null locale or no match leaves the selection unchanged; the loop does not stop at a match,
     * so with duplicates the last matching entry ends up selected.
     */
    static void selectLocale(JComboBox<LocaleEntry> combo, Locale locale) {
        if (locale != null) {
            for (int i = 0; i < ((JComboBox) combo).getItemCount(); ++i) {
                LocaleEntry entry;
                if ((entry = (LocaleEntry) ((JComboBox) combo).getItemAt(i)).locale.equals(locale)) {
                    ((JComboBox) combo).setSelectedItem(entry);
                }
            }

        }
    }

    static JPanel createLocalePanel(JComboBox<LocaleEntry> combo) {
        // FlowLayout(0, 5, 5) is left alignment with 5-pixel gaps.
        JPanel localePanel = new JPanel(new FlowLayout(0, 5, 5));
        localePanel.add(new JLabel("Locale for date format: "));
        localePanel.add(combo);
        return localePanel;
    }
}
