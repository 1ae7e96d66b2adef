/*
 * Panel that places a key-hooked KeyAwareFileChooser above a checkbox for showing hidden files and
 * turns the chosen files into LogURL entries. The constructor wires listeners to the chooser for
 * actions, property changes and Escape/Enter keys. getUrls clones a template LogURL for each file
 * and fills its File parameter with the absolute path. setUrl goes the other way, pointing the
 * chooser at a stored path.
 */
package unnamed;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.mgr.managers.LocalFileManager;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public final class ShowHiddenChooserPanel extends ManagerPanel {
    /**
     * Built with key hooks so the file name field is found and Escape/Enter reach the registered
     * actions.
     */
    KeyAwareFileChooser chooser = new KeyAwareFileChooser(null, true);
    private JCheckBox hiddenFilesCheckBox = new JCheckBox("Show hidden files and folders");
    private JTextField fileNameField = null;

    public ShowHiddenChooserPanel(ManagerCallback managerCallback) {
        super(managerCallback);
        this.setLayout(new BorderLayout(0, 0));
        this.add(this.chooser, "Center");
        this.add(this.hiddenFilesCheckBox, "South");
        this.hiddenFilesCheckBox.setBorder(new EmptyBorder(2, 13, 10, 0));
        // The box is cleared before the listener is added and checked after, so the listener fires
        // once with the selected state and turns file hiding off.
        this.hiddenFilesCheckBox.setSelected(false);
        this.hiddenFilesCheckBox.addItemListener(new HiddenFilesToggleListener(this));
        this.hiddenFilesCheckBox.setSelected(true);
        // Stays null if the chooser found no text field, which turns off the typed-name override
        // in getUrls.
        this.fileNameField = this.chooser.getFileNameField();
        this.chooser.setControlButtonsAreShown(false);
        // Removes the default accept-all filter; AllFilesFilter is added in its place below.
        this.chooser.setAcceptAllFileFilterUsed(false);
        this.chooser.setFileHidingEnabled(false);
        this.chooser.setMultiSelectionEnabled(true);
        this.chooser.addChoosableFileFilter(new AllFilesFilter(this));
        this.chooser.addActionListener(new ApproveActionListener(this));
        this.chooser.addPropertyChangeListener(new ChooserSelectionChangeListener(this));
        this.chooser.addKeyAction(new DialogCallbackAdapter(this));
    }

    @Override
    public final LogURL[] getUrls() {
        File file;
        File[] files = this.chooser.getSelectedFiles();
        // A single typed file name takes precedence over the list selection
        if (files.length <= 1 && this.fileNameField != null && (file = this.chooser.getFileName()) != null && file.getPath().length() != 0) {
            files = new File[]{file};
        }
        LogURL[] logURLArray = new LogURL[files.length];
        for (int i = 0; i < files.length; ++i) {
            // Each entry starts as a clone of the template LogURL taken from a new
            // LocalFileManager.
            logURLArray[i] = (LogURL)new LocalFileManager().getTemplateLogURL().clone();
            logURLArray[i].getParameter("File").setValue(files[i].getAbsolutePath());
        }
        return logURLArray;
    }

    @Override
    public final void setUrl(LogURL url) {
        String path = url.getParameter("File").getValue().toString();
        File file = new File(path);
        // JFileChooser uses the parent directory when it is given a file that is not a directory.
        this.chooser.setCurrentDirectory(file);
        this.chooser.setSelectedFile(file);
        this.chooser.ensureFileIsVisible(file);
        this.chooser.setSelectedFile(file);
    }

    @Override
    public final boolean isModified() {
        if (this.chooser.getSelectedFiles().length > 1) {
            return true;
        }
        return false;
    }

    final KeyAwareFileChooser getChooser() {
        return this.chooser;
    }

    @Override
    final void activate() {
        this.setBusy(true);
    }

    @Override
    public final void suspend() {
        if (this.chooser != null) {
            // Clears the selection with an empty path and rescans so the listing is read from disk
            // again.
            this.chooser.setSelectedFile(new File(""));
            this.chooser.rescanCurrentDirectory();
        }
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void focusFirstField() {
        if (this.chooser != null) {
            // Requests focus both ways: requestFocus, then requestFocusInWindow.
            this.chooser.requestFocus();
            this.chooser.requestFocusInWindow();
        }
    }
}
