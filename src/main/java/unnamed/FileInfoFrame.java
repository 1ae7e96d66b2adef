/*
 * Shows a window of read-only facts about one log view: its source URL, size, date and encoding,
 * the log manager and parser in use, entry counts with percentages, the first and last entry
 * dates, and a list of sources or connections for merged or TCP sources. The constructor builds
 * five titled panels stacked in one column and binds F5 to a full refresh. refreshInfos gathers
 * every value into locals that start as "N/A" while holding lock, then passes them all at once in
 * a FileInfoUpdater to GuiUtils.runOnEdtAndWait. setFileSource, onTabChanged and
 * FileInfoWindowListener change logTab only while holding lock.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.EncodingSettings;
import com.tortaria.logmx.business.EncodingType;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.ReadSizeLimit;
import com.tortaria.logmx.mgr.LogFileInfo;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.mgr.ParsingSource;
import com.tortaria.logmx.mgr.managers.SocketManager;
import com.tortaria.logmx.mgr.parsers.Log4jPatternLogFileParser;
import com.tortaria.logmx.mgr.parsers.RegexLogFileParser;
import com.tortaria.logmx.mgr.parsers.SimpleLogFileParser;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * "File infos" frame
 */
public final class FileInfoFrame extends JFrame implements FileInfoListener {

	/**
	 * Log tab which is related to this frame
	 */
	ViewModel logTab = null;

	/**
	 * When true, onTabChanged follows each newly selected tab; when false, it only empties the
	 * frame once its tab is gone from the main window.
	 */
	boolean attached = false;

	/**
	 * Auto-refresh flag, set by setAutoRefresh and cleared when the window closes; volatile so a
	 * write from one thread is seen by others without taking lock.
	 */
	volatile boolean refreshing = false;

	//-----------------------------------------------------------------
	// Controls managing "file" details
	//-----------------------------------------------------------------

	JTextField urlField = new ReadOnlyTextField(this);

	JTextField sizeField = new ReadOnlyTextField(this);

	JTextField dateField = new ReadOnlyTextField(this);

	JTextField encodingField = new ReadOnlyTextField(this);

	JTextField tabTitleField = new ReadOnlyTextField(this);

	//-----------------------------------------------------------------
	// Controls associated to "manager" details
	//-----------------------------------------------------------------

	JTextField managerNameField = new ReadOnlyTextField(this);

	JTextField managerClassField = new ReadOnlyTextField(this);

	JLabel managerProtocolLabel = new JLabel();

	JLabel compressionLabel = new JLabel();

	//-----------------------------------------------------------------
	// Controls associated to "parser" details
	//-----------------------------------------------------------------

	JTextField parserNameField = new ReadOnlyTextField(this);

	JLabel parserTypeLabel = new JLabel();

	JTextField parserDescriptionField = new ReadOnlyTextField(this);

	//-----------------------------------------------------------------
	// Controls associated to "entries" details
	//-----------------------------------------------------------------

	JTextField firstEntryDateField = new ReadOnlyTextField(this);

	JTextField lastEntryDateField = new ReadOnlyTextField(this);

	JTextField nbEntriesField = new ReadOnlyTextField(this);

	JTextField nbDisplayedField = new ReadOnlyTextField(this);

	JTextField nbSelectedField = new ReadOnlyTextField(this);

	JTextField nbMarkedField = new ReadOnlyTextField(this);

	JTextField nbFoundField = new ReadOnlyTextField(this);

	//-----------------------------------------------------------------
	// Controls associated to "descriptionArea" details
	//-----------------------------------------------------------------

	JTextArea descriptionArea = new ReadOnlyTextArea(this);

	/**
	 * Holds the scrollable description area under descriptionBorder, whose title setTitleCount
	 * changes.
	 */
	JPanel centerPanel = null;

	/**
	 * Starts with an empty title; setTitleCount fills it, for example "Fragments (3)".
	 */
	private TitledBorder descriptionBorder = new TitledBorder("");

	//-----------------------------------------------------------------
	// Formatters associated to "integer" and "percent" fields
	//-----------------------------------------------------------------

	private DecimalFormat integerFormat = new DecimalFormat();
	/**
	 * The constructor sets this to exactly three fraction digits, so formatCount shows 12.5 as
	 * 12.500.
	 */
	private DecimalFormat percentFormat = new DecimalFormat();

	//-----------------------------------------------------------------
	// Controls for toolbar
	//-----------------------------------------------------------------

	MXToggleButton linkButton = UiHelper.createItemTriple("link");

	/**
	 * Its starting state comes from AppConfig.fileInfosSettings.secondary, set at the end of the
	 * constructor.
	 */
	MXToggleButton onTopButton = UiHelper.createItemTriple("on_top_small");

	/**
	 * Disabled by setAutoRefresh while auto-refresh is on.
	 */
	RolloverButton reloadButton = UiHelper.createItemPair("reload_small");

	MXToggleButton autoRefreshButton = UiHelper.createItemTriple("auto_refresh_small");

	RolloverButton closeButton = UiHelper.createItemPair("close_win_small");

	// Set to false when the last read entry only had a relative date
	private boolean relativeDates = true;

	// Thread refreshing infos while auto-refresh is enabled
	Thread autoRefreshThread = null;

	/**
	 * Monitor guarding changes to logTab and the gathering of values in refreshInfos;
	 * FileInfoWindowListener takes it too. Java monitors are reentrant, so setFileSource can call
	 * refreshInfos while already holding it.
	 */
	final Object lock = new Object();

	// Classes names
	private static final String socketManagerClassName =
		SocketManager.class.getName();


	/**
	 * Builds the whole UI and registers this frame as a selection listener of the main toolbar,
	 * which FileInfoWindowListener undoes on close. It ends by showing the main window's current
	 * tab, so the itab argument is kept only until setFileSource replaces it.
	 */
	public FileInfoFrame(ViewModel itab) {
		super("File information");

		logTab = itab;

		//-----------------------------------------------------------------
		// UI initialization
		//-----------------------------------------------------------------

		MainWindow.getInstance().getToolBar().addSelectionListener(this);
		// Disposing on close is what makes windowClosed fire, so FileInfoWindowListener can
		// release the toolbar registration.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		addWindowListener( new FileInfoWindowListener(this) );

		// Refresh input binding
		String refreshAction = "RefreshInfos";
		// F5 anywhere in the focused window triggers RefreshAction, which calls refreshInfos.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
			KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), refreshAction);

		getRootPane().getActionMap().put(refreshAction, new RefreshAction(this));

		// The first panel gets 10 pixels on every side; the panels below get none on top, so the
		// gap between stacked panels stays 10 pixels.
		EmptyBorder roundBorder = new EmptyBorder(10, 10, 10, 10);
		EmptyBorder borderBottom = new EmptyBorder(0, 10, 10, 10);

		//-----------------------------------------------------------------
		// Layout constraint to be used with all sub-panels, as they
		// are packed in a single column/container panel
		//-----------------------------------------------------------------

		GridBagConstraints genericConstraint = new GridBagConstraints();

		// Space between columns
		genericConstraint.insets = new Insets(0, 2, 0, 2);

		//-----------------------------------------------------------------
		// Panel for generic infos
		//-----------------------------------------------------------------

		JPanel genericPanel = new JPanel();
		TitledBorder genericBorder = new TitledBorder("File");

		genericPanel.setBorder(new CompoundBorder(roundBorder, genericBorder));

		genericConstraint.fill = GridBagConstraints.BOTH;

		// Push components vertical location toward the top
		genericConstraint.weighty  = 200;

		// Layout
		UiHelper.layoutGrid(genericPanel,
			new Component[][] {
				{ new RightAlignedLabel(this, "URL: "), urlField },
				{ new RightAlignedLabel(this, "Size: "), sizeField },
				{ new RightAlignedLabel(this, "Date: "), dateField },
				{ new RightAlignedLabel(this, "Encoding: "), encodingField },
				{ new RightAlignedLabel(this, "Tab title: "), tabTitleField }
			}, 1, genericConstraint);

		//-----------------------------------------------------------------
		// Panel for "manager" infos
		//-----------------------------------------------------------------

		JPanel managerPanel = new JPanel(new BorderLayout(0, 0));
		TitledBorder titleManager = new TitledBorder("Log Manager");
		managerPanel.setBorder(new CompoundBorder(borderBottom, titleManager));

		// Layout
		UiHelper.layoutGrid(managerPanel,
			new Component[][] {
				{ new RightAlignedLabel(this, "Manager name: "), managerNameField },
				{ new RightAlignedLabel(this, "Manager protocol: "), managerProtocolLabel },
				{ new RightAlignedLabel(this, "Manager class: "), managerClassField },
				{ new RightAlignedLabel(this, "Detected compression: "), compressionLabel }
			}, 1, genericConstraint);

		//-----------------------------------------------------------------
		// Panel for "parser" infos
		//-----------------------------------------------------------------

		JPanel parserPanel = new JPanel(new BorderLayout(0, 0));
		TitledBorder titleParser = new TitledBorder("Log Parser");
		parserPanel.setBorder(new CompoundBorder(borderBottom, titleParser));

		// Layout
		UiHelper.layoutGrid(parserPanel,
			new Component[][] {
				{ new RightAlignedLabel(this, "Parser name: "), parserNameField },
				{ new RightAlignedLabel(this, "Parser type: "), parserTypeLabel },
				{ new RightAlignedLabel(this, "Parser description: "), parserDescriptionField }
			}, 1, genericConstraint);

		//-----------------------------------------------------------------
		// Panel for entries infos
		//-----------------------------------------------------------------

		JPanel entriesPanel = new JPanel(new BorderLayout(0, 0));
		TitledBorder titleEntries = new TitledBorder("Entries");
		entriesPanel.setBorder(new CompoundBorder(borderBottom, titleEntries));

		UiHelper.layoutGrid(entriesPanel,
			new Component[][] {
				{ new RightAlignedLabel(this, "Nb entries: "), nbEntriesField },
				{ new RightAlignedLabel(this, "Nb displayed entries: "), nbDisplayedField },
				{ new RightAlignedLabel(this, "Nb selected entries: "), nbSelectedField },
				{ new RightAlignedLabel(this, "Nb marked entries: "), nbMarkedField },
				{ new RightAlignedLabel(this, "Nb found entries: "), nbFoundField },
				{ new RightAlignedLabel(this, "First entry date: "), firstEntryDateField },
				{ new RightAlignedLabel(this, "Last entry date: "), lastEntryDateField }
			}, 1, genericConstraint);

		//-----------------------------------------------------------------
		// Panel for "descriptionArea" infos
		//-----------------------------------------------------------------

		centerPanel = new JPanel(new BorderLayout(0, 0));
		centerPanel.setBorder(new CompoundBorder(borderBottom, descriptionBorder));

		// Four rows sets the starting height and is also the divisor for the per-row height
		// computed below.
		descriptionArea.setRows(4);

		Dimension prefSize = descriptionArea.getPreferredSize();
		// Estimates one row's height plus 20 percent: a preferred height of 70 gives 70/4 = 17 by
		// integer division, then 17 * 1.2 = 20.4. The value 22 is used when there is no preferred
		// size.
		float rowHeight = prefSize != null ? (prefSize.height / 4) * 1.2f : 22;
		// The pane's minimum height becomes the area's current row count times this factor.
		AutoHeightScrollPane descriptionPanel =
			new AutoHeightScrollPane(this, descriptionArea,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED, rowHeight);
		// No border of its own; the titled border on centerPanel frames it instead.
		descriptionPanel.setBorder(null);
		centerPanel.add(descriptionPanel, BorderLayout.CENTER);

		// Empty border to avoid scrollbars to be stuck on control border
		descriptionArea.setBorder(new EmptyBorder(0, 10, 0, 0));

		//-----------------------------------------------------------------
		// Construction of container panel
		//-----------------------------------------------------------------

		JPanel containerPane = new JPanel(new GridBagLayout());

		// Stacks the five panels in column 0, rows 0 to 4, each filling the full width.
		GridBagConstraints containerConstraint = new GridBagConstraints();

		containerConstraint.fill = GridBagConstraints.BOTH;
		containerConstraint.weightx = 1;
		// Zero vertical weight keeps the first four panels at their preferred height.
		containerConstraint.weighty = 0;
		containerConstraint.gridwidth = 1;
		containerConstraint.gridx = 0;
		containerConstraint.gridy = 0;

		containerPane.add(genericPanel, containerConstraint);
		containerConstraint.gridy = 1;
		containerPane.add(managerPanel, containerConstraint);
		containerConstraint.gridy = 2;
		containerPane.add(parserPanel, containerConstraint);
		containerConstraint.gridy = 3;
		containerPane.add(entriesPanel, containerConstraint);
		containerConstraint.gridy = 4;
		// Push elements to be packed to the top
		containerConstraint.weighty = 10;
		containerPane.add(centerPanel, containerConstraint);

		//-----------------------------------------------------------------
		// Listeners
		//-----------------------------------------------------------------

		AbstractAction cancelAction = new FileInfoCancelAction(this, "Cancel");

		//-----------------------------------------------------------------
		// Others
		//-----------------------------------------------------------------

		percentFormat.setMinimumFractionDigits(3);
		percentFormat.setMaximumFractionDigits(3);

		FileInfoToolBar toolbar = new FileInfoToolBar(this);
		getContentPane().add(toolbar, BorderLayout.NORTH);

		getContentPane().add(containerPane, BorderLayout.CENTER);

		// Setting keys binding
		UiHelper.bindEscapeAction(getRootPane(), cancelAction);

		// Sets toolbar buttons selection state
		boolean isSelected = AppConfig.fileInfosSettings.primary;
		// Setting the opposite state first makes the final setSelected a real state change for the
		// button, whatever state it started in.
		linkButton.setSelected(!isSelected);
		linkButton.setSelected(isSelected);
		isSelected = AppConfig.fileInfosSettings.secondary;
		onTopButton.setSelected(!isSelected);
		onTopButton.setSelected(isSelected);

		// Icons, size, location
		GuiUtils.setAppIcons(this);
		// Replaces the itab passed in with the current tab and runs a first refresh before the
		// window is sized and centered.
		setFileSource(MainWindow.getInstance().getCurrentTab());
		setSize(700, 600);
		GuiUtils.centerOver(this, MainWindow.getInstance());
	}

	/**
	 * Swaps the shown view under lock and refreshes at once; with null, every field is reset to
	 * "N/A" and the connection list is cleared.
	 */
	public final void setFileSource(ViewModel logTab) {
		synchronized (lock) {
			this.logTab = logTab;
			refreshInfos();
		}
	}

	/**
	 * Refreshes the field informations from the source "log tab" entity
	 */
	final void refreshInfos() {

		//-------------------------------------------------------------
		// Initial base informations
		//-------------------------------------------------------------

		String urlValue = "N/A";
		String sizeValue = "N/A";
		String dateValue = "N/A";
		String encodingValue = "N/A";
		String tabTitleValue = "N/A";
		String managerNameValue = "N/A";
		String managerClassValue = "N/A";
		String managerProtocolValue = "N/A";
		Icon fileTypeIcon = null;
		String compressValue = "N/A";
		String parserNameValue = "N/A";
		String parserTypeValue = "N/A";
		ImageIcon parserIcon = null;
		String parserDescriptionValue = "N/A";
		String nbEntriesValue = "N/A";
		String nbDisplayedValue = "N/A";
		String nbSelectedValue = "N/A";
		String nbMarkedValue = "N/A";
		String nbFoundValue = "N/A";
		String firstEntryDateValue = "N/A";
		String lastEntryDateValue = "N/A";
		String descriptionValue = "N/A";
		// Connection defaults used when the source is neither merged nor a connected TCP socket:
		// none connected, zero connections, one visible row.
		int nbConnections = 0;
		int nbVisibleConnections = 1;
		boolean connected = false;

		//-----------------------------------------------------------------
		// Retrieves infos
		//-----------------------------------------------------------------

		if (logTab != null) {

			// The wait cursor is set inside the lock but restored only at the end of the method,
			// after the UI update.
			synchronized (lock) {

				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				LogFileManager manager = logTab.getManager();
				LogFileParser parser = logTab.getParser();

				boolean hasManager = (manager != null);
				boolean hasParser = (parser != null);

				if (hasManager) {
					urlValue = manager.getCurrentURL();

					try {
						LogFileInfo fileInfo = manager.getCurrentFileInfo();

						// A negative size keeps "N/A"; otherwise the raw count from integerFormat
						// is followed by the AppUtils.formatBytes form in parentheses.
						long size = fileInfo.getFileSize();
						if (size >= 0) {
							String str1 = integerFormat.format(size);
							String str2 = AppUtils.formatBytes(size, true);
							sizeValue = str1 + " bytes (" + str2 + ")";
						}

						dateValue = formatDateRelative(fileInfo.getFileDate());
					}
					catch (Exception ex) {
						ex.printStackTrace();
						sizeValue = dateValue = "N/A (Error: " +
							AppUtils.describeException(ex) + ")";
					}

					// Computes details about encoding type (forced, detected)

					String strEncoding = "";

					// With no settings the encoding name is shown alone; otherwise a note in
					// parentheses says how it was chosen, so auto-detect from the BOM gives the
					// manager's encoding followed by " (detected from BOM)".
					if (logTab.getSettings() != null) {

						strEncoding += " (";

						EncodingSettings encoding =
							logTab.getSettings().filter;

						if (encoding.encoding == EncodingType.AUTO_DETECT) {

							if (encoding.bomMode == ReadSizeLimit.BOM_ONLY) {
								strEncoding += "detected from BOM";
							}
							else if (encoding.bomMode == ReadSizeLimit.FIRST_1_MB) {
								strEncoding += "detected from first 1MB";
							}
							else if (encoding.bomMode == ReadSizeLimit.FIRST_10_MB) {
								strEncoding += "detected from first 10MB";
							}
							else if (encoding.bomMode == ReadSizeLimit.FULL_FILE) {
								strEncoding += "detected from full file scan";
							}
						}
						else if (encoding.encoding == EncodingType.SPECIFIC_ENCODING) {
							strEncoding += "forced by settings";
						}
						else {
							strEncoding += "forced by settings: default system encoding";
						}

						strEncoding += ")";
					}

					encodingValue = manager.getEncoding() + strEncoding;
				}

				// The toolbar may show a title that differs from the tab's own; when it does, both
				// are shown, as in: Renamed  (original title="app.log").
				String tabTitle =
					MainWindow.getInstance().getToolBar().getTabTitle(logTab.getId());

				String realTitle = logTab.getTitle();
				if (tabTitle == null || tabTitle.equals(realTitle)) {
					tabTitleValue = realTitle;
				}
				else {
					tabTitleValue = tabTitle + "  (original title=\"" +
						realTitle + "\")";
				}

				if (hasManager) {

					managerNameValue = manager.getName();
					managerProtocolValue = manager.getProtocolName() + "://";
					fileTypeIcon = manager.getFileTypeIcon();

					// This class name is compared later with socketManagerClassName to detect
					// socket sources.
					String className = manager.getClass().getName();
					managerClassValue = className;

					// A null compression format is shown as "N/A".
					compressValue = manager.getCompressFormat();
					if (compressValue == null) {
						compressValue = "N/A";
					}
				}

				// The three known parser types are tested in order. Any other parser class falls
				// to the last branch, which adds its parser name, and its version when
				// getVersionInfo is non-null.
				if (hasParser) {
					if (parser instanceof SimpleLogFileParser) {
						parserNameValue = parser.getGUIName();
						parserTypeValue = "Simple Log File Parser";
						parserIcon = GuiUtils.PARSER_SIMPLE_ICON;
						parserDescriptionValue = ((SimpleLogFileParser)parser).getFormatPattern();
					}
					else if (parser instanceof Log4jPatternLogFileParser) {
						parserNameValue = parser.getGUIName();
						parserTypeValue = "Log4j Pattern Log File Parser";
						parserIcon = GuiUtils.PARSER_L4J_PATTERN_ICON;
						parserDescriptionValue = parser.getDescriptionForUser();
					}
					else if (parser instanceof RegexLogFileParser) {
						parserNameValue = parser.getGUIName();
						parserTypeValue = "Regular expression Log File Parser";
						parserIcon = GuiUtils.PARSER_REGEX_ICON;
						parserDescriptionValue = parser.getDescriptionForUser();
					}
					else {
						parserNameValue =
							parser.getGUIName() + "  [\"" +
							parser.getParserName() + "\"]";
						parserTypeValue = "Java Class Log File Parser";
						parserIcon = GuiUtils.PARSER_JAVA_CLASS_ICON;
						String ver = parser.getVersionInfo();
						String info = (ver != null ? "  (" + ver + ")" : "");
						parserDescriptionValue = parser.getClass().getName() + info;
					}
				}

				// The selected count comes from the main window's shared log table rather than
				// from logTab.
				int nbEntries = logTab.getEntries().size();
				int nbDisplayed = logTab.getVisibleEntries().size();
				int nbSelected = MainWindow.getInstance().getLogTable().getSelectedRowCount();
				// Missing marks or a missing search count as 0.
				int nbMarked = (logTab.getMarks() == null ? 0 : logTab.getMarks().getEntries().size());
				int nbFound = (logTab.getSearch() == null ? 0 : logTab.getSearch().getMatchCount());

				nbEntriesValue = integerFormat.format(nbEntries);
				// Each count is shown with its share of all entries: 25 of 200 gives "25  (12.500
				// %)".
				nbDisplayedValue = formatCount(nbDisplayed, nbEntries);
				nbSelectedValue = formatCount(nbSelected, nbEntries);
				nbMarkedValue = formatCount(nbMarked, nbEntries);
				nbFoundValue = formatCount(nbFound, nbEntries);

				// Dates are read only when entries exist; otherwise both date fields keep "N/A".
				if (nbEntries > 0) {
					// getEntryTime sets relativeDates as a side effect, so it must run before
					// relativeDates is read for this entry.
					long firstEntryTime = getEntryTime(logTab.getEntries().get(0));

					// Keeps the flag from the first entry, because reading the last entry
					// overwrites it.
					boolean relativeDatesAtStart = relativeDates;

					// Builds description of first entry
					if (relativeDates) {
						firstEntryDateValue = formatDateRelative(firstEntryTime);
					}
					else {
						firstEntryDateValue = formatDate(firstEntryTime) + " (relative)";
					}

					long lastEntryTime = getEntryTime(logTab.getEntries().get(logTab.getEntries().size() - 1));

					// Builds description of last entry
					String remainDesc = "";
					// The range is shown only when relativeDates after the last entry equals its
					// value after the first, so both dates were read the same way.
					if (relativeDates == relativeDatesAtStart) {
						remainDesc = "  (file range: " +
							AppUtils.formatDuration(lastEntryTime - firstEntryTime) + ")";
					}

					if (relativeDates) {
						lastEntryDateValue = formatDateRelative(lastEntryTime) + remainDesc;
					}
					else {
						lastEntryDateValue = formatDate(lastEntryTime) + " (relative)" + remainDesc;
					}
				}

				if (hasManager) {
					// Update list of files if file is a "merged file"
					if (manager instanceof ParsingSource) {
						// Merged source: each non-null parser entry adds one to nbConnections,
						// plus its manager's URL, or "N/A" when it has no manager; URLs are
						// separated by newlines.
						ParsingSource msManager = (ParsingSource)manager;

						StringBuilder buf = new StringBuilder(200);
						nbConnections = 0;
						MergedLogEntry entry;

						for (Iterator it = msManager.getParsers().iterator(); it.hasNext();) {
							if ((entry = (MergedLogEntry)it.next()) != null) {
								nbConnections++;
								LogFileManager mg = entry.getManager();
								if (mg != null) {
									buf.append(mg.getCurrentURL());
									if (it.hasNext()) {
										buf.append('\n');
									}
								}
								else {
									buf.append("N/A");
								}
							}
						}

						// At most five rows are shown: 7 sources give 5, 2 give 2.
						nbVisibleConnections = Math.min(5, nbConnections);
						descriptionValue = buf.toString();
					}
					else if (socketManagerClassName.equals(managerClassValue)) {
						// The class name is matched exactly, so only SocketManager itself reaches
						// this cast, not a subclass. Only a TCP manager with a reader lists
						// connections and sets connected.
						SocketManager socketManager = (SocketManager)manager;
						if (socketManager.isTcp() && socketManager.getReader() != null) {
							connected = true;

							StringBuilder buf = new StringBuilder(200);
							TcpSocketManager tcpSocketManager =
								(TcpSocketManager)socketManager.getReader();
							List connections = tcpSocketManager.getConnections();
							for (Iterator it = connections.iterator(); it.hasNext();) {
								TcpConnection con = (TcpConnection)it.next();
								// One line per connection: remote host address, port and last
								// activity time, as "host:port (since date)".
								buf.append(con.getRemoteAddress().getHostAddress()).append(':').
									append(con.getRemotePort()).
									append(" (since ").append(new Date(con.getLastActivity())).append(')');
								if (it.hasNext()) {
									buf.append('\n');
								}
							}

							nbConnections = connections.size();
							nbVisibleConnections = Math.min(5, nbConnections);
							descriptionValue = buf.toString();
						}
					}
				}
			}
		}

		//-------------------------------------------------------------
		// Settings: field's values
		//-------------------------------------------------------------

		GuiUtils.runOnEdtAndWait(
			new FileInfoUpdater(this,
				urlValue, sizeValue, dateValue,
				encodingValue, tabTitleValue, managerNameValue, managerClassValue,
				managerProtocolValue, fileTypeIcon, compressValue, parserNameValue,
				parserTypeValue, parserIcon, parserDescriptionValue, nbEntriesValue,
				nbDisplayedValue, nbSelectedValue,
				nbMarkedValue, nbFoundValue,
				firstEntryDateValue, lastEntryDateValue,
				descriptionValue,
				connected, nbConnections, nbVisibleConnections
			)
		);

		// Runs even when logTab was null and no wait cursor was set.
		setCursor(Cursor.getDefaultCursor());
	}

	//-----------------------------------------------------------------
	// Utilities
	//-----------------------------------------------------------------

	private final static String formatDate(long date) {
		// Non-positive times, including the -1 from getEntryTime, show "N/A"; others use
		// Date.toString in the default time zone.
		return date <= 0 ? "N/A" : new Date(date).toString();
	}

	/**
	 * Appends the time elapsed since now, measured with AppUtils.formatDuration, followed by "
	 * ago" in parentheses after the Date text.
	 */
	private final static String formatDateRelative(long date) {
		if (date <= 0) {
			return "N/A";
		}
		long now = System.currentTimeMillis();
		long elapsed = now - date;
		return formatDate(date) + " (" + AppUtils.formatDuration(elapsed) + " ago)";
	}

	/**
	 * Returns the date of the given entry in milliseconds, or -1 if unknown
	 */
	private final long getEntryTime(LogEntry entry) {

		// Asks logTab for the parser of this particular entry. With no parser the result is -1 and
		// relativeDates is left unchanged.
		LogFileParser parser = logTab.getParser(entry);
		if (parser == null) {
			return -1;
		}

		// relativeDates stays true only when an absolute date is found; an absolute lookup that
		// returns null or throws sets it false before the relative date is tried.
		relativeDates = true;
		Date entryDate;

		try {
			entryDate = parser.getAbsoluteEntryDate(entry);
		}
		catch (Exception ex) {
			entryDate = null;
		}

		if (entryDate == null) {
			relativeDates = false;
			try {
				entryDate = parser.getRelativeEntryDate(entry);
			}
			catch (Exception ex) {
				entryDate = null;
			}
		}

		// Both lookups failed or returned null: -1, which formatDate shows as "N/A".
		if (entryDate == null) {
			return -1;
		}

		return entryDate.getTime();
	}

	/**
	 * A total of 0 returns only the count, which also avoids dividing by zero.
	 */
	private final String formatCount(int nb, int nbTotal) {
		String val = integerFormat.format(nb);
		if (nbTotal != 0) {
			// Multiplying by 100.0 first makes the division floating point: 1 of 3 gives 33.333.
			double pct = (nb * 100.0) / nbTotal;
			val += "  (" + percentFormat.format(pct) + " %)";
		}
		return val;
	}

	/**
	 * Displays the given value in the title of description panel
	 */
	final void setTitleCount(int value, String baseTitle) {
		// Value 3 with base "Fragments" gives "Fragments (3)".
		String title = baseTitle + " (" + value + ")";
		descriptionBorder.setTitle(title);
	}

	/**
	 * Sets the description panel title with the base "Fragments".
	 */
	void setFragmentCount(int count) {
		setTitleCount(count, "Fragments");
	}

	/**
	 * Enables or disables the auto-refresh thread
	 */
	void setAutoRefresh(boolean enabled) {
		// Reload is disabled while auto-refresh runs. Each enable starts a new
		// FileInfoRefreshThread; disabling only clears refreshing and the thread field, and does
		// not interrupt or join the thread.
		refreshing = enabled;
		reloadButton.setEnabled(!refreshing);
		if (enabled) {
			autoRefreshThread = new FileInfoRefreshThread(this, "LogMX_FileInfoAutoRefreshThread");
			autoRefreshThread.start();
			return;
		}
		autoRefreshThread = null;
	}

	//-----------------------------------------------------------------
	// FileInfoListener
	//-----------------------------------------------------------------
	@Override
	public final void onTabChanged(int fileId, ViewModel logTab) {
		// Under lock, an unattached frame whose tab is no longer among the main window's tabs is
		// emptied, and an attached frame switches to the newly selected tab.
		synchronized (lock) {
			if (this.logTab != null && !attached &&
				MainWindow.getInstance().getTabs().get(
					this.logTab.getId()) == null) {
				setFileSource(null);
			}

			if (attached) {
				setFileSource(logTab);
			}
		}
	}

}
