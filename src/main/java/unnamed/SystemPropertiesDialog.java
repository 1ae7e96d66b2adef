/*
 * Modal dialog showing the JVM system properties and the application's configuration properties in
 * two sorted tables, stacked in a split pane. It also offers buttons to copy both lists to the
 * clipboard or to close. Everything is built, loaded and shown inside the constructor. Because
 * setVisible(true) on a modal dialog blocks, the constructor returns only after the user closes
 * it. The two entry lists are package-visible so that CopyToClipboardListener can read them.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.SplitPaneUI;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

public final class SystemPropertiesDialog
        extends JDialog {
    private JButton copyButton = null;
    private PropertiesTable systemTable = null;
    private PropertiesTable logmxTable = null;
    private JSplitPane splitPane = null;

    /**
     * Both lists are filled in the constructor by AppUtils.sortedEntries. systemProperties stays
     * null if reading the system properties throws.
     */
    List<Map.Entry<Object, Object>> systemProperties = null;
    List<Map.Entry<Object, Object>> logmxProperties = null;

    public SystemPropertiesDialog(Dialog owner) {
        super(owner, "System & Software properties", true);
        systemTable = new PropertiesTable();
        logmxTable = new PropertiesTable();

        JPanel localJPanel1 = new JPanel(new BorderLayout(0, 0));
        JLabel localJLabel;

        (localJLabel = new JLabel("System properties:")).setFont(localJLabel.getFont().deriveFont(1));
        localJPanel1.add(localJLabel, "North");
        localJPanel1.add(new JScrollPane(systemTable), "Center");

        JPanel localJPanel2 = new JPanel(new BorderLayout(0, 0));
        JLabel localJLabel2;
        (localJLabel2 = new JLabel("LogMX properties:")).setFont(localJLabel.getFont());
        localJPanel2.add(localJLabel2, "North");
        localJPanel2.add(new JScrollPane(logmxTable), "Center");

        // Orientation 0 is JSplitPane.VERTICAL_SPLIT, so the system table sits above the
        // configuration table. A resize weight of 0.5 shares extra height equally.
        splitPane = new JSplitPane(0, localJPanel1, localJPanel2);
        splitPane.setContinuousLayout(true);
        splitPane.setBorder(null);
        splitPane.setOneTouchExpandable(true);
        splitPane.setResizeWeight(0.5D);
        SplitPaneUI localSplitPaneUI;
        // The divider border can only be cleared when the look and feel uses a BasicSplitPaneUI,
        // whose divider component is reachable.
        if ((localSplitPaneUI = splitPane.getUI()) instanceof BasicSplitPaneUI) {
            ((BasicSplitPaneUI) localSplitPaneUI).getDivider().setBorder(null);
        }

        copyButton = new JButton("Copy to clipboard");
        copyButton.addActionListener(new CopyToClipboardListener(this));
        CloseDialogAction closeAction = new CloseDialogAction(this, "Close");
        JButton localButton = new JButton(closeAction);

        JPanel localJPanel3;
        (localJPanel3 = new JPanel(new FlowLayout(2))).add(copyButton);
        localJPanel3.add(localButton);

        SystemPropertiesDialog self = this;
        // A RuntimeException while reading system properties, such as a SecurityException, is
        // reported in an error dialog and leaves the system table empty. The configuration
        // properties still load.
        try {
            self.systemProperties = AppUtils.sortedEntries(System.getProperties());
            self.systemTable.setEntries(self.systemProperties);
        }
        catch (RuntimeException localException) {
            DialogUtils.showError(new StringBuilder("Error while trying to get System Properties:\n").append(localException).toString(), self);
        }

        self.logmxProperties = AppUtils.sortedEntries(AppConfig.getConfigProperties());
        self.logmxTable.setEntries(self.logmxProperties);

        getContentPane().setLayout(new BorderLayout(0, 0));
        getContentPane().add(splitPane, "Center");
        getContentPane().add(localJPanel3, "South");
        // Escape triggers the same close action as the Close button.
        UiHelper.bindEscapeAction(getRootPane(), closeAction);

        Dimension localDimension;
        // The height is the owner's screen height minus 100. For a 1080-pixel screen that gives
        // 600 by 980. If the lookup throws, the toolkit's screen size is used instead.
        try {
            localDimension = owner.getGraphicsConfiguration().getBounds().getSize();
        }
        catch (Exception localException) {
            Exception localException1 = localException;
            localException.printStackTrace();
            localDimension = getToolkit().getScreenSize();
        }
        setSize(600, (int) (localDimension.getHeight() - 100.0D));
        GuiUtils.centerOver(this, owner);

        // The focus request is queued on the event thread before setVisible blocks, so it runs
        // once the dialog is up and places focus on Close.
        SwingUtilities.invokeLater(new FocusButtonRunnable(this, localButton));
        setVisible(true);
    }
}
