package unnamed;

import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileManagerRegistry;
import com.tortaria.logmx.mgr.managers.LocalDirectoryManager;
import com.tortaria.logmx.mgr.managers.SocketManager;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

/**
 * Represents a dialog box tab that displays specific fields to export to a File
 * for a given file format.
 * 
 */
public abstract class FileExportPanel extends JPanel {

    /**
     * Export dialog this panel is included in.
     */
    ExportDialog owner = null;

    /**
     * Class constructor.
     * @param owner - export dialog this panel is included in.
     */
    FileExportPanel(ExportDialog owner) {
        super(new BorderLayout());
        this.owner = owner;
    }

    /**
     * Returns whether all required fields of this panel are filled in.
     * @return true if the export can be done, false otherwise.
     */
    abstract boolean isInputValid();

    /**
     * Returns type of this panel.
     * @return panel type.
     */
    abstract ExportFormat getType();

    /**
     * Returns whether entries should be added at the end of file rather than
     * flushing it before exporting.
     * @return true for append, false if file should be flushed before exporting.
     */
    abstract boolean isAppendSelected();

    /**
     * Asks user to specify a file where entries should be generated. If the
     * selected file is not accepted by the given filter, ".extension" is
     * appended to its path.
     * @param extension - extension to give to generated file. E.g: "csv".
     * @param filter - basic file filter to list only specific entries in the
     *        dialog box.
     * @return return path to specified file or null if user canceled operation.
     */
    final String chooseExportFile(String extension, FileFilter filter) {
        JFileChooser fileChooser = new KeyAwareFileChooser(Application.currentFileDirectory(true));
        fileChooser.setDialogTitle("Specify " + extension.toUpperCase() + " file to generate...");
        fileChooser.setAcceptAllFileFilterUsed(true);
        fileChooser.setFileFilter(filter);

        // Wait for user to close dialog box
        int ret = fileChooser.showSaveDialog(this.owner);
        if (ret != JFileChooser.APPROVE_OPTION) {
            return null;
        }

        // Get chosen file and append file extension if necessary
        File f = fileChooser.getSelectedFile();
        String file = f.getAbsolutePath();
        if (!filter.accept(f)) {
            file += "." + extension;
        }

        return file;
    }

    /**
     * Suggests a file name based on source path.
     * @param source - source path from which file name should be based on.
     * @param extension - file extension to append at the end of generated name.
     * @return file name.
     */
    static String buildFileName(String source, String extension) {
        if (LogFileManagerRegistry.matchesProtocol(source, "merge")) {
            MainWindow mainWin = MainWindow.getInstance();
            String mergeName = mainWin.getToolBar().getTabTitle(mainWin.getCurrentTab().getId());
            if (mergeName != null) {
                return mergeName + "." + extension;
            }

            return "Merge." + extension;

        } else if (LogFileManagerRegistry.matchesProtocol(source, "dir")) {
            ViewModel t = MainWindow.getInstance().getCurrentTab();
            if (t.getManager() != null && t.getManager() instanceof LocalDirectoryManager) {
                LocalDirectoryManager df = (LocalDirectoryManager) t.getManager();
                String rootDir = df.getDirectory();
                File f = new File(rootDir);
                return f.getName() + "." + extension;
            }

            return "Directory." + extension;

        } else if (LogFileManagerRegistry.matchesProtocol(source, "sock")) {
            ViewModel t = MainWindow.getInstance().getCurrentTab();
            LogFileManager mgr = t.getManager();
            if (mgr != null && mgr instanceof SocketManager) {
                String client = ((SocketManager) mgr).getConnectionLabel();
                return client + "." + extension;
            } else {
                return "Socket." + extension;
            }

        }

        // Build name based on source (append '-export' only if necessary)
        String out = source.replaceAll("\\\\", "/");
        int idxLastSlash = out.lastIndexOf('/');
        if (idxLastSlash != -1) {
            out = out.substring(idxLastSlash + 1);
        }
        Pattern p = Pattern.compile("(.*)\\.(.*)$");
        Matcher m = p.matcher(out);
        if (m.matches()) {
            // Replace extension
            String name = m.group(1) + "." + extension;

            // Add '-export' to avoid overriding
            if (name.equals(out)) {
                name = m.group(1) + ("-export") + "." + extension;
            }
            return name;

        } else {
            out += "." + extension;
        }
        return out;
    }

    /**
     * Creates a component that displays date format help.
     * @return help label, never null.
     */
    final JLabel createDateFormatHelpLabel() {
        JLabel out = new JLabel(GuiUtils.HELP_ICON);
        out.setCursor(GuiUtils.HAND_CURSOR);
        out.setToolTipText("Tell me more about date format");
        DateHelpListener mouseListener = new DateHelpListener(this);
        out.addMouseListener(mouseListener);
        return out;
    }
}
