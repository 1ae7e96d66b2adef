/*
 * Non-modal dialog with two switchable pages, one for reporting a bug and one for suggesting an
 * enhancement. Two opaque labels at the top drive a CardLayout to choose the page. The constructor
 * first collects a health report and turns its check results into an icon on the "Available
 * data..." button. It then builds both pages and the shared bottom row, and ends with
 * setBugMode(true). Listener classes keep a reference to the dialog and use its package-private
 * members: SendBugListener reads bugDescription and calls setUploading, and ModeLabelMouseListener
 * reads bugMode and calls setBugMode.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.ProgressBarPanel;

public final class BugReportDialog extends JDialog
{
	// Mode labels
	private final JLabel bugLabel;
	/**
	 * These are the two clickable mode labels. setBugMode gives the label of the current mode the
	 * selected background and border, and resets the other label to unselectedColor and
	 * unselectedBorder.
	 */
	private final JLabel enhancementLabel;
	
	// E-mail fields
	final JTextField bugEmailField = new JTextField();
	/**
	 * Each page has its own e-mail field: saveHealthReport passes bugEmailField and sendIdeas
	 * passes ideaEmailField.
	 */
	final JTextField ideaEmailField = new JTextField();
	
	/**
	 * SendBugListener reads bugDescription to warn about an empty description, and
	 * saveHealthReport writes it into the report; ideaDescription is the text sendIdeas sends.
	 */
	JTextArea bugDescription = new JTextArea();
	JTextArea ideaDescription = new JTextArea();
	
	/**
	 * Only setBugMode switches the visible card of cardPanel.
	 */
	private CardLayout cardLayout = new CardLayout();
	
	// true --> bug page
	// false --> enhancement page
	boolean bugMode = true;
	
	private JButton sendBugButton = new JButton("Send bug");
	
	/**
	 * Shown only in bug mode, as is availableDataButton (see setBugMode).
	 */
	private JButton saveReportButton = new JButton("Save health report as...");
	
	// "Available data..." (bug only)
	private JButton availableDataButton = new JButton("Available data...");
	
	// read in constructor
	HealthReport healthData = null;
	
	/**
	 * setUploading swaps this link-styled label with dataPanel, the progress panel, in the same
	 * row of bugPanel.
	 */
	private final JLabel dataInfoLabel;
	final ProgressBarPanel dataPanel = new ProgressBarPanel();
	
	private final JPanel bugPanel;
	
	private final JPanel cardPanel;
	
	// updated in constructor
	final Color unselectedColor;
	
	/**
	 * Derived once from RolloverButton's pressed background, darkened with factor 0.8.
	 */
	static final Color pressedColor = GuiUtils.darken(
		RolloverButton.pressedBackground,
		0.8f);
	
	/**
	 * ModeLabelMouseListener paints this on the label of the inactive mode while the mouse is over
	 * it.
	 */
	static final Color hoverColor = GuiUtils.brighten(
		RolloverButton.rolloverBackground,
		0.97f);
	
	//---------------------------------------------------------------------
	
	// Label paddings
	private static final Border selectedBorder = new CompoundBorder(
		new OpenBottomBorder(),
		new EmptyBorder(15, 15, 15, 15));
	
	/**
	 * One pixel more padding per side than the EmptyBorder inside selectedBorder.
	 */
	private static final Border unselectedBorder = new EmptyBorder(16, 16, 16, 16);
	
	private static final ImageIcon bugIcon = new ImageIcon(
		UiHelper.picPath("gfx_bug.png"));
	
	private static final ImageIcon enhancementIcon = new ImageIcon(
		UiHelper.picPath("gfx_add_32.png"));
	
	//---------------------------------------------------------------------
	
	public BugReportDialog(final JFrame frame)
	{
		// false makes the dialog non-modal, so setVisible in open returns at once and the owner
		// frame stays usable.
		super(frame, "Report Bug or Enhancement", false);
		
		// (1) collect data if possible
		try
		{
			// collect data
			healthData = LogMxDiagnostics.collectStatus();
			
			// apply icon to button
			final CheckLevel status = healthData == null ? CheckLevel.KO : stInternalStatus();
			
			// stInternalStatus dereferences healthData, so a null report is mapped to KO above
			// without calling it; both cases get the error icon.
			if (healthData == null || status == CheckLevel.KO)
			{
				availableDataButton.setIcon(PreferencesDialog.errorStatusIcon);
			}
			else if (status == CheckLevel.WARNING)
			{
				availableDataButton.setIcon(PreferencesDialog.warningStatusIcon);
			}
			else
			{
				availableDataButton.setIcon(PreferencesDialog.okStatusIcon);
			}
		}
		catch (final Throwable ex)
		{
			// Any failure, including an Error, leaves the dialog usable without report data:
			// healthData is cleared and the button for viewing it is disabled.
			healthData = null;
			
			availableDataButton.setEnabled(false);
			
			ex.printStackTrace();
			
			DialogUtils.showError(
				"Error while listing available report data:\n\n" + AppUtils.describeException(ex),
				this);
		}
		
		// (2) send bug button
		sendBugButton.addActionListener(new SendBugListener(this));
		
		// The HTML underline, blue colour and hand cursor make this label look like a link; its
		// clicks go to HeaderClickListener.
		dataInfoLabel = new JLabel("<HTML><U>What kind of data is sent?</U></HTML>");
		dataInfoLabel.setForeground(Color.BLUE);
		dataInfoLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		dataInfoLabel.addMouseListener(new HeaderClickListener(this));
		
		// Components
		final JPanel emailPanel = new JPanel(new BorderLayout());
		{
			emailPanel.add(createEmailLabel(), BorderLayout.NORTH);
			emailPanel.add(bugEmailField, BorderLayout.SOUTH);
			emailPanel.setBorder(new EmptyBorder(2, 0, 14, 0));
			
			// The e-mail field sits on top, with a row below it: link label on the left, the
			// hidden progress panel in the middle and the send button on the right.
			bugPanel = new JPanel(new BorderLayout(8, 0));
			bugPanel.add(emailPanel, BorderLayout.NORTH);
			bugPanel.add(dataInfoLabel, BorderLayout.WEST);
			bugPanel.add(dataPanel, BorderLayout.CENTER);
			bugPanel.add(sendBugButton, BorderLayout.EAST);
			
			// Stays hidden until setUploading(true) shows it in place of dataInfoLabel.
			dataPanel.setVisible(false);
		}
		
		final JPanel bugPageContentPanel = new JPanel(new BorderLayout(5, 5));
		{
			bugPageContentPanel.add(new JLabel("Please describe your bug(s):"), BorderLayout.NORTH);
			bugPageContentPanel.add(new JScrollPane(bugDescription), BorderLayout.CENTER);
			bugPageContentPanel.add(bugPanel, BorderLayout.SOUTH);
			bugPageContentPanel.setBorder(
				new CompoundBorder(
					new GapLineBorder(this, true),
					
					new EmptyBorder(10, 10, 10, 10)));
		}
		
		// Components
		final JButton sendIdeaButton = new JButton("Send my idea(s)!");
		sendIdeaButton.addActionListener(new SaveActionListener(this));
		
		final JLabel bottomMessage = new JLabel("No data will be sent (only the above text).");
		
		final JPanel enhancementPageCb1Panel;
		{
			final JPanel emailPanel2 = new JPanel(new BorderLayout());
			emailPanel2.add(
				createEmailLabel(),
				BorderLayout.NORTH);
			emailPanel2.add(ideaEmailField, BorderLayout.SOUTH);
			// Reuses the bug page's e-mail border so the e-mail field sits at the same place on
			// both pages.
			emailPanel2.setBorder(emailPanel.getBorder());
			
			enhancementPageCb1Panel = new JPanel(new BorderLayout(8, 0));
			enhancementPageCb1Panel.add(emailPanel2, BorderLayout.NORTH);
			
			enhancementPageCb1Panel.add(bottomMessage, BorderLayout.WEST);
			enhancementPageCb1Panel.add(sendIdeaButton, BorderLayout.EAST);
		}
		
		// Components
		final JPanel enhancementPageContentPanel = new JPanel(new BorderLayout(5, 5));
		{
			enhancementPageContentPanel.add(
				new JLabel("Please describe your idea(s):"),
				BorderLayout.NORTH);
			
			enhancementPageContentPanel.add(new JScrollPane(ideaDescription), BorderLayout.CENTER);
			enhancementPageContentPanel.add(enhancementPageCb1Panel, BorderLayout.SOUTH);
			
			enhancementPageContentPanel.setBorder(new CompoundBorder(
				new GapLineBorder(this, false),
				
				new EmptyBorder(10, 10, 10, 10)));
		}
		
		// Card panel
		cardPanel = new JPanel(cardLayout);
		
		// setBugMode looks up these names: "b" for bug mode, "e" for enhancement mode.
		cardPanel.add(bugPageContentPanel, "b");
		cardPanel.add(enhancementPageContentPanel, "e");
		
		// GridLayout(1, 2) gives the two mode labels equal width across the top.
		final JPanel rolloverPanel = new JPanel(new GridLayout(1, 2));
		{
			// Row of two big buttons
			bugLabel = createModeLabel(true);
			enhancementLabel = createModeLabel(false);
			
			rolloverPanel.add(bugLabel);
			rolloverPanel.add(enhancementLabel);
		}
		
		// Captured before setBugMode(true) below recolours the labels, so it holds their original
		// background, which is later used to reset the unselected one.
		unselectedColor = bugLabel.getBackground();
		
		final JPanel topPanel = new JPanel(new BorderLayout(0, 0));
		topPanel.add(rolloverPanel, BorderLayout.NORTH);
		topPanel.add(cardPanel, BorderLayout.CENTER);
		
		topPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		
		// "Save..." button
		saveReportButton.addActionListener(new LoadActionListener(this));
		
		availableDataButton.addActionListener(new ResetActionListener(this));
		
		// "Close" button
		final Action closeAction = new BugReportCloseAction(this, "Close");
		
		final JButton closeButton = new JButton(closeAction);
		
		// Left buttons
		final JPanel leftButtonPanel = new JPanel(new BorderLayout(5, 0));
		leftButtonPanel.add(saveReportButton, BorderLayout.WEST);
		leftButtonPanel.add(availableDataButton, BorderLayout.EAST);
		
		// Buttons
		final JPanel bottomPanel = new JPanel(new BorderLayout());
		bottomPanel.add(leftButtonPanel, BorderLayout.WEST);
		bottomPanel.add(GuiUtils.createPanel(5, 26), BorderLayout.CENTER);
		bottomPanel.add(closeButton, BorderLayout.EAST);
		bottomPanel.setBorder(new EmptyBorder(5, 10, 10, 10));
		
		// Main panel
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(topPanel, BorderLayout.CENTER);
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		
		// Called only after both labels, cardPanel and the bottom buttons exist, since it touches
		// all of them and also queues the first focus request.
		setBugMode(true);
		
		// The cast requires BugReportCloseAction to be an AbstractAction; the same action then
		// serves both the Close button and the Escape key.
		UiHelper.bindEscapeAction(getRootPane(), (AbstractAction) closeAction);
		
		// The dialog starts at 500 x 550, and the user can shrink it to no less than 460 x 400.
		setSize(500, 550);
		
		setMinimumSize(new Dimension(460, 400));
		
		GuiUtils.centerOver(this, frame);
	}
	
	// OK if every entry is OK, WARNING if no entry is KO, else KO (missing entries count as KO)
	private CheckLevel stInternalStatus()
	{
		// Called only when healthData is non-null; the local copy makes all six checks read the
		// same report.
		final HealthReport report = healthData;
		
		// Example: five checks OK and one WARNING fail this test but pass the next one, giving
		// WARNING; a single null check fails both and gives KO.
		if (report.firstCheck != null && report.firstCheck.status == CheckLevel.OK
			&& report.secondCheck != null && report.secondCheck.status == CheckLevel.OK
			&& report.thirdCheck != null && report.thirdCheck.status == CheckLevel.OK
			&& report.fourthCheck != null && report.fourthCheck.status == CheckLevel.OK
			&& report.fifthCheck != null && report.fifthCheck.status == CheckLevel.OK
			&& report.sixthCheck != null && report.sixthCheck.status == CheckLevel.OK)
		{
			return CheckLevel.OK;
		}
		
		if (report.firstCheck != null && report.firstCheck.status != CheckLevel.KO
			&& report.secondCheck != null && report.secondCheck.status != CheckLevel.KO
			&& report.thirdCheck != null && report.thirdCheck.status != CheckLevel.KO
			&& report.fourthCheck != null && report.fourthCheck.status != CheckLevel.KO
			&& report.fifthCheck != null && report.fifthCheck.status != CheckLevel.KO
			&& report.sixthCheck != null && report.sixthCheck.status != CheckLevel.KO)
		{
			return CheckLevel.WARNING;
		}
		
		return CheckLevel.KO;
	}
	
	final public void open()
	{
		// When called on the event thread, the queued focus request runs only after this method
		// returns, that is after the dialog is shown.
		focusComponentLater(bugDescription);
		
		setVisible(true);
	}
	
	void setUploading(final boolean uploading)
	{
		// With uploading true, the send button is disabled, the link label is hidden and the
		// progress panel appears at 0 percent; false reverses this and also resets the percentage.
		sendBugButton.setEnabled(!uploading);
		
		dataInfoLabel.setVisible(!uploading);
		
		dataPanel.setPercent(0);
		dataPanel.setVisible(uploading);
	}
	
	private void focusComponentLater(final JComponent component)
	{
		// invokeLater lets the current event, such as a card switch or a click, finish before
		// BugReportFocusRequester runs for the component.
		SwingUtilities.invokeLater(
			new BugReportFocusRequester(this, component));
	}
	
	final void setBugMode(final boolean aBugMode)
	{
		// Kept in a field because ModeLabelMouseListener reads it to decide which label gets hover
		// colours.
		bugMode = aBugMode;
		
		if (bugMode)
		{
			// Panel
			cardLayout.show(cardPanel, "b");
			
			// Button
			bugLabel.setBackground(RolloverButton.rolloverBackground);
			bugLabel.setBorder(selectedBorder);
			
			enhancementLabel.setBackground(unselectedColor);
			enhancementLabel.setBorder(unselectedBorder);
			
			focusComponentLater(bugDescription);
		}
		else
		{
			// Panel
			cardLayout.show(cardPanel, "e");
			
			// Button
			enhancementLabel.setBackground(RolloverButton.rolloverBackground);
			enhancementLabel.setBorder(selectedBorder);
			
			bugLabel.setBackground(unselectedColor);
			bugLabel.setBorder(unselectedBorder);
			
			focusComponentLater(ideaDescription);
		}
		
		// The save and available-data buttons appear only on the bug page.
		availableDataButton.setVisible(bugMode);
		saveReportButton.setVisible(bugMode);
	}
	
	//---------------------------------------------------------------------
	
	private final JLabel createModeLabel(final boolean mode)
	{
		final JLabel label;
		
		if (mode)
		{
			// Button
			label = new JLabel(
				"Bug",
				bugIcon,
				JLabel.CENTER);
		}
		else
		{
			// Button
			label = new JLabel(
				"Enhancement",
				enhancementIcon,
				JLabel.CENTER);
		}
		
		// Mode labels use a font one point larger than the default label font.
		final Font font = label.getFont();
		label.setFont(
			font.deriveFont(font.getSize() + 1.0f));
		
		label.setIconTextGap(8);
		
		// JLabel is not opaque by default; without this, the background set by setBugMode and the
		// mouse listener would not be painted.
		label.setOpaque(true);
		label.addMouseListener(
			new ModeLabelMouseListener(this, mode, label));
		
		return label;
	}
	
	//---------------------------------------------------------------------
	
	private static JComponent createEmailLabel()
	{
		// A new label is built on each call because both pages use one, and a Swing component can
		// only have one parent.
		final JLabel label = new JLabel("<HTML>E-mail (<B><FONT color=\"blue\">optional</FONT></B>, will be used only to give you feedback):</HTML>"); //$NON-NLS-1$
		
		return label;
	}
	
	//---------------------------------------------------------------------
	
	void showSentDataInfo()
	{
		DialogUtils.showInfo(
			"The report that will be sent contains LogMX internal log files, LogMX preferences, your Java/OS version,\nand the bug(s) description you gave. No password will be sent, even the ones remembered by LogMX.\n\nAt any time, you can check the content of the data that will be sent using the \"Save health report as...\"\nbutton at the bottom of the \"Report Bug or Enhancement\" window.",
			this);
	}
	
	void sendIdeas()
	{
		final String text = ideaDescription.getText();
		
		// Whitespace-only text counts as empty and is rejected; the e-mail field may stay empty.
		if (text.trim().length() == 0)
		{
			DialogUtils.showError(
				"Please fill in the text area to describe your idea(s), before clicking this button.",
				this);
			return;
		}
		
		new LogMxDiagnostics(this).sendEnhancement(text, ideaEmailField.getText());
	}
	
	void saveHealthReport()
	{
		final FileFilter filter = new ZipFileFilter(this);
		
		// Falls back to the current directory when user.home is not set.
		String homeDir = System.getProperty("user.home");
		if (homeDir == null)
		{
			homeDir = ".";
		}
		
		final JFileChooser chooser = new KeyAwareFileChooser(new File(homeDir));
		chooser.setDialogTitle("Save health report as...");
		chooser.setAcceptAllFileFilterUsed(true);
		chooser.setFileFilter(filter);
		
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
		{
			return;
		}
		
		final File selectedFile = chooser.getSelectedFile();
		String path = selectedFile.getAbsolutePath();
		// When the filter rejects the chosen file, .zip is appended: a file named report, if
		// rejected, is saved as report.zip.
		if (!filter.accept(selectedFile))
		{
			path = path + ".zip";
		}
		
		// Ask before overwriting an existing file
		if (new File(path).exists()
			&& DialogUtils.askWarning(
				"File \"" + path + "\" already exists, do you want to overwrite it?",
				this) != 0)
		{
			// Only an answer of 0 from askWarning goes on to overwrite; any other value ends the
			// save here.
			return;
		}
		
		// Stays null until createReport returns, which lets the catch block tell a build failure
		// from a failure while opening the result.
		String reportPath = null;
		try
		{
			// The report takes the current bug description and bug e-mail; the returned path, not
			// the requested one, is used for the message and for opening.
			reportPath = new HealthReportWriter().createReport(bugDescription.getText(), bugEmailField.getText(), path);
			
			final String[] options = {"OK", "Open file", "Open file location"};
			// "Open file location" is the default option; choice 0 (OK) or any other value does
			// nothing more.
			final int choice = DialogUtils.showOptions(
				"Health report successfully generated as \"" + reportPath + "\".",
				this,
				options,
				options[2]);
			
			if (choice == 1)
			{
				AppUtils.openFile(new File(reportPath), this, true);
				return;
			}
			
			if (choice == 2)
			{
				// Opens the directory that holds the report rather than the report itself.
				AppUtils.openFile(new File(reportPath).getAbsoluteFile().getParentFile(), this, true);
			}
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
			
			// Example: if createReport throws, reportPath is null and the message says "building";
			// if it returned but opening fails, the message says "opening".
			final String step = reportPath == null ? "building" : "opening";
			DialogUtils.showError(
				"Error while " + step + " Health Report:\n\n" + AppUtils.describeException(ex),
				this);
		}
	}
	
	void showAvailableData()
	{
		// healthData may be null here when collection failed in the constructor.
		new HealthReportDialog(this).showReport(healthData);
	}
}
