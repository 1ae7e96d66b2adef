/*
 * A modal editor for the list of IDE plugins (EditorLink entries) kept in AppConfig.idePlugins.
 * open() loads each entry's icon, fills the table with clones, and blocks on the modal setVisible.
 * Only if the dialog ends confirmed does it write clones of the table's entries back to the
 * config. The side-button listener classes work on the table through the package-visible table
 * field and call back into editSelectedIde and restoreDefaults. updateButtonStates enables the
 * buttons to match the current selection, and testIde reports a connection test in an info,
 * warning or error dialog.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.LogMX;
import com.tortaria.logmx.business.EditorLink;
import com.tortaria.logmx.business.IdeEntry;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;

/** Dialog to configure the IDE plugins used to open stack trace elements in an IDE (GotoSource). */
public final class IdePluginsDialog extends JDialog {
    /** Table displaying the IDE plugins */
    IdePluginTable table = null;
    /** Edit IDE button */
    private JButton editButton;
    /** Duplicate IDE button */
    private JButton duplicateButton;
    private JButton addButton;
    private JButton deleteButton;
    /**
     * Package-visible so that MoveIdeListener can tell an up move from a down move by comparing
     * the event source with this button.
     */
    JButton moveUpButton;
    private JButton moveDownButton;

    /**
     * Package-visible so that IdeDialogKeyListener can click it on Enter. It stays null until late
     * in the constructor.
     */
    JButton okButton = null;
    /** True if the user confirmed the dialog */
    boolean confirmed = false;
    /** Message to show once the dialog is opened, or null */
    String pendingMessage = null;

    /** Path of the help page */
    final static String helpUrl = LogMX.getHelpDir() + "ide-plugins.html";

    /** Constructor. */
    public IdePluginsDialog(PreferencesDialog optionsDialog) {
        // Modal, so setVisible(true) in open() blocks until the dialog is hidden.
        super(optionsDialog, "Eclipse/IntelliJ IDEA/NetBeans integration (GotoSource)", true);

        this.editButton = new FixedSizeButton(PreferencesDialog.editIcon);
        this.duplicateButton = new FixedSizeButton(PreferencesDialog.duplicateIcon);
        this.addButton = new FixedSizeButton(PreferencesDialog.addIcon);
        this.deleteButton = new FixedSizeButton(PreferencesDialog.deleteIcon);
        this.moveUpButton = new FixedSizeButton(PreferencesDialog.hotDeleteIcon);
        this.moveDownButton = new FixedSizeButton(PreferencesDialog.hotAddIcon);
        final JButton defaultsButton = new JButton("Restore default settings", GuiUtils.DEFAULT_BUTTON_ICON);
        defaultsButton.addActionListener(new RestoreDefaultsListener(this));

        // updateButtonStates, called later in this constructor, reads the table, so the table must
        // exist before that call.
        table = new IdePluginTable(this);
        addWindowListener(new IdePluginsWindowListener(this));

        final StringBuilder info = new StringBuilder();
        info.append("If your logs contain a Java stack trace, LogMX will detect it and will provide a link for each stack trace line, "
                           + "that will open your favorite IDE and focus on this stack element.<BR>");
        info.append(
                           "A plugin is required for Eclipse/IntelliJ IDEA/NetBeans to use this feature, and this plugin shall be configured with the same settings as below. ");
        // The link points to the local help page as a file URL. Its href is also what
        // HyperlinkToolTipPane shows as the tooltip.
        info.append("<A href=\"" + "file://" + helpUrl + "\">Read more</A>");

        final JPanel infoPanel = new JPanel(new BorderLayout());

        final JEditorPane infoPane = new HyperlinkToolTipPane(this);
        infoPane.setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));
        infoPane.setEditable(false);
        infoPane.setOpaque(false);

        final Font defaultFont = GuiUtils.getDefaultFont();
        String html = info.toString();
        // When a default font is known, the text is wrapped in a DIV with that font's name and
        // point size so it matches the rest of the dialog. Otherwise the HTML kit's default font
        // applies.
        if (defaultFont != null)
            html = "<DIV style=\"font-family:" + defaultFont.getFontName() + "; font-size:" + defaultFont.getSize() + "pt\">" + html + "</DIV>";
        html = "<HTML><BODY>" + html + "</BODY><HTML>";
        infoPane.setText(html);

        // Required because HyperlinkToolTipPane overrides getToolTipText without ever calling
        // setToolTipText, which is what normally registers a component for tooltips.
        ToolTipManager.sharedInstance().registerComponent(infoPane);
        infoPane.putClientProperty("MXText.noGradient", "true");
        // Without a highlighter the info text never shows a selection.
        infoPane.setHighlighter(null);
        infoPane.addHyperlinkListener(new IdePluginsHelpLinkListener(this));
        infoPanel.add(infoPane, BorderLayout.CENTER);

        // Six rows for the six side buttons, all the same height, with 2-pixel gaps.
        final JPanel buttonsPanel = new JPanel(new GridLayout(6, 1, 2, 2));
        buttonsPanel.add(editButton);
        buttonsPanel.add(duplicateButton);
        buttonsPanel.add(addButton);
        buttonsPanel.add(deleteButton);
        buttonsPanel.add(moveUpButton);
        buttonsPanel.add(moveDownButton);

        final JPanel glueButtonPanel = new JPanel(new BorderLayout(0, 0));
        // Placed NORTH so the buttons keep their preferred height instead of stretching over the
        // full height of the table.
        glueButtonPanel.add(buttonsPanel, BorderLayout.NORTH);

        this.editButton.setFocusPainted(false);
        this.duplicateButton.setFocusPainted(false);
        this.addButton.setFocusPainted(false);
        this.deleteButton.setFocusPainted(false);
        this.moveUpButton.setFocusPainted(false);
        this.moveDownButton.setFocusPainted(false);

        editButton.setToolTipText("Edit IDE");
        duplicateButton.setToolTipText("Duplicate IDE");
        addButton.setToolTipText("Add IDE");
        deleteButton.setToolTipText("Delete IDE");
        moveUpButton.setToolTipText("Move IDE up (will be tried earlier)");
        moveDownButton.setToolTipText("Move IDE down (will be tried later)");

        deleteButton.addActionListener(new RemoveIdeListener(this));
        addButton.addActionListener(new AddIdeListener(this));
        editButton.addActionListener(new EditIdeListener(this));
        duplicateButton.addActionListener(new DuplicateIdeListener(this));

        // The move up and move down button.
        final MoveIdeListener moveListener = new MoveIdeListener(this);
        // One listener serves both buttons and picks the direction from the event source.
        moveUpButton.addActionListener(moveListener);
        moveDownButton.addActionListener(moveListener);

        // Handle the 'ENTER' and 'ESCAPE' keys.
        table.addKeyListener(new IdeDialogKeyListener(this));
        table.updateColumnWidths();

        // Create the main content panel.
        final JPanel scanPanel = new JPanel(new BorderLayout(5, 5));
        scanPanel.add(infoPanel, BorderLayout.NORTH);
        scanPanel.add(new JScrollPane(table), BorderLayout.CENTER);
        scanPanel.add(glueButtonPanel, BorderLayout.EAST);
        scanPanel.setBorder(new EmptyBorder(6, 8, 1, 8));

        // Enable or disable the buttons.
        updateButtonStates();

        // Create the OK and cancel buttons.
        okButton = new JButton("OK");
        okButton.addActionListener(new IdePluginsOkListener(this));

        final IdePluginsCancelAction cancelAction = new IdePluginsCancelAction(this, "Cancel");
        final Action cancelActionButton = cancelAction;
        final JButton cancelButton = new JButton(cancelActionButton);

        // Create the OK/cancel
        final JPanel okCancelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 8));
        okCancelPanel.add(okButton);
        okCancelPanel.add(cancelButton);

        // Create the defaults panel.
        final JPanel defaultsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 8));
        defaultsPanel.add(defaultsButton);

        // Create the south panel containing both, the OK/cancel buttons and the defaults button.
        final JPanel southpanel = new JPanel(new BorderLayout(0, 0));
        southpanel.add(okCancelPanel, BorderLayout.EAST);
        southpanel.add(defaultsPanel, BorderLayout.WEST);

        getContentPane().add(scanPanel, BorderLayout.CENTER);
        getContentPane().add(southpanel, BorderLayout.SOUTH);

        // Change the button to default.
        okButton.setDefaultCapable(true);
        this.getRootPane().setDefaultButton(okButton);
        UiHelper.bindEscapeAction(this.getRootPane(), cancelAction);

        // Size and position the dialog.
        setSize(600, 407);
        setMinimumSize(new Dimension(560, 407));
        GuiUtils.centerOver(this, optionsDialog);
    }

    /**
	 * Shows the dialog.
	 * 
	 * @param msg message that will be popped after the dialog opens, null otherwise
	 * @return true if the user confirmed, false otherwise
	 */
    public final boolean open(String msg) {
        // Reset so that a confirmation from an earlier opening is not reused.
        confirmed = false;
        pendingMessage = msg;

        final List<EditorLink> buf = new ArrayList<EditorLink>(AppConfig.idePlugins.size());
        for (final EditorLink plugin : AppConfig.idePlugins) {
            String ihc;
            final IdeEntry client = plugin.getIde();
            // Entries with no icon resource keep their current icon. A value containing '/' or
            // '\\' is loaded as a file path, like the absolute path CustomIdeDialog's browse
            // button fills in. A bare name is resolved through UiHelper.picPath.
            if ((ihc = client.getIconResource()) != null) {
                if (ihc.indexOf('/') != -1 || ihc.indexOf('\\') != -1)
                    client.setIcon(new ImageIcon(ihc));
                else
                    client.setIcon(new ImageIcon(UiHelper.picPath(ihc)));
            }
            // The icon is set on the config's own entry, but the table receives the clone() result
            // rather than that entry.
            buf.add((EditorLink) plugin.clone());
        }
        this.table.setParsers(buf);

        // Blocks until the dialog is hidden, because the dialog is modal.
        this.setVisible(true);

        // On cancel, AppConfig.idePlugins keeps its old list. On confirm, it gets a new list of
        // clones of the table's entries, not the table's own list.
        if (confirmed)
            AppConfig.idePlugins = copyIdes(this.table.getParsers());

        return confirmed;
    }

    /**
	 * Test IDE connection.
	 * 
	 * @param ide
	 */
    final void testIde(EditorLink ide) {
        try {
            // A null message counts as success and a non-null one is shown as a warning. An
            // exception leads to an error that names the IDE and the location:index that was
            // tried.
            final String msg = IdeConnectionTester.testConnection(ide.getLocation(), ide.getIndex());
            if (msg == null)
                DialogUtils.showInfo("Test passed (" + ide.getIde().getName() + " reached).", IdePluginsDialog.this);
            else
                DialogUtils.showWarning(msg, IdePluginsDialog.this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showError("Test failed: " + AppUtils.describeException(e) + "\n\nPlease ensure that " + ide.getIde().getName()
                                  + " is running and that its LogMX plugin is installed "
                                  + "and configured to listen to " + ide.getLocation() + ":" + ide.getIndex() + ".", IdePluginsDialog.this);
        }
    }

    /**
	 * Update the enable state for all buttons of this dialog.
	 */
    public final void updateButtonStates() {
        // JTable returns -1 here when nothing is selected, so the row checks below only matter
        // together with a single selection.
        final int selectedRow = this.table.getSelectedRow();
        final int selectionCount = this.table.getSelectedRows().length;
        final int rowCount = this.table.getModel().getRowCount();
        final boolean singleSelection = selectionCount == 1;

        // Enable or disable the buttons.
        editButton.setEnabled(singleSelection);
        duplicateButton.setEnabled(singleSelection);
        // With 4 rows, selecting row 0 disables up, selecting row 3 disables down, and rows 1 and
        // 2 allow both moves.
        moveUpButton.setEnabled(singleSelection && selectedRow > 0);
        moveDownButton.setEnabled(singleSelection && selectedRow != rowCount - 1);
        // Delete is the only button that stays enabled when several rows are selected.
        deleteButton.setEnabled(selectionCount > 0);
    }

    /**
	 * Edit the selected IDE plugin
	 */
    public final void editSelectedIde() {
        // Null when nothing is selected, and then nothing is edited.
        final EditorLink ide = this.table.getSelectedParser();
        if (ide == null)
            return;

        final IdePluginEditor pe = new IdePluginEditor(IdePluginsDialog.this);
        // The table's own entry is handed to the editor, so no entry is replaced here. Only the
        // column widths are refreshed, and only when edit returns true.
        if (pe.edit(ide))
            this.table.updateColumnWidths();
    }

    /**
	 * Clone an IDE list (the clone will have new clones of the entries instead of references).
	 * 
	 * @param ides entries to clone
	 * @return cloned list
	 */
    private static List<EditorLink> copyIdes(final List<EditorLink> ides) {
        final List<EditorLink> clone = new ArrayList<EditorLink>(ides.size());
        for (final EditorLink plugin : ides)
            clone.add((EditorLink) plugin.clone());
        return clone;
    }

    /**
     * Restore the default settings.
     */
    protected final void restoreDefaults() {
        // The table gets clones of AppConfig.defaultIdePlugins rather than the default list
        // itself. The config changes only if open() later ends confirmed.
        this.table.setParsers(copyIdes(AppConfig.defaultIdePlugins));
        this.table.updateColumnWidths();
    }
}
