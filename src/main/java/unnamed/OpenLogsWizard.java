/*
 * Runs a modal two-step dialog. The user first picks a log manager, which says where the logs come
 * from, and then a parser name, which says how they are formatted. When the dialog finishes, the
 * chosen manager goes to the main window. showPage rebuilds every page from a PageState: its
 * pageId picks the branch, and its data carries that branch's argument, which is an Integer
 * sub-choice, a manager Class or a parser name. selectOption records the option picked on the
 * current page, goNext follows that option's PageState, and goBack rebuilds the parent page, so
 * the chain of WizardPage parents is the navigation history. The chosen manager and parser name
 * are shared fields, and the header breadcrumb is redrawn from them after every page change.
 */
package unnamed;

import static com.tortaria.logmx.util.gui.GuiUtils.INFO_ICON;
import static com.tortaria.logmx.util.gui.GuiUtils.HAND_CURSOR;
import static com.tortaria.logmx.util.gui.GuiUtils.bottomBorder;
import static com.tortaria.logmx.util.gui.GuiUtils.centerOver;
import static com.tortaria.logmx.util.gui.GuiUtils.createPanel;
import static com.tortaria.logmx.util.gui.GuiUtils.raisedBorder;
import static com.tortaria.logmx.util.gui.GuiUtils.topBorder;

import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.managers.FTPDirectoryManager;
import com.tortaria.logmx.mgr.managers.FTPFileManager;
import com.tortaria.logmx.mgr.managers.FTPSDirectoryManager;
import com.tortaria.logmx.mgr.managers.FTPSFileManager;
import com.tortaria.logmx.mgr.managers.HTTPFileManager;
import com.tortaria.logmx.mgr.managers.HTTPSFileManager;
import com.tortaria.logmx.mgr.managers.LocalDirectoryManager;
import com.tortaria.logmx.mgr.managers.LocalFileManager;
import com.tortaria.logmx.mgr.managers.SCPFileManager;
import com.tortaria.logmx.mgr.managers.SFTPDirectoryManager;
import com.tortaria.logmx.mgr.managers.SFTPFileManager;
import com.tortaria.logmx.mgr.managers.SocketManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public final class OpenLogsWizard extends JDialog {
   /**
    * Single shared dialog, created on the first getInstance call.
    */
   private static OpenLogsWizard instance = null;
   /**
    * Page now on screen; goBack walks its parent chain. It is set by the constructor's reset
    * before the dialog is ever shown.
    */
   WizardPage currentPage = null;
   /**
    * True when the wizard was opened with showWizard(true); requestClose then refuses to close
    * from the first page unless the checkbox is ticked.
    */
   boolean wizardStarted = false;
   private JLabel pageTitleLabel = new JLabel();
   private JLabel step1Label = new JLabel("Step 1: Choose where your logs are located (Log Manager)");
   private JLabel step2Label = new JLabel("Step 2: Choose how your logs are formatted (Log Parser)");
   private JLabel managerArrowLabel = new JLabel();
   private JLabel parserArrowLabel = new JLabel();
   private JLabel managerNameLabel = new JLabel();
   private JLabel parserNameLabel = new JLabel();
   /**
    * Package-private because requestClose reads its state and the checkbox listener is attached to
    * it.
    */
   JCheckBox doNotShowCheckBox = new JCheckBox("Do not display this Wizard at startup");
   private JButton backButton = new JButton("< Back");
   private JButton nextButton = new JButton("Next >");
   /**
    * Manager instantiated when a pageId 4 page is shown, null before that, and cleared again by
    * reset or by going back from that page. It drives the step-1 breadcrumb and is what showWizard
    * opens.
    */
   private LogFileManager selectedManager = null;
   /**
    * Parser name taken from a pageId 9 state's data; reset clears it, and so does leaving the
    * finish page with goBack.
    */
   private String selectedParserName = null;
   /**
    * Written by closeWizard and read in showWizard after the modal dialog returns.
    */
   private boolean pendingOpen = false;
   /**
    * Holds only the current page's panel; showPage empties it before adding the next one.
    */
   private JPanel pageContainer = null;
   /**
    * Option whose PageState goNext follows. selectOption sets it, and so do the two pages that
    * launch the new-manager and new-parser dialogs, each of which presets it directly.
    */
   WizardOption selectedOption = null;
   /**
    * Both fonts come from the default JLabel font, so all sizes below scale with the look and
    * feel.
    */
   private final Font baseFont;
   private final Font boldFont;
   /**
    * These icons load once when the class is initialised and are shared by every page and every
    * instance.
    */
   private static final ImageIcon tipIcon = new ImageIcon(UiHelper.picPath("gfx_tip.png"));
   private static final ImageIcon otherLocationsIcon = new ImageIcon(UiHelper.picPath("gfx_other_locations.png"));
   private static final ImageIcon parsersIcon = new ImageIcon(UiHelper.picPath("item_icon_parsers.png"));
   static final ImageIcon headerIcon = new ImageIcon(UiHelper.picPath("open_logs_wizard_header.png"));
   private static final ImageIcon triangleIcon = new ImageIcon(UiHelper.picPath("gfx_bullet_triangle.png"));
   private static final ImageIcon arrowIcon = new ImageIcon(UiHelper.picPath("gfx_bullet_arrow.png"));
   private static final ImageIcon okIcon = new ImageIcon(UiHelper.picPath("gfx_bullet_ok.png"));
   private static final ImageIcon emptyIcon = new ImageIcon(UiHelper.picPath("gfx_bullet_empty.png"));
   private static final ImageIcon parserIcon = new ImageIcon(UiHelper.picPath("gfx_parser.png"));

   /**
    * Builds the header with its title and two breadcrumb rows, the left intro panel, the page area
    * and the button bar, then shows the first page. The dialog is modal over the main window, so
    * setVisible(true) blocks its caller until the dialog is hidden.
    */
   public OpenLogsWizard() {
      super(MainWindow.getInstance(), "Open logs wizard", true);
      JPanel header = createPanel(-1, 72, new BorderLayout(), new IconPainter(this), true);
      header.setBorder(bottomBorder());
      header.setBackground(Color.WHITE);
      header.setOpaque(true);
      JLabel title = new JLabel("Open logs wizard");
      JPanel stepsLabels = new JPanel(new GridLayout(2, 1, 2, 0));
      stepsLabels.setOpaque(false);
      this.baseFont = title.getFont();
      // Style 1 is Font.BOLD. The title is 1.8 times the default size, so a 12pt label font gives
      // a 21.6pt title.
      this.boldFont = this.baseFont.deriveFont(1);
      title.setFont(this.boldFont.deriveFont(this.baseFont.getSize() * 1.8F));
      title.setBorder(new EmptyBorder(6, 9, 0, 0));
      // Spacing on both sides of the arrow icons, separating each step label from the chosen name.
      EmptyBorder cellLineBottomBorder = new EmptyBorder(0, 7, 0, 6);
      this.managerArrowLabel.setBorder(cellLineBottomBorder);
      this.parserArrowLabel.setBorder(cellLineBottomBorder);
      this.managerNameLabel.setFont(this.boldFont);
      this.parserNameLabel.setFont(this.boldFont);
      // FlowLayout alignment 0 is LEFT, so each breadcrumb row reads: step label, arrow, chosen
      // name; the arrow and name stay empty until showPage fills them.
      JPanel managerBreadcrumb = new JPanel(new FlowLayout(0, 2, 0));
      managerBreadcrumb.setOpaque(false);
      managerBreadcrumb.add(this.step1Label);
      managerBreadcrumb.add(this.managerArrowLabel);
      managerBreadcrumb.add(this.managerNameLabel);
      JPanel parserBreadcrumb = new JPanel(new FlowLayout(0, 2, 0));
      parserBreadcrumb.setOpaque(false);
      parserBreadcrumb.add(this.step2Label);
      parserBreadcrumb.add(this.parserArrowLabel);
      parserBreadcrumb.add(this.parserNameLabel);
      this.step1Label.setBorder(new EmptyBorder(0, 20, 0, 0));
      this.step2Label.setBorder(new EmptyBorder(0, 20, 3, 0));
      stepsLabels.add(managerBreadcrumb);
      stepsLabels.add(parserBreadcrumb);
      header.add(title, "North");
      header.add(stepsLabels, "South");
      // The left column is 210 wide and painted with a gradient; its rows are laid out by
      // GridBagLayout.
      JPanel leftPanel = createPanel(210, -1, new GridBagLayout(), new GradientBackgroundPainter(this), false);
      leftPanel.setOpaque(true);
      leftPanel.setBorder(raisedBorder());
      JTextPane textPane = createIntroPane();
      GridBagConstraints gbc1 = new GridBagConstraints();
      // Fill 2 is HORIZONTAL, so the intro text takes the panel's width; the help link is then
      // placed beneath it in row 1.
      gbc1.fill = 2;
      gbc1.weightx = 100.0;
      leftPanel.add(textPane, gbc1);
      gbc1.gridy = 1;
      OpenLogsWizard dialog = this;
      // Alignment 2 is SwingConstants.LEFT, keeping the life-belt icon and the underlined text
      // flush left.
      JLabel helpLabel = new JLabel("<HTML><U>Need help to set up LogMX?</U></HTML>", new ImageIcon(UiHelper.picPath("gfx_life_belt.png")), 2);
      helpLabel.setForeground(Color.BLUE);
      helpLabel.setCursor(HAND_CURSOR);
      helpLabel.addMouseListener(new MailSupportClickListener(dialog));
      leftPanel.add(helpLabel, gbc1);
      JPanel mainPanel = new JPanel(new BorderLayout());
      mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
      this.pageTitleLabel.setFont(this.boldFont.deriveFont(this.baseFont.getSize() * 2.0F));
      this.pageTitleLabel.setForeground(new Color(70, 70, 70));
      mainPanel.add(this.pageTitleLabel, "North");
      // This container must exist before reset below runs, because showPage adds the first page
      // into it.
      this.pageContainer = new JPanel(new GridBagLayout());
      mainPanel.add(this.pageContainer, "Center");
      // Shows the first page here, so the dialog already has content before showWizard is first
      // called.
      this.reset();
      this.nextButton.setEnabled(false);
      this.backButton.addActionListener(new PrimaryActionListener(this));
      this.nextButton.setEnabled(false);
      this.nextButton.addActionListener(new SecondaryActionListener(this));
      this.doNotShowCheckBox.setFont(this.boldFont.deriveFont(this.boldFont.getSize() * 1.5F));
      this.doNotShowCheckBox.setForeground(new Color(0, 0, 160));
      // The checkbox is the inverse of the startup setting: it is ticked when the wizard is
      // configured not to appear at startup.
      this.doNotShowCheckBox.setSelected(!com.tortaria.logmx.AppConfig.displayWizardAtStartup);
      this.doNotShowCheckBox.setToolTipText("You can always start this Wizard using \"File\" > \"Open logs wizard...\"");
      this.doNotShowCheckBox.addItemListener(new CheckBoxListener(this));
      CloseWizardAction closeAction = new CloseWizardAction(this, "Close");
      JButton closeButton = new JButton(closeAction);
      this.nextButton.setDefaultCapable(true);
      // Next is the root pane's default button, so Enter triggers it while it is enabled; the
      // following line binds Escape to the same action as the Close button.
      this.getRootPane().setDefaultButton(this.nextButton);
      UiHelper.bindEscapeAction(this.getRootPane(), closeAction);
      JPanel doNotShowAgainPanel = new JPanel(new FlowLayout(0, 10, 4));
      doNotShowAgainPanel.add(this.doNotShowCheckBox);
      JPanel buttonsPanel = new JPanel(new FlowLayout(2, 10, 4));
      buttonsPanel.add(this.backButton);
      buttonsPanel.add(this.nextButton);
      buttonsPanel.add(closeButton);
      JPanel bottomPanel = new JPanel(new BorderLayout(5, 0));
      bottomPanel.add(doNotShowAgainPanel, "Center");
      bottomPanel.add(buttonsPanel, "East");
      bottomPanel.setBorder(new CompoundBorder(topBorder(), new EmptyBorder(4, 0, 4, 0)));
      this.getContentPane().setLayout(new BorderLayout(0, 0));
      this.getContentPane().add(header, "North");
      this.getContentPane().add(mainPanel, "Center");
      this.getContentPane().add(leftPanel, "West");
      this.getContentPane().add(bottomPanel, "South");
      // Minimum size keeps the 4x2 option grid of the first page readable when the user shrinks
      // the dialog.
      this.setMinimumSize(new Dimension(800, 500));
      this.setSize(930, 650);
      centerOver(this, MainWindow.getInstance());
      // 0 is DO_NOTHING_ON_CLOSE, so the window's close box does nothing by itself; closing is
      // handled by the window listener added next.
      this.setDefaultCloseOperation(0);
      this.addWindowListener(new CloseWindowListener(this));
   }

   /**
    * Rebuilds the parent page from its stored state and its own parent instead of reusing the old
    * panel, so its options and the breadcrumb are recreated. Leaving the finish page (pageId 9)
    * drops the parser name, and leaving the parser page (pageId 4) drops the manager, so the
    * breadcrumb drawn by showPage matches the step returned to. The current page must have a
    * parent; Back is disabled when it has none.
    */
   protected final void goBack() {
      int pageId = this.currentPage.state.pageId;
      if (pageId == 9) {
         this.selectedParserName = null;
      } else if (pageId == 4) {
         this.selectedManager = null;
      }

      // Going back onto a pageId 4 page, for example from the Log4j format page, runs that branch
      // of showPage again and instantiates a fresh manager.
      this.showPage(this.currentPage.parent.state, this.currentPage.parent.parent);
   }

   /**
    * On the finish page the button reads Finish and closes the wizard with an open request. On any
    * other page it shows the page named by the selected option's state, with the current page as
    * its parent.
    */
   final void goNext() {
      if (this.currentPage.state.pageId == 9) {
         this.closeWizard(true);
         return;
      }

      // A page that needs a selection but has none stays where it is; the attempt is only logged
      // to stderr.
      if (this.currentPage.selectionRequired && this.selectedOption == null) {
         System.err.println("no item selected");
      } else {
         this.showPage(this.selectedOption.getInfo(), this.currentPage);
      }
   }

   /**
    * Builds the page for state.pageId and installs it, then refreshes the buttons and both
    * breadcrumbs from the shared selection fields. Ids 0 to 9 each have a branch. Any other id
    * logs and returns before anything on screen changes. Only id 9 marks the page finished, which
    * turns Next into Finish.
    */
   private void showPage(PageState state, WizardPage parent) {
      boolean pageFinished = false;
      WizardPage newPage;
      if (state.pageId == 0) {
         // On the first page step 1 is current and step 2 is not reached yet.
         this.step1Label.setIcon(triangleIcon);
         this.step2Label.setIcon(emptyIcon);
         OpenLogsWizard wizardRef = this;
         // The first page has no parent, so Back is disabled on it. Its options lead on as
         // follows: id 1 with 0, 1 or 2 goes to a source page, id 2 to the web-server page, id 4
         // with a manager class straight to the parser page, and id 3 to creating a custom
         // manager.
         WizardPage page = new WizardPage(new PageState(0, 0), "Where are the logs to open?", true, null);
         // A 4-row by 2-column grid holds exactly the eight options added below, in reading order.
         page.panel = new JPanel(new GridLayout(4, 2, 10, 20));
         page.options = new ArrayList();
         page.options.add(new WizardOption(new ImageIcon(UiHelper.picPath("gfx_location_local.png")), "On this computer", "Read local files/directories from this computer.", null, new PageState(1, Integer.valueOf(0)), wizardRef));
         page.options.add(new WizardOption(SFTPDirectoryManager.fileIcon32x32, "On a SFTP server", "Read files/directories from a remote SFTP server.", null, new PageState(1, Integer.valueOf(1)), wizardRef));
         page.options.add(new WizardOption(FTPDirectoryManager.fileTypeIcon32x32, "On a FTP/FTPS server", "Read files/directories from a remote FTP(S) server.", null, new PageState(1, Integer.valueOf(2)), wizardRef));
         page.options.add(new WizardOption(SCPFileManager.fileIcon32x32, "On a SCP server", "Read files from a remote SCP server.", null, new PageState(4, SCPFileManager.class), wizardRef));
         page.options.add(new WizardOption(HTTPFileManager.WIZARD_ICON, "On a web server", "Read logs from a website.", null, new PageState(2, HTTPFileManager.class), wizardRef));
         page.options.add(new WizardOption(SocketManager.fileIcon32, "Received on a local TCP/UDP port", "Read logs coming from Log4j/Logback SocketAppender,", "or any other TCP/UDP communication.", new PageState(4, SocketManager.class), wizardRef));
         page.options.add(new WizardOption(com.tortaria.logmx.mgr.managers.MergedFilesManager.icon32, "Multiple locations to merge...", "Merge several logs from different sources/locations in a ", "single view.", new PageState(4, com.tortaria.logmx.mgr.managers.MergedFilesManager.class), wizardRef));
         page.options.add(new WizardOption(otherLocationsIcon, "Other location...", "Database, serial port, private protocol,... Use a custom-", "made Java class to handle any data source.", new PageState(3, Integer.valueOf(0)), wizardRef));

         for (WizardOption option : page.options) {
            page.panel.add(option);
         }

         newPage = page;
      } else if (state.pageId == 1) {
         // The Integer data picks the source page: 0 for a local disk, 1 for SFTP, 2 for FTP/FTPS.
         newPage = this.createSourcePage(state, parent, (Integer)state.data);
      } else if (state.pageId == 2) {
         newPage = this.createWebSecurityPage(state, parent);
      } else if (state.pageId == 3) {
         // This page shows no options and an empty panel. selectedOption is preset to a state with
         // id 4 and null data. The new-manager dialog is launched on a separate named thread, so
         // showPage still returns at once and installs this page.
         WizardPage page = new WizardPage(state, "Create your own log Manager...", true, parent);
         this.selectedOption = new WizardOption(null, null, null, null, new PageState(4, null), this);
         page.panel = new JPanel();
         page.options = new ArrayList();
         newPage = page;
         OpenLogsWizard dialogOwner = this;
         NewManagerDialog dialog = new NewManagerDialog(dialogOwner);
         WizardManagerChoiceThread launcher = new WizardManagerChoiceThread(dialogOwner, "LogMX_NewManagerModalDialog", dialog);
         launcher.start();
      } else if (state.pageId == 4) {
         // The data is a manager Class. The merged-files manager is constructed directly, and
         // every other class goes through the registry's instantiateManager. The match is by fully
         // qualified name, so a subclass of the merged manager would take the registry path.
         Class clazz = (Class)state.data;
         if (clazz.getName().equals(com.tortaria.logmx.mgr.managers.MergedFilesManager.class.getName())) {
            this.selectedManager = new com.tortaria.logmx.mgr.managers.MergedFilesManager();
         } else {
            this.selectedManager = com.tortaria.logmx.mgr.LogFileManagerRegistry.instantiateManager(clazz);
         }

         newPage = this.createParserPage(state, parent);
         this.step1Label.setIcon(okIcon);
         this.step2Label.setIcon(triangleIcon);
         // Marks step 1 done and step 2 current, then flashes the step-1 label in white for 1000
         // ms.
         com.tortaria.logmx.util.gui.AnimatedIconLabel.flashLabel(this.step1Label, Color.WHITE, 1000);
      } else if (state.pageId == 5) {
         newPage = this.createLogFormatPage(state, parent);
      } else if (state.pageId == 6) {
         newPage = this.createJavaLogPage(state, parent);
      } else if (state.pageId == 7) {
         newPage = this.createParserTypePage(state, parent);
      } else if (state.pageId == 8) {
         // Works like the custom-manager branch: selectedOption is preset to id 9 with null data.
         // The Integer data is the parser kind passed to the new-parser dialog: 0 Java class, 1
         // simple, 2 pattern, 3 regex, as set by the parser-type and log-format pages.
         WizardPage page = new WizardPage(state, "Create your own log Parser...", true, parent);
         this.selectedOption = new WizardOption(null, null, null, null, new PageState(9, null), this);
         page.panel = new JPanel();
         page.options = new ArrayList();
         newPage = page;
         this.startNewParserDialog((Integer)state.data);
      } else {
         if (state.pageId != 9) {
            System.err.println("no page found");
            return;
         }

         // The data is the parser name from the chosen option, for example "Syslog Parser" from
         // the parser page.
         this.selectedParserName = (String)state.data;
         pageFinished = true;
         this.step2Label.setIcon(okIcon);
         com.tortaria.logmx.util.gui.AnimatedIconLabel.flashLabel(this.step2Label, Color.WHITE, 1000);
         newPage = this.createFinishPage(state, parent);
      }

      // Swaps in the new panel; default GridBagConstraints centre it, and the layout and repaint
      // calls refresh the container after the swap.
      this.currentPage = newPage;
      this.pageTitleLabel.setText(newPage.title);
      this.pageContainer.removeAll();
      this.pageContainer.add(newPage.panel, new GridBagConstraints());
      this.pageContainer.validate();
      this.pageContainer.revalidate();
      this.pageContainer.invalidate();
      this.pageContainer.repaint();
      // Back is enabled only when the page has a parent. Next is enabled only when the page needs
      // no selection, so pages with options wait for selectOption.
      this.backButton.setEnabled(newPage.parent != null);
      this.nextButton.setEnabled(!newPage.selectionRequired);
      this.nextButton.setText(pageFinished ? " Finish " : "Next >");
      // The breadcrumb is drawn from the shared fields, not from the page id, so it stays correct
      // after goBack clears one. Step 2 shows the current-step triangle only once a manager
      // exists.
      if (this.selectedManager != null) {
         this.step1Label.setIcon(okIcon);
         this.managerArrowLabel.setIcon(arrowIcon);
         this.managerNameLabel.setText(this.selectedManager.getName());
         this.managerNameLabel.setIcon(this.selectedManager.getFileTypeIcon());
      } else {
         this.step1Label.setIcon(triangleIcon);
         this.managerArrowLabel.setIcon(null);
         this.managerNameLabel.setText(null);
         this.managerNameLabel.setIcon(null);
      }

      if (this.selectedParserName != null) {
         this.step2Label.setIcon(okIcon);
         this.parserArrowLabel.setIcon(arrowIcon);
         this.parserNameLabel.setText(this.selectedParserName);
         this.parserNameLabel.setIcon(parserIcon);
      } else {
         this.step2Label.setIcon(this.selectedManager != null ? triangleIcon : emptyIcon);
         this.parserArrowLabel.setIcon(null);
         this.parserNameLabel.setText(null);
         this.parserNameLabel.setIcon(null);
      }

   }

   /**
    * Synchronized so that concurrent first calls still create only one dialog.
    */
   public static synchronized OpenLogsWizard getInstance() {
      if (instance == null) {
         instance = new OpenLogsWizard();
      }

      return instance;
   }

   /**
    * The started flag is kept for requestClose. After reset, setVisible(true) blocks because the
    * dialog is modal, and the code below runs once the dialog is hidden. If the last closeWizard
    * call asked for an open, the chosen manager is passed to the main window. The merge flag is
    * true only when that manager is the merged-files manager, compared by class name.
    */
   public final void showWizard(boolean started) {
      this.wizardStarted = started;
      this.reset();
      this.setVisible(true);
      if (this.pendingOpen) {
         boolean isMerge = this.selectedManager.getClass().getName().equals(com.tortaria.logmx.mgr.managers.MergedFilesManager.class.getName());
         MainWindow.getInstance().openFileWith(this.selectedManager, isMerge);
      }

   }

   /**
    * Clears both choices before showing the first page, so the breadcrumb starts empty.
    * selectedOption and pendingOpen are not touched here.
    */
   private void reset() {
      this.selectedManager = null;
      this.selectedParserName = null;
      this.showPage(new PageState(0, Integer.valueOf(0)), null);
   }

   /**
    * Records whether showWizard should open logs, then hides the dialog, which releases the
    * blocked setVisible call in showWizard.
    */
   public final void closeWizard(boolean pendingOpen) {
      this.pendingOpen = pendingOpen;
      boolean pending = this.pendingOpen;
      this.setVisible(false);
   }

   /**
    * Builds the read-only intro text. Each insertString appends at the current document length, so
    * the order of the calls is the order of the text. A single space in an icon style renders that
    * style's icon inline.
    */
   private static JTextPane createIntroPane() {
      JTextPane textPane = new JTextPane();
      StyledDocument doc = textPane.getStyledDocument();
      textPane.setOpaque(false);
      textPane.setEditable(false);
      StyleContext sc = StyleContext.getDefaultStyleContext();
      Style defaultStyle = sc.getStyle("default");
      Style linkStyle = doc.addStyle("link", defaultStyle);
      StyleConstants.setUnderline(linkStyle, true);
      StyleConstants.setForeground(linkStyle, Color.BLUE);
      StyleConstants.setSpaceAbove(linkStyle, 0.0F);
      Style boldStyle = doc.addStyle("bold", defaultStyle);
      StyleConstants.setBold(boldStyle, true);
      Style infoIconStyle = doc.addStyle("info-icon", defaultStyle);
      StyleConstants.setIcon(infoIconStyle, INFO_ICON);
      Style tipIconStyle = doc.addStyle("tip-icon", defaultStyle);
      StyleConstants.setIcon(tipIconStyle, tipIcon);

      try {
         doc.insertString(doc.getLength(), " ", infoIconStyle);
         doc.insertString(doc.getLength(), " LogMX needs two things to open and monitor logs:\n  • A", defaultStyle);
         doc.insertString(doc.getLength(), " Log Manager ", boldStyle);
         doc.insertString(doc.getLength(), "to access logs\n  • A", defaultStyle);
         doc.insertString(doc.getLength(), " Log Parser ", boldStyle);
         doc.insertString(doc.getLength(), "to parse logs\n\nThis wizard will help you choose the right", defaultStyle);
         doc.insertString(doc.getLength(), " Manager ", boldStyle);
         doc.insertString(doc.getLength(), "and", defaultStyle);
         doc.insertString(doc.getLength(), " Parser ", boldStyle);
         doc.insertString(doc.getLength(), "for your logs.\n\nOnce you have found the Manager and Parser you need, you may prefer using the classical \"Open logs\" function instead of this Wizard.\n\n\n", defaultStyle);
         doc.insertString(doc.getLength(), " ", tipIconStyle);
         doc.insertString(doc.getLength(), " If your logs are compressed (i.e. ZIP, GZ, TGZ, BZ2, LZMA, XZ), LogMX will detect it from your file extension and will uncompress it automatically and transparently.\n\n", defaultStyle);
      } catch (BadLocationException e) {
         e.printStackTrace();
      }

      textPane.putClientProperty("MXText.noGradient", "true");
      return textPane;
   }

   /**
    * Type 2 gives the FTP/FTPS page: four options in a GridBagLayout under two headings. Type 1
    * gives SFTP, and any other value gives the local disk; each of these has a file option and a
    * directory option in one row. The variables place, fileManagerClass and dirManagerClass are
    * assigned only on that second path.
    */
   private WizardPage createSourcePage(PageState pageState, WizardPage parent, int type) {
      boolean isFtpChoice = type == 2;
      boolean isSftpChoice = type == 1;
      LayoutManager vertLayout = (LayoutManager)(isFtpChoice ? new GridBagLayout() : new GridLayout(1, 2, 10, 20));
      WizardPage page = new WizardPage(pageState, "What kind of logs you want to open?", true, parent);
      page.panel = new JPanel(vertLayout);
      page.options = new ArrayList();
      String place;
      Class fileManagerClass;
      Class dirManagerClass;
      if (isFtpChoice) {
         GridBagConstraints gbc2 = new GridBagConstraints();
         page.options.add(new WizardOption(FTPFileManager.fileTypeIcon32, "<HTML>Open a <U>single file</U> from FTP</HTML>", "Open a single file from FTP.", null, new PageState(4, FTPFileManager.class), this));
         page.options.add(new WizardOption(FTPDirectoryManager.fileTypeIcon32x32, "<HTML>Open <U>directory files</U> from FTP</HTML>", "Open all (or several) files from a FTP directory,", "merging them in a single view.", new PageState(4, FTPDirectoryManager.class), this));
         page.options.add(new WizardOption(FTPSFileManager.fileTypeIcon32, "<HTML>Open a <U>single file</U> from FTPS</HTML>", "Open a single file from FTPS.", null, new PageState(4, FTPSFileManager.class), this));
         page.options.add(new WizardOption(FTPSDirectoryManager.fileTypeIcon32, "<HTML>Open <U>directory files</U> from FTPS</HTML>", "Open all (or several) files from a FTPS directory,", "merging them in a single view.", new PageState(4, FTPSDirectoryManager.class), this));
         Font mediumFont = this.boldFont.deriveFont(this.baseFont.getSize() * 1.4F);
         JLabel ftpLabel = new JLabel("Unsecured FTP:");
         JLabel ftpsLabel = new JLabel("Secured FTP (FTPS):");
         ftpLabel.setFont(mediumFont);
         ftpsLabel.setFont(mediumFont);
         Insets insets = new Insets(10, 10, 10, 10);
         // Anchor 17 is WEST. The options are placed by list index, so the order of the four adds
         // above fixes their cells: FTP in row 1, FTPS in row 3, the single file on the left and
         // the directory on the right.
         gbc2.anchor = 17;
         gbc2.insets = insets;
         gbc2.gridx = 0;
         gbc2.gridy = 0;
         page.panel.add(ftpLabel, gbc2);
         gbc2.gridy = 1;
         page.panel.add(page.options.get(0), gbc2);
         gbc2.gridx = 1;
         page.panel.add(page.options.get(1), gbc2);
         // A larger top inset separates the FTPS heading from the FTP row above it; the shared
         // insets are restored for the FTPS options.
         gbc2.insets = new Insets(35, 10, 10, 10);
         gbc2.gridx = 0;
         gbc2.gridy = 2;
         page.panel.add(ftpsLabel, gbc2);
         gbc2.insets = insets;
         gbc2.gridy = 3;
         page.panel.add(page.options.get(2), gbc2);
         gbc2.gridx = 1;
         page.panel.add(page.options.get(3), gbc2);
      } else {
         place = isSftpChoice ? "SFTP" : "a local disk";
         fileManagerClass = isSftpChoice ? SFTPFileManager.class : LocalFileManager.class;
         dirManagerClass = isSftpChoice ? SFTPDirectoryManager.class : LocalDirectoryManager.class;
         // For SFTP the texts read "Open a single file from SFTP." and the option carries
         // SFTPFileManager.class to the id 4 branch.
         page.options.add(new WizardOption(isSftpChoice ? SFTPFileManager.FILE_TYPE_ICON_32 : LocalFileManager.fileTypeIcon32, "<HTML>Open a <U>single file</U> from " + place + "</HTML>", "Open a single file from " + place + ".", null, new PageState(4, fileManagerClass), this));
         page.options.add(new WizardOption(isSftpChoice ? SFTPDirectoryManager.fileIcon32x32 : LocalDirectoryManager.fileTypeIcon32, "<HTML>Open <U>directory files</U> from " + place + "</HTML>", "Open all (or several) files from " + place + " directory,", "merging them in a single view.", new PageState(4, dirManagerClass), this));

         for (WizardOption option : page.options) {
            page.panel.add(option);
         }
      }

      return page;
   }

   /**
    * Both options lead straight to id 4 with the HTTP or HTTPS manager class, so this page is one
    * extra level under the first page.
    */
   private WizardPage createWebSecurityPage(PageState pageState, WizardPage parent) {
      WizardPage page = new WizardPage(pageState, "Is your web server secured?", true, parent);
      page.panel = new JPanel(new GridLayout(2, 2, 10, 20));
      page.options = new ArrayList();
      page.options.add(new WizardOption(HTTPFileManager.WIZARD_ICON, "Non-secured web server (HTTP)", "Classical web server", null, new PageState(4, HTTPFileManager.class), this));
      page.options.add(new WizardOption(HTTPSFileManager.fileTypeIcon32, "Secured web server (HTTPS)", "Web server secured with SSL/TLS", null, new PageState(4, HTTPSFileManager.class), this));

      for (WizardOption option : page.options) {
         page.panel.add(option);
      }

      return page;
   }

   /**
    * Shown right after the manager is created. The Log4j/Logback option goes on to id 5 and the
    * Java logging option to id 6. Syslog, Eclipse RCP and exported-logs options jump straight to
    * the finish state with their parser name. The custom option goes to id 7 to choose a parser
    * type.
    */
   private WizardPage createParserPage(PageState pageState, WizardPage parent) {
      WizardPage page = new WizardPage(pageState, "What is your logs format?", true, parent);
      page.panel = new JPanel(new GridLayout(3, 2, 10, 20));
      page.options = new ArrayList();
      page.options.add(new WizardOption(new ImageIcon(UiHelper.picPath("parser_l4j-lb.png")), "Log4j / Logback", "Open logs produced by Log4j or Logback frameworks.", null, new PageState(5, Integer.valueOf(0)), this));
      page.options.add(new WizardOption(new ImageIcon(UiHelper.picPath("parser_java.png")), "Java logging (java.util.logging)", "Open logs produced by Java (JUL provided by JRE).", null, new PageState(6, Integer.valueOf(0)), this));
      page.options.add(new WizardOption(new ImageIcon(UiHelper.picPath("parser_syslog.png")), "Syslog", "Open logs produced by UNIX/Linux syslog daemon.", null, new PageState(9, "Syslog Parser"), this));
      page.options.add(new WizardOption(new ImageIcon(UiHelper.picPath("parser_RCP.png")), "Eclipse RCP logs", "Open logs produced by Eclipse RCP", "(IDE and applications built on RCP).", new PageState(9, "Eclipse RCP Parser"), this));
      page.options.add(new WizardOption(new ImageIcon(UiHelper.picPath("parser_logmx.png")), "LogMX exported logs", "Open logs exported by LogMX.", null, new PageState(9, "LogMX logs Parser"), this));
      page.options.add(new WizardOption(otherLocationsIcon, "Custom log format / Other log format", "Open logs for which you will describe format.", null, new PageState(7, "LogMX logs Parser"), this));

      for (WizardOption option : page.options) {
         page.panel.add(option);
      }

      return page;
   }

   /**
    * The pattern option opens the new-parser dialog with kind 2, the same as the pattern choice on
    * the parser-type page. The four fixed layouts go straight to the finish state.
    */
   private WizardPage createLogFormatPage(PageState pageState, WizardPage parent) {
      WizardPage page = new WizardPage(pageState, "What is your logs format?", true, parent);
      page.panel = new JPanel(new GridLayout(3, 2, 10, 20));
      page.options = new ArrayList();
      page.options.add(new WizardOption(parsersIcon, "Log4j or Logback custom PatternLayout", "Use your pattern (e.g. \"%date [%p] %msg\") to set up", "a new Parser.", new PageState(8, Integer.valueOf(2)), this));
      page.options.add(new WizardOption(parsersIcon, "Log4j JSON format", "Open Log4j logs written with \"JSONLayout\".", null, new PageState(9, "Log4j JSON logs Parser"), this));
      page.options.add(new WizardOption(parsersIcon, "Log4j XML format", "Open Log4j logs written with \"XMLLayout\".", null, new PageState(9, "Log4j XML logs Parser"), this));
      page.options.add(new WizardOption(parsersIcon, "Log4j HTML format", "Open Log4j logs written with \"HTMLLayout\".", null, new PageState(9, "Log4j HTML logs Parser"), this));
      page.options.add(new WizardOption(parsersIcon, "Log4j LogFactor5 format", "Open Log4j logs written with LogFactor5 layout.", null, new PageState(9, "Log4j LogFactor5 logs Parser"), this));

      for (WizardOption option : page.options) {
         page.panel.add(option);
      }

      return page;
   }

   /**
    * Both Java formats lead straight to the finish state with their parser names.
    */
   private WizardPage createJavaLogPage(PageState pageState, WizardPage parent) {
      WizardPage page = new WizardPage(pageState, "What is your logs format?", true, parent);
      page.panel = new JPanel(new GridLayout(2, 2, 10, 20));
      page.options = new ArrayList();
      page.options.add(new WizardOption(parsersIcon, "Java simple text format", "Open Java logs written with \"SimpleFormatter\"", null, new PageState(9, "Java Text logs Parser"), this));
      page.options.add(new WizardOption(parsersIcon, "Java XML format", "Open Java logs written with \"XMLFormatter\"", null, new PageState(9, "Java XML logs Parser"), this));

      for (WizardOption option : page.options) {
         page.panel.add(option);
      }

      return page;
   }

   /**
    * Each option goes to id 8 and carries the parser kind that startNewParserDialog receives: 0,
    * 3, 2 and 1 in display order.
    */
   private WizardPage createParserTypePage(PageState pageState, WizardPage parent) {
      WizardPage page = new WizardPage(pageState, "What kind of Parser do you want to create?", true, parent);
      page.panel = new JPanel(new GridLayout(4, 1, 10, 20));
      page.options = new ArrayList();
      page.options.add(new WizardOption(new ImageIcon(UiHelper.picPath("parser_java_class.png")), "Java class Parser", "Use your own Java class as a LogMX Parser. Most powerful, a bit tough for non-developers.", "API and development environment provided.", new PageState(8, Integer.valueOf(0)), this));
      page.options.add(new WizardOption(new ImageIcon(UiHelper.picPath("parser_regex.png")), "Regular expression (Regex) Parser", "Use a regex to describe your logs format.", "Powerful, useful when you know Regex.", new PageState(8, Integer.valueOf(3)), this));
      page.options.add(new WizardOption(new ImageIcon(UiHelper.picPath("parser_l4j-lb.png")), "Log4j/Logback Pattern Parser", "Use L4j/Logback Pattern syntax to describe your logs format. Powerful, useful when you", "know L4j/Logback Pattern syntax. Can also be used to parse non-L4j/Logback logs.", new PageState(8, Integer.valueOf(2)), this));
      page.options.add(new WizardOption(new ImageIcon(UiHelper.picPath("parser_simple.png")), "Simple log format Parser", "Graphically describe your simple log format.", "No syntax knowledge required, only simple formats.", new PageState(8, Integer.valueOf(1)), this));

      for (WizardOption option : page.options) {
         page.panel.add(option);
      }

      return page;
   }

   /**
    * Shows the chosen manager and parser, and dereferences selectedManager, which is set when a
    * pageId 4 page was shown. The page needs no selection, so Finish is enabled as soon as it
    * appears.
    */
   private WizardPage createFinishPage(PageState pageState, WizardPage parent) {
      WizardPage page = new WizardPage(pageState, "Wizard finished!", false, parent);
      page.panel = new JPanel(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      JTextPane openTextPane = new MinWidthTextPane(this);
      StyledDocument doc = openTextPane.getStyledDocument();
      openTextPane.setOpaque(false);
      openTextPane.setEditable(false);
      StyleContext sc = StyleContext.getDefaultStyleContext();
      Style defaultStyle = sc.getStyle("default");
      Style openIconStyle = doc.addStyle("open-icon", defaultStyle);
      StyleConstants.setIcon(openIconStyle, new ImageIcon(UiHelper.picPath("gfx_open.png")));
      Style openMergeIconStyle = doc.addStyle("open-icon-merge", defaultStyle);
      StyleConstants.setIcon(openMergeIconStyle, new ImageIcon(UiHelper.picPath("gfx_open_merge.png")));
      Style boldStyle = doc.addStyle("bold", defaultStyle);
      StyleConstants.setBold(boldStyle, true);

      try {
         // The double space before the icon and the word Open keep them visually apart from the
         // sentence.
         doc.insertString(doc.getLength(), "We have now ensured that you have everything you need to open your logs (see below).\nYou can now open your logs using the standard  ", defaultStyle);
         doc.insertString(doc.getLength(), " ", openIconStyle);
         doc.insertString(doc.getLength(), "Open", boldStyle);
         doc.insertString(doc.getLength(), "  feature.", defaultStyle);
      } catch (BadLocationException e) {
         e.printStackTrace();
      }

      openTextPane.putClientProperty("MXText.noGradient", "true");
      // The second pane holds the merged-view tip; its styles are added to its own document
      // because each style belongs to the document it was added to.
      JTextPane tipTextPane = new MinWidthTextPaneB(this);
      StyledDocument mergeDoc = tipTextPane.getStyledDocument();
      tipTextPane.setOpaque(false);
      tipTextPane.setEditable(false);
      Style tipIconStyle = mergeDoc.addStyle("tip-icon", defaultStyle);
      StyleConstants.setIcon(tipIconStyle, tipIcon);
      Style mergeIconStyle = mergeDoc.addStyle("merge-icon", defaultStyle);
      StyleConstants.setIcon(mergeIconStyle, com.tortaria.logmx.mgr.managers.MergedFilesManager.icon32);

      try {
         mergeDoc.insertString(mergeDoc.getLength(), " ", tipIconStyle);
         mergeDoc.insertString(mergeDoc.getLength(), "If you want to open/monitor a", defaultStyle);
         mergeDoc.insertString(mergeDoc.getLength(), " merged view ", boldStyle);
         mergeDoc.insertString(mergeDoc.getLength(), "of several logs sources, you can:\n          ", defaultStyle);
         mergeDoc.insertString(mergeDoc.getLength(), "• Use the ", defaultStyle);
         mergeDoc.insertString(mergeDoc.getLength(), " ", openMergeIconStyle);
         mergeDoc.insertString(mergeDoc.getLength(), "Open several logs in a merged view... ", boldStyle);
         mergeDoc.insertString(mergeDoc.getLength(), "dialog,\n          ", defaultStyle);
         mergeDoc.insertString(mergeDoc.getLength(), "• Use the \"Merge\" tab in ", defaultStyle);
         mergeDoc.insertString(mergeDoc.getLength(), " ", openIconStyle);
         mergeDoc.insertString(mergeDoc.getLength(), "Open ", boldStyle);
         mergeDoc.insertString(mergeDoc.getLength(), "dialog,\n          ", defaultStyle);
         mergeDoc.insertString(mergeDoc.getLength(), "• or use the ", defaultStyle);
         mergeDoc.insertString(mergeDoc.getLength(), " ", mergeIconStyle);
         mergeDoc.insertString(mergeDoc.getLength(), "Merge ", boldStyle);
         mergeDoc.insertString(mergeDoc.getLength(), "feature in \"Tools\" menu, once the logs are opened.", defaultStyle);
      } catch (BadLocationException e) {
         e.printStackTrace();
      }

      tipTextPane.putClientProperty("MXText.noGradient", "true");
      // Alignment 2 is SwingConstants.LEFT for both name labels.
      JLabel managerName = new JLabel(this.selectedManager.getName(), this.selectedManager.getFileTypeIcon32x32(), 2);
      JLabel parserName = new JLabel(this.selectedParserName, parsersIcon, 2);
      JLabel managerLabel = new JLabel("Manager: ");
      JLabel parserLabel = new JLabel("Parser: ");
      Font mediumFont = this.boldFont.deriveFont(this.boldFont.getSize() * 1.2F);
      managerName.setFont(mediumFont);
      parserName.setFont(mediumFont);
      managerLabel.setFont(mediumFont);
      parserLabel.setFont(mediumFont);
      // Row 0 holds the intro, spanning two columns and stretched horizontally. Rows 1 and 2 each
      // pair a label anchored EAST (13) with a name anchored WEST (17).
      gbc.insets = new Insets(10, 10, 10, 10);
      gbc.fill = 2;
      gbc.weightx = 1000.0;
      gbc.gridwidth = 2;
      page.panel.add(openTextPane, gbc);
      gbc.gridwidth = 1;
      gbc.fill = 0;
      gbc.weightx = 1.0;
      gbc.gridy = 1;
      gbc.anchor = 13;
      page.panel.add(managerLabel, gbc);
      gbc.gridx = 1;
      gbc.anchor = 17;
      page.panel.add(managerName, gbc);
      gbc.gridx = 0;
      gbc.gridy = 2;
      gbc.anchor = 13;
      page.panel.add(parserLabel, gbc);
      gbc.gridx = 1;
      gbc.anchor = 17;
      page.panel.add(parserName, gbc);
      // The merge tip is left out when the chosen manager is the merged-files manager itself.
      // Changing gbc.insets.top mutates the Insets object used by the earlier adds, which does not
      // affect them because GridBagLayout copies the constraints when a component is added.
      if (!this.selectedManager.getClass().getName().equals(com.tortaria.logmx.mgr.managers.MergedFilesManager.class.getName())) {
         gbc.gridx = 0;
         gbc.insets.top = 30;
         gbc.fill = 2;
         gbc.weightx = 1000.0;
         gbc.gridwidth = 2;
         gbc.gridy = 3;
         page.panel.add(tipTextPane, gbc);
      }

      return page;
   }

   /**
    * Collects the name of every registered parser into a set sized to the list, so duplicate names
    * collapse. The set and the parser kind go to a launcher thread with the new-parser dialog.
    * start returns immediately, so showPage finishes installing its empty page first.
    */
   private void startNewParserDialog(int parserType) {
      List registeredParsers = com.tortaria.logmx.AppConfig.registeredParsers;
      Set reservedNames = new HashSet(registeredParsers.size());

      for (ParserDescriptor item : (List<ParserDescriptor>) registeredParsers) {
         reservedNames.add(item.getParser().getName());
      }

      NewParserDialog dialog = new NewParserDialog(this);
      WizardParserChoiceThread launcher = new WizardParserChoiceThread(this, "LogMX_NewParserModalDialog", dialog, parserType, reservedNames);
      launcher.start();
   }

   /**
    * Unmarks and fades back any option on the current page that is still hovered, then stores the
    * choice and enables Next. currentPage must already be set.
    */
   public final void selectOption(WizardOption option) {
      OpenLogsWizard wizard = this;

      for (WizardOption item : this.currentPage.options) {
         WizardOption optionItem;
         if ((optionItem = item).isHovered()) {
            optionItem.setHovered(false);
            optionItem.fadeToBase();
         }
      }

      wizard.selectedOption = option;
      this.nextButton.setEnabled(true);
   }

   // When shown at startup and still on the first page with the checkbox unticked,
   // the checkbox label blinks instead of the wizard closing.
   void requestClose() {
      if (this.wizardStarted && this.currentPage != null && !this.doNotShowCheckBox.isSelected() && this.currentPage.state.pageId == 0) {
         new BlinkThread(this, "LogMX_LabelBlink").start();
         return;
      }

      // In every other case the wizard closes without asking showWizard to open logs.
      this.closeWizard(false);
   }
}
