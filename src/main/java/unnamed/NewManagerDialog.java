/*
 * Dialog for picking one or more log manager classes, either by typing their names into a text
 * field or by choosing them in a tree of class path entries. refreshClassList fills the tree from
 * the class path index with all entries, user entries only, or a cached list filtered to loadable
 * managers, depending on the checkboxes. askForClasses shows the dialog and blocks the calling
 * thread on a static lock until hideAndNotify releases it, then returns the field's
 * semicolon-separated names if confirmed. The OK button is enabled only while the field holds
 * non-blank text.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.mgr.LogFileManagerRegistry;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.OwnerDisablingDialog;

public final class NewManagerDialog extends OwnerDisablingDialog {
    ClassTree classPathView = null;

    JCheckBox ignoreJreBox = new JCheckBox("Ignore JRE"), logmxOnlyBox = new JCheckBox("Display only LogMX managers");

    private JCheckBox foldEmptyBox = new JCheckBox("Fold empty packages");

    private JTextField classNameField = new JTextField();

    /**
     * Filtered group list, built on the first refresh made with the managers-only box checked and
     * then reused for this dialog's lifetime without being rebuilt.
     */
    private ArrayList<IndexedName> cachedClassEntries = null;

    JButton okButton = null;

    /**
     * Both flags are reset at the start of askForClasses and read once it wakes; if neither is
     * set, askForClasses returns null.
     */
    boolean cancelled = false, confirmed = false;

    /**
     * Static, so every instance of this dialog waits and notifies on the same monitor.
     */
    static final Object lock = new Object();

    public NewManagerDialog(Dialog activityWeakRef) {
        super(activityWeakRef, "New Log Manager");

        JPanel mainPanel = new JPanel(new BorderLayout());

        // The bridge lets the tree push a selected class name into the text field and trigger OK.
        classPathView = new ClassTree(new DialogBridge(this));

        JPanel helpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        helpPanel.add(new JLabel(GuiUtils.HELP_ICON));
        helpPanel.add(GuiUtils.createHtmlPane(" <FONT color=\"#3E93FC\">Need some help to create your Manager?</FONT> <A href=\"http://www.product.example/manager-dev\">Click here</A>", true));

        JPanel treePanel = new JPanel(new BorderLayout(0, 0));
        treePanel.setBorder(new EmptyBorder(5, 2, 0, 2));
        treePanel.add(new JLabel("ClassPath entries: "), BorderLayout.NORTH);
        treePanel.add(new JScrollPane(classPathView), BorderLayout.CENTER);

        JPanel exactPanel = new JPanel(new BorderLayout(5, 0));
        exactPanel.setBorder(new EmptyBorder(5, 2, 3, 2));
        exactPanel.add(new JLabel("Manager(s) class(es):"), BorderLayout.WEST);
        exactPanel.add(classNameField, BorderLayout.CENTER);
        exactPanel.add(helpPanel, BorderLayout.SOUTH);

        // Every edit of the name field re-checks whether OK may be enabled.
        classNameField.getDocument().addDocumentListener(GuiUtils.toDocumentListener(new DocumentChangeRunner(this)));

        JPanel optPanel = new JPanel();
        ignoreJreBox.setHorizontalAlignment(JCheckBox.CENTER);
        foldEmptyBox.setHorizontalAlignment(JCheckBox.CENTER);
        logmxOnlyBox.setHorizontalAlignment(JCheckBox.CENTER);

        UiHelper.layoutRow(optPanel, new Component[] { ignoreJreBox, foldEmptyBox, logmxOnlyBox }, -1);

        // Fold starts checked, so the first tree built below is compacted.
        foldEmptyBox.setSelected(true);

        // One listener serves all three boxes, so a toggle of any of them goes through it.
        EnableStateListener al = new EnableStateListener(this);
        foldEmptyBox.addItemListener(al);
        ignoreJreBox.addItemListener(al);
        logmxOnlyBox.addItemListener(al);

        mainPanel.add(exactPanel, BorderLayout.NORTH);
        mainPanel.add(treePanel, BorderLayout.CENTER);
        mainPanel.add(optPanel, BorderLayout.SOUTH);
        mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

        // The tree is filled once before the dialog is shown, using the initial box states (only
        // fold checked), which selects all class path entries.
        refreshClassList();
        classPathView.reload2();

        addWindowListener(new NewManagerCloseListener(this));

        // Buttons creation
        okButton = new JButton("OK");
        // OK starts disabled and is enabled by updateOkButton once the field holds text.
        okButton.setEnabled(false);
        okButton.addActionListener(new ApplyButtonListener(this));
        NewManagerCancelAction a = new NewManagerCancelAction(this, "Cancel");
        JButton cancelButton = new JButton(a);

        // Buttons panel creation
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
        okButton.setDefaultCapable(true);

        getRootPane().setDefaultButton(okButton);
        UiHelper.bindEscapeAction(getRootPane(), a);

        setSize(500, 600);
        GuiUtils.centerOver(this, activityWeakRef);
    }

    final void refreshClassList() {
        ClassTree.clearRoot();

        java.util.List<IndexedName> classEntries = null;

        // The managers-only box takes priority over Ignore JRE: with both checked, the cached
        // filtered user entries are used.
        if (logmxOnlyBox.isSelected()) {

            if (cachedClassEntries == null) {
                setCursor(GuiUtils.WAIT_CURSOR);
                cachedClassEntries = new ArrayList<IndexedName>();
                IndexedName cachedGroup;
                for (IndexedName group : ClassPathIndex.getInstance().getUserEntries(this)) {
                    // Each cached group copies the index and label of a user group and keeps only
                    // the class names the registry reports as loadable managers; a group left
                    // empty is still kept.
                    cachedGroup = new IndexedName(group.index, group.label);
                    cachedClassEntries.add(cachedGroup);
                    for (String className : group)
                        if (LogFileManagerRegistry.isLoadableManager(className)) cachedGroup.add(className);
                }

                setCursor(GuiUtils.DEFAULT_CURSOR);
            }

            classEntries = cachedClassEntries;

        } else if (ignoreJreBox.isSelected()) {
            classEntries = (java.util.List<IndexedName>) ClassPathIndex.getInstance().getUserEntries(this);
        } else {
            classEntries = (java.util.List<IndexedName>) ClassPathIndex.getInstance().getEntries(this);
        }
        // Each group becomes one top-level node, and each of its class names is inserted as a path
        // under that node.
        for (final IndexedName group : classEntries) {

            ClassTreeNode fileGroup = ClassTree.createNode(group.label, group.index);

            for (String className : group)
                classPathView.insertPath(className, fileGroup);
        }

        if (foldEmptyBox.isSelected()) classPathView.compactAll();
    }

    protected final void updateOkButton() {
        // Blank input such as "   " trims to length 0 and keeps OK disabled.
        okButton.setEnabled(classNameField.getText().trim().length() > 0 ? true : false);
    }

    protected final void setClassNameText(String text) {
        classNameField.setText(text);
    }

    public final void clearClassPathSelection() {
        classPathView.clearSelection();
    }

    public final String[] askForClasses(String defaultClassName) {
        cancelled = false;
        confirmed = false;

        // A default name is written before the dialog is shown, and the document listener then
        // enables OK as well.
        if (defaultClassName != null) setClassNameText(defaultClassName);
        setVisible(true);

        // Let's wait for the user to select something
        try {
            // The calling thread sleeps here until hideAndNotify calls notifyAll on the same lock.
            synchronized (lock) {
                lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (cancelled) return null;

        // Names are split on ';' without trimming: "a.B;c.D" gives two names, while "a.B; c.D"
        // gives "a.B" and " c.D".
        if (confirmed) return classNameField.getText().split(";");

        return null;
    }

    // Hides the dialog and wakes up the thread waiting in askForClasses
    final void hideAndNotify() {
        synchronized (lock) {
            // Hiding inside the lock means the dialog is already hidden when the waiting thread
            // resumes.
            setVisible(false);
            lock.notifyAll();
        }
    }
}
