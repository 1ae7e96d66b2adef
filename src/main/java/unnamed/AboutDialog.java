/*
 * Builds and shows the modal About window: an HTML pane with licence rows and links beside an
 * animated logo panel, above a row with an info icon and a Close button. The constructor does all
 * the work and ends with setVisible(true), which blocks until the dialog closes because the dialog
 * is modal. The logoPanel and animationThread fields are package private so that AnimationThread
 * can repaint the logo and DialogCloseListener can stop the thread when the window closes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import com.tortaria.logmx.CommandLine;
import com.tortaria.logmx.util.DesktopBrowser;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.HoverIconLabel;

/**
 * The {@code AboutDialog} class represents the About window of the application.<br/>
 *
 */
public final class AboutDialog extends JDialog {
    /* Package private */ SplashPanel logoPanel = null;
    /* Package private */ AnimationThread animationThread = null;

    /**
     * Static, so the image is loaded once when the class initialises rather than once per dialog.
     */
    static final Image logo = new ImageIcon(UiHelper.picPath("logmx_logo_48x48.png")).getImage();

    //*************************************************************************************************
    //* Private members
    //*************************************************************************************************

    private static ImageIcon infoIcon    = new ImageIcon(UiHelper.picPath("gfx_info.png"));
    /**
     * Normal and hover icons for the info label; being static, every dialog instance reuses the
     * same two icons.
     */
    private static ImageIcon infoHotIcon = new ImageIcon(UiHelper.picPath("gfx_info_hot.png"));

    //*************************************************************************************************
    //* Constructors
    //*************************************************************************************************

    public AboutDialog(MainWindow mainWindow) {
        // The third argument makes the dialog modal, so the setVisible(true) call at the end of
        // this constructor blocks the caller until the dialog is closed.
        super(mainWindow, "About LogMX", true);

        // Web-site link
        final DesktopBrowser browser = DesktopBrowser.getInstance();
        // Plain-text forms are shown as they are when no desktop browser is available; they are
        // turned into anchors below only if the browser can open them.
        String webSiteUrl = "www.logtool.example";
        String jschUrl    = "http://www.jcraft.com/jsch";

        if(browser.isSupported()) {
            // The anchors let the HTML pane render clickable links that HyperlinkOpener handles;
            // the website anchor gets a scheme-qualified href but keeps the bare host as its
            // visible text.
            webSiteUrl = "<A href=\"" + "http://www.logtool.example" + "\">" + webSiteUrl + "</A>";
            jschUrl    = "<A href=\"" + jschUrl + "\">" + jschUrl + "</A>";
        }

        // Licence information
        final LicenseKey  license = LicenseUtil.getLicense();
        // Without a licence, the user and date cells read N/A and type_s stays null, so the
        // licence type row gets no bracketed suffix.
        final String      user    = (license == null) ? "N/A" : null;
        final String      type_s  = (license == null) ? null : LicenseUtil.getLicenseTypeName(null);
        String            date_s  = (license == null) ? "N/A" : null;

        // Evaluation build: the license check always fails
        try {
            // The exception is thrown unconditionally, so the catch block always runs: it may
            // replace the date text and may warn about a licence file found on disk.
            throw new ValidationException();
        } catch(Exception e) {
            if(CommandLine.isEvaluationExpired()) {
                // Replaces the date cell with a red message when CommandLine reports that the
                // evaluation has expired.
                date_s = "<FONT color=\"#FF0000\">Evaluation period is over</FONT>";
            }

            // Check if valid license file is present whereas Evaluation version check failed
            if(LicenseUtil.getLicenseFile().exists()) {
                DialogUtils.showWarning("It seems that you are using an Evaluation version, but a license file is present in your LogMX \"config\" directory.\n\n" +
                        "Please note that copying your license file in an Evaluation version will not enable the Professional features\n" +
                        "(you need to use the Professional version downloaded during your purchase or from our website \"Pro updates\" page).", mainWindow);
            }
        }

        // HTML Text
        final String htmlText =
            "<HTML>"
            + "<DIV style=\"font-family:Verdana;font-size:9px;\">"
            + "<DIV style=\"font-size:12px; margin-bottom:7px\"><BR><I><B>LogMX</B> - The universal log analyzer</I></DIV>"
            + "<BR>"
            + "<TABLE border=\"0\" cellSpacing=\"0\" cellPadding=\"0\" style=\"font-family:Verdana;font-size:9px;\">"
            + "<TR><TD align=\"right\"><B>Version: </B></TD><TD>v6.0.0</TD></TR>"
            + "<TR><TD align=\"right\" style=\"white-space: nowrap;\"><B>License type: </B></TD><TD>Free Evaluation Version" + ( (type_s == null) ? "" : (" [" + type_s + "]") ) + "</TD></TR>"
            + "<TR><TD align=\"right\"><B>License date: </B></TD><TD>" + date_s + "</TD></TR>"
            + "<TR><TD align=\"right\" valign=\"top\" style=\"vertical-align:top;\"><B>Licensed to: </B></TD><TD>" + user + "</TD></TR>"
            + "</TABLE>"
            + "<BR><DIV "
                + "style=\"font-family:Verdana;font-size:9px;\">"
                + "<B>" + webSiteUrl + "</B>"
                + "<BR><BR>Copyright &copy; 2005-2017 <B>Northwind Labs</B>.<BR><BR>"
                + "<DIV style=\"font-size:8px\"><BR>This product uses <B>JSch</B> library developped by <B>JCraft, Inc</B> (" + jschUrl + ").</DIV>"
            + "</DIV>"
            + "</HTML>";

        // HTML Text pane
        final JTextPane htmlPanel = new JTextPane();
        // The content type must be set before setText so that the string is parsed as HTML instead
        // of being shown as raw markup.
        htmlPanel.setContentType("text/html");
        htmlPanel.setText(htmlText);
        htmlPanel.setEditable(false);
        htmlPanel.putClientProperty("MXText.noGradient", "true");
        // With no highlighter, selected text is not highlighted; together with setEditable(false),
        // the pane behaves as static text.
        htmlPanel.setHighlighter(null);
        htmlPanel.addHyperlinkListener(new HyperlinkOpener(this));

        // Splash Panel
        logoPanel = new SplashPanel(this);
        // Gives the logo a fixed-width column in the west region; the HTML pane takes the
        // remaining centre space.
        logoPanel.setPreferredSize(new Dimension(90, 100));

        // Up panel
        final JPanel panelUp = new JPanel(new BorderLayout());
        panelUp.add(logoPanel, BorderLayout.WEST);
        panelUp.add(htmlPanel, BorderLayout.CENTER);
        panelUp.setBorder(GuiUtils.bottomBorder());

        // Info button
        final Runnable infoRunnable = new SystemInfoRunnable(this);
        // Clicking the label runs SystemInfoRunnable, which opens a SystemPropertiesDialog owned
        // by this dialog.
        final JLabel infoButton = new HoverIconLabel(infoIcon, infoHotIcon, "Display System and Software information", infoRunnable);
        infoButton.setCursor(GuiUtils.HAND_CURSOR);
        infoButton.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));

        // Close action & button
        final CloseAction closeAction = new CloseAction(this, "Close");
        // The same CloseAction backs this button and the UiHelper.bindEscapeAction binding below,
        // so both dispose the dialog in the same way.
        final JButton closeButton = new JButton(closeAction);

        // Down panel
        final JPanel panelDown = new JPanel(new BorderLayout());
        {
            // Wrapping the button in a FlowLayout panel keeps it at its preferred size instead of
            // letting the east region stretch it.
            JPanel noGapFlowLayout = new JPanel(new FlowLayout());
            noGapFlowLayout.add(closeButton);

            panelDown.add(infoButton, BorderLayout.WEST);
            panelDown.add(noGapFlowLayout, BorderLayout.EAST);
        }
        panelDown.setBorder(BorderFactory.createEmptyBorder(0, 0, 1, 0)); // At least one pixel of empty space

        // About Dialog
        getContentPane().add(panelUp,   BorderLayout.CENTER);
        getContentPane().add(panelDown, BorderLayout.SOUTH);

        UiHelper.bindEscapeAction(getRootPane(), closeAction);

        // Animation thread
        animationThread = new AnimationThread(this);

        // Events
        addWindowListener(new DialogCloseListener(this));

        // Other methods
        setSize(490, 350);
        // The window is fixed at 490 by 350 pixels, so the panels above only ever need to fit that
        // area.
        setResizable(false);
        GuiUtils.centerOver(this, mainWindow);
        // The thread must start before setVisible, because setVisible blocks on a modal dialog;
        // starting it afterwards would hold the animation back until the window closed.
        animationThread.start();
        setVisible(true);
    }
}
