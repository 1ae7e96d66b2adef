package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreeNode;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.HoverIconLabel;

/**
 * Workspace editor dialog.
 * 
 */
public final class WorkspaceDialog extends JDialog {

    List<Workspace> workspaces = null;
    private JButton okButton = new JButton("OK");
    boolean confirmed = false;
    MainWindow owner = null;
    BookmarkTree tree = null;
    String selectedType = null;
    private boolean treeUpdating = true;

    private JButton openButton = new FixedSizeButton(MainWindow.getInstance()
            .getFileMenu().getOpenAction().getIcon());
    private JButton editButton = new FixedSizeButton(PreferencesDialog.editIcon);
    private JButton addWorkspaceButton = new FixedSizeButton(new ImageIcon(
            UiHelper.picPath("btn_add_workspace.png")));

    private JButton addElementButton = new FixedSizeButton(new ImageIcon(
            UiHelper.picPath("btn_add_workspace_element.png")));

    private JButton duplicateButton = new FixedSizeButton(
            PreferencesDialog.duplicateIcon);
    private JButton deleteButton = new FixedSizeButton(
            PreferencesDialog.deleteIcon);
    JButton moveUpButton = new FixedSizeButton(PreferencesDialog.hotDeleteIcon);
    private JButton moveDownButton = new FixedSizeButton(
            PreferencesDialog.hotAddIcon);

    private JLabel exportButton = null;
    private JLabel importButton = null;

    private JCheckBox closeFilesCheckBox = new JCheckBox(
            "Close all opened files before opening Workspace(s)");

    private ImportDialog fileChooser = null;

    private static BookmarkEditorDialog editorDialog = null;

    /**
     * Constructor.
     * 
     * @param owner
     *            The owner window.
     */
    public WorkspaceDialog(MainWindow owner) {
        super(owner, "Workspaces", true);

        this.owner = owner;

        // OK Button
        okButton.addActionListener(new WorkspaceOkListener(this));

        // Cancel Button
        AbstractAction cancelAction = new WorkspaceCancelAction(this, "Cancel");
        JButton cancelButton = new JButton(cancelAction);

        // Buttons panel
        addWorkspaceButton.setToolTipText("Add a Workspace");
        addElementButton
                .setToolTipText("Add workspace element(s) to selected workspace"
                        + " (i.e. Bookmarks, URLs, or Logs Directories)");

        // Bookmark tree
        tree = new BookmarkTree(this);

        // Buttons listeners
        MoveListener moveListener = new MoveListener(this);
        moveUpButton.addActionListener(moveListener);
        moveDownButton.addActionListener(moveListener);
        addWorkspaceButton.addActionListener(new AddWorkspaceListener(this));
        deleteButton.addActionListener(new DeleteListener(this));
        AddElementListener addElementListener = new AddElementListener(this);
        addElementButton.addActionListener(addElementListener);
        duplicateButton.addActionListener(new DuplicateListener(this));
        editButton.addActionListener(new EditListener(this));
        openButton
                .addActionListener(new OpenWorkspacesListener(this));

        // Export / Import buttons
        exportButton = new HoverIconLabel(PreferencesDialog.exportIcon,
                PreferencesDialog.exportHotIcon,
                "Export workspace(s) to a file...",
                new ExportWorkspacesRunnable(this));

        importButton = new HoverIconLabel(PreferencesDialog.importIcon,
                PreferencesDialog.importHotIcon,
                "Import workspace(s) from a file...",
                new ImportWorkspacesRunnable(this));
        importButton.setBorder(new EmptyBorder(0, 0, 0, 10));

        // closeFilesCheckBox
        closeFilesCheckBox.setSelected(AppConfig.closeFilesAtWorkspaceOpening);

        // Current workspaces label
        JLabel currentAccountsLabel = new JLabel("Current workspaces: ");
        currentAccountsLabel.setBorder(new EmptyBorder(7, 10, 5, 0));

        // Bookmarks panel 1 ("Accounts list")
        JPanel bmListPanel = new JPanel(new BorderLayout());
        bmListPanel.add(new JScrollPane(tree,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED),
                BorderLayout.CENTER);
        bmListPanel.setBorder(new EmptyBorder(0, 10, 7, 3));

        // Bookmarks panel 2 ("buttons 1")
        JPanel bmButtons1Panel = new JPanel(new BorderLayout());

        // Bookmarks panel 3 ("buttons 2")
        JPanel bmButtons2Panel = new JPanel(new GridLayout(8, 1, 0, 2));
        bmButtons2Panel.add(openButton);
        bmButtons2Panel.add(editButton);
        bmButtons2Panel.add(addWorkspaceButton);
        bmButtons2Panel.add(addElementButton);
        bmButtons2Panel.add(duplicateButton);
        bmButtons2Panel.add(deleteButton);
        bmButtons2Panel.add(moveUpButton);
        bmButtons2Panel.add(moveDownButton);
        bmButtons2Panel.setBorder(new EmptyBorder(0, 0, 0, 10));
        bmButtons1Panel.add(bmButtons2Panel, BorderLayout.NORTH);

        // ok / cancel buttons panel
        JPanel okCancelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        okCancelPanel.add(okButton);
        okCancelPanel.add(cancelButton);

        // ex/import + close files checkbox container panel
        JPanel exportImportPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        exportImportPanel.add(exportButton);
        exportImportPanel.add(importButton);
        exportImportPanel.add(closeFilesCheckBox);

        // ex/import + close files checkbox + ok/cancel buttons panel
        JPanel exportImportOKPanel = new JPanel(new BorderLayout());
        exportImportOKPanel.setBorder(new EmptyBorder(0, 8, 7, 5));
        exportImportOKPanel.add(exportImportPanel, BorderLayout.WEST);
        exportImportOKPanel.add(okCancelPanel, BorderLayout.EAST);

        // Add components
        getContentPane().setLayout(new BorderLayout(0, 0));
        getContentPane().add(currentAccountsLabel, BorderLayout.NORTH);
        getContentPane().add(bmListPanel, BorderLayout.CENTER);
        getContentPane().add(bmButtons1Panel, BorderLayout.EAST);
        getContentPane().add(exportImportOKPanel, BorderLayout.SOUTH);
        okButton.setDefaultCapable(true);
        getRootPane().setDefaultButton(okButton);
        UiHelper.bindEscapeAction(getRootPane(), cancelAction);

        // Dialog stuff
        setSize(700, 449);
        setMinimumSize(new Dimension(480, 360));
        GuiUtils.centerOver(this, this.owner);
    }

    /**
     * Show the Workspace editor dialog.
     */
    public final void showDialog() {

        // Clone all workspaces
        workspaces = new ArrayList<Workspace>(AppConfig.workspaces.size());
        for (Workspace workspace : AppConfig.workspaces) {
            workspaces.add((Workspace) workspace.clone());
        }

        tree.setBookmarks(workspaces);

        confirmed = false;
        setVisible(true);

        if (confirmed) {
            AppConfig.workspaces = workspaces;
            AppConfig.closeFilesAtWorkspaceOpening = closeFilesCheckBox
                    .isSelected();
        }
    }

    /**
     * Update all buttons enable / disable according to what is selected in the
     * tree, and update the "type" of item currently being selected (workspace,
     * bookmark, etc.).
     */
    public final void updateButtons() {
        if (!treeUpdating) {
            return;
        }
        List selectedNodes = tree.getSelectedNodes();
        BookmarkTreeNode node = null;
        boolean singleSelection = false;
        boolean multipleSelection = false;
        int size = selectedNodes.size();
        if (size != 0) {
            node = (BookmarkTreeNode) selectedNodes.get(0);
            singleSelection = (size == 1);
            multipleSelection = (size > 1);
        }

        openButton.setEnabled(size != 0);

        editButton.setEnabled(singleSelection);

        deleteButton.setEnabled(size != 0);

        boolean selectionIsOneElement = singleSelection;
        addElementButton.setEnabled(selectionIsOneElement);

        duplicateButton.setEnabled(selectionIsOneElement);

        // Move buttons
        if (node != null && !multipleSelection) {
            int indexInParent = node.getParent().getIndex(node);
            int parentChildCount = node.getParent().getChildCount();

            if (node.isWorkspace()) {
                // A workspace can only be moved at root level
                moveUpButton.setEnabled(indexInParent > 0);
                moveDownButton
                        .setEnabled(indexInParent != parentChildCount - 1);
            } else {
                TreeNode parent = node.getParent();
                int parentIndexInRoot = parent.getParent()
                        .getIndex(parent);
                int grantParentChildCount = parent.getParent().getChildCount();

                // A bookmark/URL can be moved up if not the first
                // bookmark/URL node
                // in the workspace, or if its workspace not the first one
                moveUpButton.setEnabled(indexInParent > 0
                        || parentIndexInRoot > 0);

                // A bookmark/URL can be moved down if not the last
                // bookmark/URL node
                // in the workspace, or if its workspace not the last one
                moveDownButton.setEnabled(
                        indexInParent != parentChildCount - 1
                                || parentIndexInRoot != grantParentChildCount - 1);
            }
        } else {
            moveUpButton.setEnabled(false);
            moveDownButton.setEnabled(false);
        }

        // Compute type of elements currently being selected
        String thisType = null;
        Iterator it = selectedNodes.iterator();
        while (it.hasNext()) {
            BookmarkTreeNode n = (BookmarkTreeNode) it.next();
            String nodeType = n.isWorkspace() ? "workspace" : n.isUrl() ? "URL"
                    : (n.isBookmark() ? "bookmark" : "directory");

            if (thisType != null && !nodeType.equals(thisType)) {
                thisType = "item";
                break;
            }
            thisType = nodeType;
        }
        if (multipleSelection) {
            if ("directory".equals(thisType)) {
                thisType = "directories";
            } else {
                thisType += "s";
            }
        }
        selectedType = thisType;

        // Update button tooltips
        if (selectedType != null) {
            openButton.setToolTipText("Open " + selectedType);
            editButton.setToolTipText("Edit " + selectedType);
            duplicateButton.setToolTipText("Duplicate " + selectedType);
            deleteButton.setToolTipText("Delete selected " + selectedType);
            moveUpButton.setToolTipText("Move " + selectedType + " up");
            moveDownButton.setToolTipText("Move " + selectedType + " down");
        } else {
            openButton.setToolTipText("Open");
            editButton.setToolTipText("Edit");
            duplicateButton.setToolTipText("Duplicate");
            deleteButton.setToolTipText("Delete");
            moveUpButton.setToolTipText("Move up");
            moveDownButton.setToolTipText("Move down");
        }
    }

    /**
     * Checks that a workspace name is not null, not empty, and not already used
     * by another workspace. A warning dialog is shown to the user if the given
     * name is invalid.
     * 
     * @param newName
     *            The working name to check.
     * @param workspaces
     *            All existing workspaces.
     * @param owner
     *            The warning dialogs' owner.
     * @return <code>true</code> if the name is ok, <code>false</code> if not,
     *         and the user was prompted with an error message.
     */
    static boolean validateName(String newName, List<Workspace> workspaces,
            Window owner) {
        if (newName == null) {
            return false;
        }

        if (newName.trim().length() == 0) {
            DialogUtils.showWarning("Invalid Workspace name.", owner);
            return false;
        }

        for (Workspace workspace : workspaces) {
            if (workspace.getName().equals(newName)) {
                DialogUtils.showWarning("Workspace name already used.", owner);
                return false;
            }
        }

        return true;
    }

    /**
     * Open the currently selected workspaces.
     */
    final void openSelectedWorkspaces() {
        List toOpen = new ArrayList();
        boolean hasWorkspace = false;
        List selectedNodes = tree.getSelectedNodes();
        for (Iterator it = selectedNodes.iterator(); it.hasNext();) {
            BookmarkTreeNode node = (BookmarkTreeNode) it.next();
            if (node.isWorkspace()) {
                Workspace workspace = node.getWorkspace();
                toOpen.addAll(workspace.getEntries());

                owner.setCurrentFilter(workspace);
                hasWorkspace = true;
            } else {
                toOpen.add(node.getItem());
            }
        }

        confirmed = true;
        setVisible(false);

        // close opened files
        if (hasWorkspace && closeFilesCheckBox.isSelected()) {
            owner.getToolBar()
                    .closeAllTabs();
        }

        // Execution delegated to another Thread so its interface remains
        // responsive. This thread also ensures elements are opened one after
        // one (it waits till one element is fully loaded before loading the
        // next one)
        Object lock = new Object(); // used as wait / notify lock
        new WorkspaceElementLoaderThread(this, "LogMX_MultiWorkspaceEltLoader",
                toOpen, lock).start();
    }

    /**
     * Replaces the currently selected node with items chosen by the user from
     * the Element Editor.
     */
    final void replaceSelectedElement() {
        // Replace element by another
        BookmarkTreeNode node = tree.getSelectedNode();

        // Retrieve dialog used to select elements
        BookmarkEditorDialog dialog = getElementSelector();
        dialog.loadItem(node.getItem());
        List selectedNodes = dialog.showDialog();

        if (selectedNodes == null) {
            return;
        }

        BookmarkTreeNode workspaceNode = (BookmarkTreeNode) node.getParent();
        int parentRootIndex = workspaceNode.getParent().getIndex(workspaceNode);
        int childIndex = workspaceNode.getIndex(node);

        // Remove existing element
        List<FilterSource> sources = workspaceNode.getWorkspace().getEntries();
        sources.remove(childIndex);

        // Insert new elements
        sources.addAll(childIndex, selectedNodes);
        refreshTree();

        // Select inserted node in the tree
        SwingUtilities.invokeLater(new SelectMovedNodeRunnable(this,
                parentRootIndex, childIndex));
    }

    /**
     * Exports currently selected elements to a file.
     */
    protected final void exportWorkspaces() {
        // Compute list of workspaces to export, and create exporter dialog
        List workspacesToExport = new ArrayList(1);
        List list = tree.getSelectedNodes();
        for (Iterator it = list.iterator(); it.hasNext();) {
            BookmarkTreeNode node = (BookmarkTreeNode) it.next();
            BookmarkTreeNode eltNode = node.isWorkspace() ? node
                    : (BookmarkTreeNode) node.getParent();
            workspacesToExport.add(eltNode.getWorkspace());
        }
        ConfigExportDialog exportDlg = new ConfigExportDialog<Workspace>(this,
                "workspaces", workspaces, workspacesToExport);

        // Compute output file
        File file = exportDlg.showDialog();
        if (file == null) {
            // User cancelled
            return;
        }

        // List of workspaces to export
        List wksToExport = exportDlg.getItemsToExport();

        // Export to file
        AccountExporter exporter = new AccountExporter(file,
                exportDlg.getComment(), this);
        exporter.export(DataType.WORKSPACES, wksToExport);
    }

    /**
     * Imports elements from a file.
     */
    protected final void importWorkspaces() {
        // Get user-selected file (show ImportDialog first to do so)
        if (fileChooser == null) {
            fileChooser = new ImportDialog(this, "workspace");
        }
        File file = fileChooser.showDialog();
        if (file == null) {
            // cancelled
            return;
        }

        // Import into workspaces, then reload tree
        AccountImporter importer = new AccountImporter<Workspace>(file,
                fileChooser.getConflictPolicy(), DataType.WORKSPACES,
                workspaces, this);
        importer.importAll();
        tree.setBookmarks(workspaces);
    }

    /**
     * Updates the tree according to data in <code>workspaces</code>.
     */
    final void refreshTree() {
        treeUpdating = false;
        tree.setBookmarks(workspaces);
        treeUpdating = true;
    }

    /**
     * Gets the element selector dialog. Creates it if needed when first
     * required.
     */
    final BookmarkEditorDialog getElementSelector() {
        if (editorDialog == null) {
            editorDialog = new BookmarkEditorDialog(this);
        } else {
            editorDialog.reloadExistingBookmarks();
        }
        return editorDialog;
    }
}
