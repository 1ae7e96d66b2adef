package unnamed;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.mgr.AutoRefreshManager;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.SimpleSplitPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;

/**
 * Panel used to test a parser on a sample of logs. It shows the entries parsed from the sample and keeps track of
 * whether relative and absolute dates could be extracted from each entry.
 */
public final class ParserTestPanel extends JPanel
{
	/**
	 * The New Parser dialog containing this panel. Used to:
	 * <li>get the reference to the parser which is being tested
	 * <li>act as the owner of the dialogs shown by this panel
	 */
	NewParserDialog dialog = null;
	/** Used to enter the Logs sample to be parsed for test. */
	JTextArea sampleArea = new JTextArea();
	/** Shows the result of the parsing test. */
	private LogTable entriesTable = null;
	/** FileChooser reused each time a file is chosen. */
	private KeyAwareFileChooser fileChooser = null;
	private static final Color HIGHLIGHT_COLOR = new Color(199, 215, 239);
	private static final Color HEADER_BACKGROUND = new Color(219, 225, 233);
	/**
	 * Tells, for each parsed entry of the Logs sample, whether a relative date could be extracted from it.
	 */
	private DateParseResult[] relativeDates = null;
	/**
	 * Tells, for each parsed entry of the Logs sample, whether an absolute date could be extracted from it.
	 */
	private DateParseResult[] absoluteDates = null;

	/**
	 * Creates a new instance.
	 * 
	 * @param dialog The New Parser dialog.
	 */
	public ParserTestPanel(NewParserDialog dialog)
	{
		super(new BorderLayout());

		this.dialog = dialog;
		this.entriesTable = new LogTable(MainWindow.getInstance(), null);

		setBorder(new EmptyBorder(5, 2, 0, 2));

		// Build hint pane
		final JEditorPane hintPane = GuiUtils.createHtmlPane(
				"Insert a few lines of your logs, or <A href=\"\">choose a local file</A>:", false);
		hintPane.setSelectionColor(new Color(0, 0, 0, 0));
		hintPane.setBorder(new EmptyBorder(0, 0, 1, 0));
		hintPane.addHyperlinkListener(new ParserLinkListener(this));

		// Build Sample panel
		final JPanel samplePanel = new JPanel(new BorderLayout());
		samplePanel.setBorder(new EmptyBorder(0, 7, 4, 7));
		samplePanel.add(hintPane, BorderLayout.NORTH);
		samplePanel.add(new JScrollPane(sampleArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.CENTER);
		samplePanel.setOpaque(false);
		sampleArea.setBackground(HIGHLIGHT_COLOR);

		// Build Entries table panel
		final JScrollPane entriesScroll = new JScrollPane(entriesTable);
		entriesScroll.setPreferredSize(new Dimension(10, 110));
		entriesScroll.getViewport().setBackground(HEADER_BACKGROUND);
		entriesTable.setTableModel(new DateTableModel(this));
		entriesTable.setCellRenderer(new ParseResultRenderer());
		entriesTable.getTableHeader().setPreferredSize(new Dimension(1, 28));
		entriesTable.getTableHeader().setOpaque(true);
		entriesTable.getTableHeader().setBackground(HEADER_BACKGROUND);
		entriesTable.getTableHeader().setReorderingAllowed(false);
		entriesTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		TableColumnModel columnModel = this.entriesTable.getColumnModel();
		columnModel.getColumn(0).setPreferredWidth(20);
		columnModel.getColumn(0).setMaxWidth(20);
		columnModel.getColumn(4).setPreferredWidth(40);
		columnModel.getColumn(DateTableModel.relativeColumn).setPreferredWidth(40);
		columnModel.getColumn(DateTableModel.absoluteColumn).setPreferredWidth(40);
		this.doLayout();

		// Build Entries panel
		final JPanel entriesPanel = new JPanel(new BorderLayout());
		entriesPanel.setBorder(new EmptyBorder(4, 7, 4, 7));
		entriesPanel.add(new JLabel("Parsed entries:"), BorderLayout.NORTH);
		entriesPanel.add(entriesScroll, BorderLayout.CENTER);

		entriesPanel.setOpaque(false);

		// Build Split pane
		final JSplitPane splitPane = new SimpleSplitPane(JSplitPane.VERTICAL_SPLIT, samplePanel, entriesPanel);
		splitPane.setResizeWeight(.5);
		splitPane.setBorder(new TitledBorder("Parser test"));
		splitPane.setOpaque(true);
		splitPane.setBackground(HIGHLIGHT_COLOR);
		add(splitPane, BorderLayout.CENTER);

		// Initialize listeners
		sampleArea.setDocument(new LogSampleDocument(this));
		sampleArea.getDocument().addDocumentListener(GuiUtils.toDocumentListener(new ParseTestRunner(this)));
		GuiUtils.installUndoRedo(sampleArea);
	}

	/**
	 * Fills the Logs sample field with the first lines (at most 100) of a file chosen by the user.
	 */
	protected final void chooseLogFile()
	{ // Allow user to choose source file
		if(this.fileChooser == null)
		{ // If no FileChooser exists yet
			this.fileChooser = new KeyAwareFileChooser();
			this.fileChooser.setDialogTitle("Choose the file to parse...");
			this.fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		}
		else
		{ // Reuse existing FileChooser ==> Update file list
			this.fileChooser.rescanCurrentDirectory();
		}
		final int result = this.fileChooser.showOpenDialog(this.dialog);
		if(result != JFileChooser.APPROVE_OPTION)
		{ // User cancelled
			return;
		}
		final File logFile = this.fileChooser.getSelectedFile();
		if(logFile == null)
		{ // No file selected
			return;
		}

		final FileReader r;
		try
		{ // Open file
			r = new FileReader(logFile);
		}
		catch(Exception ex)
		{
			DialogUtils.showError("Unable to open \"" + logFile.getAbsolutePath() + "\":\n" + AppUtils.describeException(ex),
					this.dialog);
			return;
		}
		final BufferedReader sampleReader = new BufferedReader(r);
		final StringBuilder text = new StringBuilder(500);
		String line = null;
		int i = 0;
		while(true)
		{ // Read a series of lines from the file
			try
			{
				line = sampleReader.readLine();
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
				try
				{
					r.close();
				}
				catch(Exception closeEx)
				{
					// Ignore
				}
				try
				{
					sampleReader.close();
				}
				catch(Exception closeEx)
				{
					// Ignore
				}
				DialogUtils.showError("Unable to read \"" + logFile.getAbsolutePath() + "\":\n"
						+ AppUtils.describeException(ex), this.dialog);
				return;
			}
			if(line == null)
			{
				break;
			}
			if(text.length() != 0)
			{
				text.append('\n');
			}
			text.append(line);
			if(++i >= 100)
			{
				break;
			}
		}
		try
		{
			r.close();
		}
		catch(Exception ex)
		{
			// Ignore
		}

		// Append text to TextArea
		setSampleText(text.toString());
	}

	/**
	 * <p>
	 * Parses the Text entered by the user in the Logs sample zone of the dialog, using the parser of the dialog.
	 * </p>
	 * <p>
	 * Results of analysis are shown in the result zone of the dialog.
	 * </p>
	 */
	public final void parseSample()
	{

		// If sample Text is empty, we'll clear the table and get out
		final String sampleText = this.sampleArea.getText();
		final LogFileParser parser = sampleText.trim().length() == 0 ? null : this.dialog.getSelectedParser();
		if(parser == null)
		{
			this.entriesTable.clearRows();
			this.entriesTable.refreshData();
			this.entriesTable.setDocument(null);
			return;
		}

		// Else, fire up parser
		try
		{ // -> Parse entries
			final String lineBreakRemoved = sampleText.replaceAll("\r\n", "\n").replaceAll("\n\r", "\n");
			final String[] sampleLines = lineBreakRemoved.split("[\n\r]");
			final List<LogEntry> entries = AutoRefreshManager.parseStrings(sampleLines, parser);
			// -> Push entries to table and take care of colors
			final LogCellRenderer renderer = this.entriesTable.getRenderer();
			ViewModel rule = renderer.getOwner();
			rule.setParser(parser);
			this.entriesTable.setEntries(entries);
			this.entriesTable.setDocument(renderer.getOwner());
			this.entriesTable.refreshData();
			// -> Iterate and extract dates from entries
			this.relativeDates = new DateParseResult[entries.size()];
			this.absoluteDates = new DateParseResult[entries.size()];
			int i = 0;
			Date date;
			for(final LogEntry entry : entries)
			{
				this.relativeDates[i] = new DateParseResult(this);
				try
				{
					date = parser.getRelativeEntryDate(entry);
					this.relativeDates[i].hasDate = date != null;
				}
				catch(Exception ex)
				{
					this.relativeDates[i].hasDate = false;
					this.relativeDates[i].error = ex.toString();
				}
				this.absoluteDates[i] = new DateParseResult(this);
				try
				{
					date = parser.getAbsoluteEntryDate(entry);
					this.absoluteDates[i].hasDate = date != null;
				}
				catch(Exception ex)
				{
					this.absoluteDates[i].hasDate = false;
					this.absoluteDates[i].error = ex.toString();
				}
				i++;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			this.relativeDates = null;
			this.absoluteDates = null;
			this.entriesTable.clearRows();
			this.entriesTable.refreshData();
			this.entriesTable.setDocument(null);
		}
	}

	/**
	 * Sets the text of the sample area.
	 * 
	 * @param sampleText the logs sample text to set.
	 */
	final void setSampleText(String sampleText)
	{
		if(sampleText != null)
		{
			this.sampleArea.setText(sampleText);
		}
	}

	/**
	 * @return the relativeDates
	 */
	public final DateParseResult[] getRelativeDates()
	{
		return this.relativeDates;
	}

	/**
	 * @return the absoluteDates
	 */
	public final DateParseResult[] getAbsoluteDates()
	{
		return this.absoluteDates;
	}

}
