/*
 * Modal "Open log(s)..." dialog for choosing log sources and open options, kept as at most one
 * instance per mode. Single mode places the options below the selector. Split mode puts the
 * selector above an options panel with a merge list in a split pane. showDialog prepares the
 * selector, shows the dialog and blocks until setBusyFlags records confirmed and hides it. It then
 * builds one MergeSettings per file to open from a shared default, while the selector and options
 * panel call back into the dialog to enable buttons and follow manager changes.
 */
package unnamed;

import com.tortaria.logmx.business.EncodingSettings;
import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.ManagerEntry;
import com.tortaria.logmx.mgr.UrlPatterns;
import com.tortaria.logmx.mgr.managers.LocalDirectoryManager;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public final class OpenLogDialog extends JDialog implements ManagerCallback, ViewListener {

    /**
     * Fixed at construction, this flag decides the layout, how accept is handled in setBusyFlags
     * and how showDialog builds its result.
     */
    private final boolean splitMode;
    private JButton okButton = new JButton("OK");
    /**
     * Set by setBusyFlags before the dialog is hidden. showDialog clears it before showing the
     * dialog and reads it after the modal setVisible call returns.
     */
    private boolean confirmed = false;

    private ManagerSelectorPanel fileSelector = null;
    private EncodingSourcePanel optionsPanel = null;

    /**
     * One lazily created instance per mode, created and returned under the class lock by
     * getInstance.
     */
    private static OpenLogDialog singleDialog = null;
    private static OpenLogDialog splitDialog = null;
    private JSplitPane splitPane = null;

    private OpenLogDialog(boolean splt) {
        super(MainWindow.getInstance(), "Open log(s)...", true);
        splitMode = splt;

        // The options panel receives the selector only after both exist, since each is constructed
        // with this dialog as its callback.
        optionsPanel = new EncodingSourcePanel(this, null, splitMode, this);
        fileSelector = new ManagerSelectorPanel(this, this);
        optionsPanel.setLogSource(fileSelector);

        JPanel mainPanel = new JPanel(new BorderLayout(5, 0));

        if (splitMode) {
            // Continuous layout is on, and the 0.6 resize weight gives 60% of any extra height to
            // the selector on top.
            splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, fileSelector, optionsPanel);
            splitPane.setBorder(null);
            splitPane.setOneTouchExpandable(true);
            splitPane.setResizeWeight(0.6d);
            mainPanel.add(splitPane, BorderLayout.CENTER);
        } else {
            mainPanel.add(fileSelector, BorderLayout.CENTER);
            mainPanel.add(optionsPanel, BorderLayout.SOUTH);
        }

        okButton.addActionListener(new OpenLogOkListener(this));
        OpenLogCancelAction cancelAction = new OpenLogCancelAction(this, "Cancel");
        JButton cancelButton = new JButton(cancelAction);

        okButton.setDefaultCapable(true);
        getRootPane().setDefaultButton(okButton);
        // Escape runs the same action as the Cancel button, and Enter triggers OK as the default
        // button.
        UiHelper.bindEscapeAction(getRootPane(), cancelAction);

        // OK and Cancel are placed in a panel supplied by the options panel rather than in one
        // owned by the dialog.
        JPanel southButtonPanel = optionsPanel.getClickArea();
        southButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 4));
        southButtonPanel.add(okButton);
        southButtonPanel.add(cancelButton);
        getContentPane().setLayout(new BorderLayout(0, 0));
        getContentPane().add(mainPanel, BorderLayout.CENTER);

        if (splitMode) {
            // Split mode starts the options panel in mode 0 and uses a taller default size,
            // 800x700 instead of 800x600.
            optionsPanel.setMode(0);
            setSize(800, 700);
        } else {
            setSize(800, 600);
        }
    }

    /**
     * True once getInstance has created the instance for that mode; it reflects creation, not
     * whether the dialog is visible.
     */
    public static synchronized boolean isOpen(boolean spl) {
        if (spl) {
            return splitDialog != null;
        } else {
            return singleDialog != null;
        }
    }

    public static synchronized OpenLogDialog getInstance(boolean spl) {
        if (spl) {
            if (splitDialog == null) {
                splitDialog = new OpenLogDialog(true);
            }
            return splitDialog;
        } else {
            if (singleDialog == null) {
                singleDialog = new OpenLogDialog(false);
            }
            return singleDialog;
        }
    }

    /**
     * Returns null when not confirmed. initialDir and mgr are optional and only preselect the
     * chooser directory and the manager. On confirm, one default MergeSettings is filled from the
     * options panel and copied per file. In split mode there is one copy per merge list entry; in
     * single mode there is one per selected URL with the selected manager.
     */
    public final java.util.List<MergeSettings> showDialog(File initialDir, LogFileManager mgr) {
        java.util.List<MergeSettings> list;
        MainWindow w = MainWindow.getInstance();
        boolean ready = w.isCurrentTabReady();
        if (initialDir != null) {
            fileSelector.getFileChooser().setCurrentDirectory(initialDir);
        }
        if (mgr != null) {
            fileSelector.selectManagerOfType(mgr);
        }
        fileSelector.refreshPanels();
        // File options are enabled only when the main window's current tab is ready.
        optionsPanel.setFilesEnabled(ready);
        if (splitMode) {
            optionsPanel.updateButtons();
        }
        GuiUtils.fitWindowWithin(this, MainWindow.getInstance(), true);
        // Cleared before showing, so closing the window without accepting yields null.
        confirmed = false;
        setVisible(true);
        if (!confirmed) {
            return null;
        }
        MergeSettings settings = MergeSettings.createDefault();
        optionsPanel.applyConfig(settings);
        fileSelector.updatePanels();
        list = null;
        if (splitMode) {
            java.util.List<UrlEntry> entries = optionsPanel.getSelectedFiles();
            list = new ArrayList<MergeSettings>(entries.size());
            for (UrlEntry e : entries) {
                LogFileManager mgr2 = fileSelector.getManager(e.managerId);
                MergeSettings copy = settings.copy();
                copy.managerIndex = e.managerId;
                copy.logUrl = e.logUrl;
                // Each entry's manager is looked up by its stored index, so the pattern comes from
                // the manager that added the file rather than the one selected now.
                copy.urlPattern = UrlPatterns.fillTemplate(mgr2.getURLPattern(), e.logUrl);
                list.add(copy);
            }
        } else {
            LogURL[] logUrls = fileSelector.getLogUrls();
            String urlPattern = fileSelector.getSelectedManager().getURLPattern();
            int mgrIndex = fileSelector.getSelectedManagerIndex();
            list = new ArrayList<MergeSettings>(logUrls.length);
            for (LogURL src : logUrls) {
                MergeSettings copy = settings.copy();
                copy.managerIndex = mgrIndex;
                copy.logUrl = src;
                copy.urlPattern = UrlPatterns.fillTemplate(urlPattern, src);
                list.add(copy);
            }
        }
        return list;
    }

    /**
     * With accept and no selected URL, this beeps and keeps the dialog open. In split mode an
     * accept adds the URLs to the merge list, and the dialog closes only when finished is true,
     * while cancel always closes it. In single mode every call that gets past those checks closes
     * the dialog, with confirmed set to accept.
     */
    @Override
    public final void setBusyFlags(boolean accept, boolean finished) {
        if (accept) {
            LogURL[] urls = fileSelector.getLogUrls();
            if ((urls == null) || (urls.length == 0)) {
                AppUtils.beep2();
                return;
            }

            // A single local directory is entered in the chooser rather than accepted
            KeyAwareFileChooser chooser;
            File sel;
            // The assignments inside the condition run left to right and only after the earlier
            // tests pass, so getFileName is called only on a non-null chooser.
            if (((urls.length == 1) && fileSelector.isLocalManagerSelected()) && ((chooser = fileSelector.getFileChooser()) != null) && ((sel = chooser.getFileName()).exists()) && (sel.isDirectory())) {
                chooser.setCurrentDirectory(sel);
                return;
            }
            if (splitMode) {
                optionsPanel.getFileList().addFiles(urls, fileSelector.getSelectedManager(), fileSelector.getSelectedManagerIndex());
            }
        }
        // Example: in split mode, accept=true with finished=false adds the files and leaves the
        // dialog open, while accept=false closes it with confirmed false.
        if (splitMode) {
            if (finished || !accept) {
                confirmed = accept;
                setVisible(false);
            }
        } else {
            confirmed = accept;
            setVisible(false);
        }
    }

    /**
     * Forwards the flag unchanged to setFilesSelectable.
     */
    @Override
    public final void setDirty(boolean dirty) {
        optionsPanel.setFilesSelectable(dirty);
    }

    /**
     * The flag enables the merge list's add button in split mode and the OK button in single mode.
     */
    @Override
    public final void setBusy(boolean busy) {
        if (splitMode) {
            optionsPanel.getFileList().setAddEnabled(busy);
        } else {
            okButton.setEnabled(busy);
        }
    }

    /**
     * Source rows are highlighted unless the selected manager class is LocalDirectoryManager or a
     * subclass; a null entry or null class keeps them highlighted. Tail support is rechecked on
     * every selection.
     */
    @Override
    public final void managerSelected(ManagerEntry e) {
        Class<?> managerClass;
        boolean enableSources = true;
        if ((e != null) && ((managerClass = e.getManagerClass()) != null)) {
            enableSources = !LocalDirectoryManager.class.isAssignableFrom(managerClass);
        }
        optionsPanel.setFileRowsHighlighted(enableSources);
        optionsPanel.checkTailSupport();
    }

    public final ManagerSelectorPanel getFileSelector() {
        return fileSelector;
    }

    public final void setFilter(EncodingSettings e) {
        optionsPanel.applyLogFormat(e);
    }

    /**
     * Options mode 0 is enabled in step with the OK button.
     */
    @Override
    public final void onEnabledChanged(boolean ready) {
        okButton.setEnabled(ready);
        optionsPanel.setModeEnabled(0, ready);
    }

    /**
     * Split mode only: when the options card is shorter than 100 px, the divider moves to 200 px
     * above the bottom of the split pane. Example: a 700 px pane puts the divider at 500.
     */
    @Override
    public final void onReset() {
        if (splitPane == null) return;
        int h0 = splitPane.getHeight();
        int h2 = optionsPanel.getCardHeight();
        if (h2 < 100) {
            splitPane.setDividerLocation(h0 - 200);
        }
    }
}
