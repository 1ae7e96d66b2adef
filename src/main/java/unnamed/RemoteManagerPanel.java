/*
 * Builds the form for opening logs through a log manager: one row per parameter of the manager's
 * template URL, with a widget chosen by the parameter's type. Browsable managers also get a Browse
 * button (and a user substitution button for SFTP), and the socket manager gets a table of
 * supported configurations. getUrls copies widget values into the shared logURL, and
 * loadFieldsFromUrl copies them back into the widgets while ready is false, so listener-driven
 * refreshes are skipped. Browsing creates a new file manager, authenticates it and swaps the card
 * panel to a file browser; closeBrowser and the release thread started by resume free it.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.CommandLine;
import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.LogURLParameter;
import com.tortaria.logmx.business.LogURLParameterType;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileManagerRegistry;
import com.tortaria.logmx.mgr.ManagerEntry;
import com.tortaria.logmx.mgr.UrlPatterns;
import com.tortaria.logmx.mgr.managers.LocalDirectoryManager;
import com.tortaria.logmx.mgr.managers.ReadableLogSource;
import com.tortaria.logmx.mgr.managers.SCPFileManager;
import com.tortaria.logmx.mgr.managers.SFTPDirectoryManager;
import com.tortaria.logmx.mgr.managers.SFTPFileManager;
import com.tortaria.logmx.mgr.managers.SocketManager;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.AutoCompleteComboBox;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.NumericField;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

public final class RemoteManagerPanel extends ManagerPanel {
	final ManagerEntry managerEntry;

	/**
	 * Maps each parameter name, in insertion order, to its value holder: a JCheckBox for BOOLEAN,
	 * a ButtonGroup for ENUM, and a text component for every other type. getUrls, activate and
	 * loadFieldsFromUrl cast by parameter type, so the holder kind must match the type.
	 */
	private LinkedHashMap<String, Object> parameterFields = null;
	/**
	 * Filled by getUrls on every call; setUrl replaces it outright.
	 */
	private LogURL logURL = null;
	final JDialog dialog;
	private final String urlPattern;
	
	private Font font = null;	
	private final boolean isScp;
	private final boolean isSftp;
	JTextComponent filePathField = null;
	SecretEditor loginStatus = null;
	JTextComponent hostField = null;
	private EntryComboBox loginPanel = null;
	private AutoCompleteComboBox<String> hostCombo = null;

	private JComponent firstFocusComponent = null;
	/**
	 * While false, refreshButtons does nothing; it is cleared while widgets are filled from code.
	 */
	private boolean ready = true;
	
	private final boolean browsable;
	boolean browsing = false;
	/**
	 * Set when resume starts the release thread and cleared by initFileManager; isBrowseReleasing
	 * reports it.
	 */
	private boolean browseReleaseScheduled = false;
	LogFileManager fileManager = null;
	JButton browseButton = null;
	JPanel cardPanel = null;
	CardLayout cardLayout = null;
	long lastBrowseTime = 0;

	/**
	 * Static, so the notice is shown at most once across all panels.
	 */
	static boolean showEvaluationNotice = true;

	private JButton substitutionButton = null;
	/**
	 * Stays null until it is loaded from a recent SFTP URL or edited in the dialog; getUrls writes
	 * the substitution parameters only when it is non-null.
	 */
	SudoSettings substitution = null;

	private final boolean isSocket;
	private SupportTable socketPanel = null;

	public RemoteManagerPanel(
			final ManagerCallback callback,
			final ManagerEntry managerEntry,
			final JDialog dialog) {
		super(callback);

		this.dialog = dialog;
		this.managerEntry = managerEntry;
		LogFileManager lm = managerEntry.getManager();
		String cls = managerEntry.getManagerClass().getName();
		// Cloned so that getUrls can set parameter values without writing into the manager's
		// template.
		logURL = (LogURL)lm.getTemplateLogURL().clone();
		urlPattern = lm.getURLPattern();
		// Every readable source except the local directory manager gets a Browse button.
		browsable = (lm instanceof ReadableLogSource)
				&& !(LocalDirectoryManager.class.getName().equals(cls));
		isSocket = SocketManager.class.getName().equals(cls);

		isScp = SCPFileManager.class.getName().equals(cls);
		// Both the SFTP file manager and the SFTP directory manager count as SFTP here.
		isSftp = SFTPFileManager.class.getName().equals(cls)
				|| SFTPDirectoryManager.class.getName().equals(cls);
		if(font == null) {
			Font f = GuiUtils.getDefaultFont();
			// Italic and one point smaller than the default font, so a 12-point default gives 11;
			// it is used for the notice text.
			font = f.deriveFont(Font.ITALIC, f.getSize() - 1);
		}
		
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();
		JPanel fields = new JPanel(new BorderLayout(0, 8));
		
		JPanel content = new JPanel(gb);
		fields.add(content, BorderLayout.NORTH);
		
		setBorder(new EmptyBorder(6, 6, 6, 6));
		setLayout(new BorderLayout(0, 9));

		String scpNotice = "NOTE: Please use SFTP Manager instead if you can,"
				+ " since SCP Manager doesn't support great features like"
				+ " SFTP does"
				+ " (e.g. AutoRefresh, Tail, Browse, ...).\n\n";
		String socketNotice =
				"NOTE: You can use this Manager to receive logs sent via"
						+ " Log4j/Logback Socket Appenders or any other socket.\n\n";
		// The SCP or socket note, if any, comes before the URL pattern line.
		JTextArea remark = new JTextArea(
				(isScp ? scpNotice
						: (isSocket ? socketNotice : ""))
				+ "You can open logs for this Manager using the form below, or using"
				+ " URL pattern:\n" + urlPattern);
		
		remark.setEditable(false);
		remark.setLineWrap(true);
		remark.setWrapStyleWord(true);
		remark.setOpaque(false);
		remark.putClientProperty("MXText.noGradient", "true");
		remark.setFont(font);
		add(remark, BorderLayout.NORTH);
		add(fields, BorderLayout.CENTER);
		
		if(browsable) {
			browseButton = new JButton("Browse...");
			browseButton.setEnabled(false);
			browseButton.addActionListener(new PathClickListener(this));
			browseButton.addMouseListener(new PathFieldMouseAdapter(this));

			cardLayout = new CardLayout();
			cardPanel = new JPanel(cardLayout);
			JPanel btn = new JPanel(new FlowLayout(FlowLayout.CENTER));
			btn.add(browseButton);
			// The "btn" card holds the buttons; browse switches to a "browse_panel" card, and
			// closeBrowser shows "btn" again.
			cardPanel.add(btn, "btn");
			fields.add(cardPanel, BorderLayout.CENTER);

			if(isSftp) {
				substitutionButton = new JButton("User substitution...", GuiUtils.BULLET_NA_ICON);
				substitutionButton.setToolTipText("Use this if the log file to open can only"
						+ " be read by a user who cannot open an SFTP connection");
				substitutionButton.addActionListener(new SubstitutionButtonListener(this));
				// Inserted at index 0 so it sits to the left of Browse.
				btn.add(substitutionButton, 0);
			}
		}
		else if(isSocket) {
			// Only reached when the manager is not browsable.
			JPanel panel = new JPanel(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();

			socketPanel = new SupportTable();
			JScrollPane sp = new JScrollPane(socketPanel, 
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			sp.setPreferredSize(new Dimension(350, 130));
			sp.setBorder(BorderFactory.createEmptyBorder());

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.HORIZONTAL;

			JLabel header = new JLabel("Supported configurations for logging frameworks (Socket Appenders):");
			header.setHorizontalAlignment(SwingConstants.LEFT);

			panel.add(header, gbc);

			gbc.insets = new Insets(5, 0, 0, 0);
			gbc.gridy = 1;
			panel.add(sp, gbc);

			fields.add(panel, BorderLayout.CENTER);
		}

		// Create list of modifiable fields:
		final Object[][] data = new Object[logURL.getSize()][3];
		// data keeps each row's value holder, which for ENUM is a ButtonGroup and not a component,
		// while data2 keeps what is laid out. Both are sized for all parameters, and rows left
		// unused by skipped parameters stay null until compactRows drops them.
		JComponent[][] data2 = new JComponent[logURL.getSize()][3];
		parameterFields = new LinkedHashMap<String, Object>(data.length);
		JRadioButton combo = null;
		Object defValue;
		LogURLParameterType type;
		String tooltip;
		boolean connectionParameter;
		int row = -1;
		for(LogURLParameter p : logURL.getParameters()) {
			defValue = p.getDefaultValue();
			type = p.getType();
			tooltip = p.getTooltip();
			connectionParameter = p.isUsedForConnection();

			// A skipped name gets no row, no widget and no parameterFields entry, so getUrls and
			// loadFieldsFromUrl never touch it.
			if(isSftp && SFTPFileManager.URL_PARAM_NAMES.contains(p.getName())) {
				continue;
			}

			++row;

			// Label
			JLabel label = new JLabel(p.getName() + ": ", SwingConstants.RIGHT);
			label.setToolTipText(tooltip);
			
			data[row][0] = label;
			data2[row][0] = label;
			
			// Value fields:
			if(type == LogURLParameterType.BOOLEAN) {
				JPanel holder = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
				JCheckBox check = new JCheckBox();
				data[row][1] = check;
				// The checkbox is wrapped in a panel for layout, but data keeps the checkbox
				// itself so its state can be read.
				data2[row][1] = holder;
				holder.add(check);
				
				if(defValue != null && defValue instanceof Boolean) {
					check.setSelected((Boolean)defValue);
				}
				
				check.addItemListener(new ItemChangeListener(this, connectionParameter));
			}
			else if(type == LogURLParameterType.ENUM) {
				JPanel holder = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
				ButtonGroup group = new ButtonGroup();
				data[row][1] = group;
				data2[row][1] = holder;
				Object[] possibleValues = p.getPossibleValues();
				
				// With no values the group stays empty; if the parameter is required, activate
				// then keeps the form not busy, since it has no selection.
				if(possibleValues == null) {
					DialogUtils.showWarning("No values-array specified for parameter"
							+ " \"" + p.getName()
							+ "\" of type enum.",
							dialog
							);
				}
				else {
					for(Object value : possibleValues) {
						combo = new JRadioButton(value.toString());
						group.add(combo);
						holder.add(combo);
						
						if(p.getDefaultValue() != null) {
							// Only the radio button whose value equals the default starts
							// selected.
							if(p.getDefaultValue().equals(value)) {
								combo.setSelected(true);
							}
						}
						
						combo.setToolTipText(tooltip);
						combo.addItemListener(new OtherItemChangeListener(this, connectionParameter));
					}
				}
			}
			else {

				JTextComponent field;
				JComponent holder = null;
				if(type == LogURLParameterType.PASSWORD) {
					field = new JPasswordField();
				}
				else if(type == LogURLParameterType.INTEGER) {
					field = new NumericField(0, 5,
							true, true, p.isOptional(), false, false, null);
					if(p.getDefaultValue() != null) {
						((NumericField)field).setDefaultValue((Integer)p.getDefaultValue());
					}
				}
				else if(type == LogURLParameterType.FILEPATH) {
					field = new JTextField();
					// Kept for setFilePath, isModified and browse, which read or write the path
					// directly.
					filePathField = field;
				}
				else if(type == LogURLParameterType.LOGIN) {
					loginPanel = new EntryComboBox(getLoginEntries());
					field = loginPanel.getEditorTextComponent();
					holder = loginPanel;
					// The editor field is where updateProtocolFields reports the stored secrets
					// for the typed login.
					loginStatus = loginPanel.getEditorField();

					EntryDisplay ed = new EntryDisplay(this);
					loginPanel.setListener(ed);
				}
				else if(type == LogURLParameterType.HOST) {
					// Offers the hosts of every stored account.
					hostCombo = new AutoCompleteComboBox<String>(getHostNames());
					field = hostCombo.getEditorTextComponent();
					holder = hostCombo;
					hostField = field;
				}
				else if(type == LogURLParameterType.LOCAL_DIRECTORY) {
					field = new JTextField();
					JPanel fieldAndButton = new JPanel(new BorderLayout(5, 0));
					fieldAndButton.add(field, BorderLayout.CENTER);
					FixedHeightButton browse = new FixedHeightButton(this, "Browse...",
							GuiUtils.FOLDER_ICON);
					browse.addActionListener(new DirectoryChooserAction(this, field));
					field.getDocument().addDocumentListener(GuiUtils.toDocumentListener(new DirectoryFieldValidator(this, field)));
					fieldAndButton.add(browse, BorderLayout.EAST);
					holder = fieldAndButton;
				}
				else {
					field = new JTextField();
				}

				data[row][1] = field;
				// The holder is what gets laid out, while the field itself is what gets read.
				data2[row][1] = (holder != null) ? holder : field;
				
				if(defValue != null) {
					field.setText(defValue.toString());
				}

				field.getDocument().addDocumentListener(new PathFieldDocumentListener(this, connectionParameter));
				GuiUtils.installUndoRedo(field);
			}

			// ToolTip:
			if(data[row][1] instanceof JComponent) {
				JComponent jc = ((JComponent)data[row][1]);
				jc.setToolTipText(tooltip);
				// The first row whose holder is a component gets initial focus; ENUM rows never
				// qualify because a ButtonGroup is not a JComponent.
				if(firstFocusComponent == null) {
					firstFocusComponent = jc;
				}
			}
			else {
				// For ENUM rows the tooltip goes on the radio buttons' panel.
				data2[row][1].setToolTipText(tooltip);
			}

			// An optional parameter with default 22 gets ", optional, default: 22" shown after its
			// type.
			String optionLabel = (p.isOptional() ? ", optional" : "")
			+ ((defValue != null) ? (", default: " + defValue) : "");
			
			// Optional parameters and defaults, if any:
			JLabel optional = new JLabel("  ("
					+ p.getType() + optionLabel
					+ ")");
			data[row][2] = optional;
			data2[row][2] = optional;
			
			parameterFields.put(p.getName(), data[row][1]);
		}

		// Drops the null rows left at the end by skipped parameters.
		data2 = compactRows(data2);
		gc.insets = new Insets(2, 2, 2, 2);
		gc.fill = GridBagConstraints.BOTH;
		gc.anchor = GridBagConstraints.NORTH;
		UiHelper.layoutGrid(content, data2, 1, gc);
		
		// Read from preferences:
		Map<String, String> recent = AppConfig.lastManagersURL;
		String recentURL = null;
		// The last URL used with this manager class is reloaded only if it still matches the
		// manager's URL pattern.
		if((recentURL = recent.get(managerEntry.getManagerClass().getName())) != null) {
			if(UrlPatterns.matchUrl(logURL, managerEntry.getManager().getURLPattern(), recentURL)) {
				if(isSftp) {
					// For SFTP a fresh SudoSettings is filled from that URL before the fields
					// load; if this fails, the error is printed and the settings keep their
					// initial values.
					substitution = new SudoSettings();
					try {
						SFTPFileManager.applySubstitution(logURL, substitution);
					}
					catch(Exception ex) {
						ex.printStackTrace();
					}
				}

				loadFieldsFromUrl();
			}
		}
		
		// fromLurl is false here, so the Browse and substitution buttons get their first enabled
		// state.
		refreshButtons(false, true);
	}

	/**
	 * Needs fileManager to be set already, as browse does just before calling it. Initializes it
	 * with the first URL and that URL filled into the manager's pattern, then authenticates. With
	 * no URLs it returns without doing anything.
	 */
	public final void initFileManager() throws Exception {
		LogURL[] urls = getUrls();
		if(urls == null || urls.length == 0) {
			return;
		}
		
		LogURL url = urls[0];
		String urlStr = UrlPatterns.fillTemplate(fileManager.getURLPattern(), url);
		fileManager.init(url, urlStr);
		((ReadableLogSource)fileManager).authenticate();
		browseReleaseScheduled = false;
	}

	/**
	 * Writes every widget value into the matching parameter of logURL, applies the SFTP
	 * substitution, and then returns either logURL itself or one clone per path typed in the file
	 * path field.
	 */
	@Override public final LogURL[] getUrls() {
		List<String> addables = new ArrayList<String>(2);
		String multiParam = null;
		for(Map.Entry<String, Object> e : parameterFields.entrySet()) {
			LogURLParameter p = logURL.getParameter(e.getKey());
			Object value = e.getValue();
			if(p.getType() == LogURLParameterType.BOOLEAN) {
				p.setValue(((JCheckBox)value).isSelected());
			}
			else if(p.getType() == LogURLParameterType.INTEGER) {
				p.setValue(((NumericField)value).getValue());
			}
			else if(p.getType() == LogURLParameterType.FILEPATH) {
				// The path text may list several quoted paths; each entry becomes its own URL
				// below, and multiParam records which parameter receives it.
				String fp = ((JTextField)value).getText();
					addables.addAll(LogParser.splitQuoted(
							fp));
					p.setValue(fp);
				multiParam = p.getName();
			}
			else if(p.getType() == LogURLParameterType.ENUM) {
				// Takes the text of the first selected button; with none selected, the parameter
				// keeps its previous value.
				Enumeration<AbstractButton> e2 = ((ButtonGroup)value).getElements();
				AbstractButton ab = null;
				while(e2.hasMoreElements()) {
					ab = e2.nextElement();
					if(ab.isSelected()) {
						p.setValue(ab.getText());
						break;
					}
				}
			}
			else {
				p.setValue(((JTextField)value).getText());
			}
		}

		if(isSftp && substitution != null) {
			LogURLParameter su = logURL.getParameter("UserSubstit.");
			// NONE writes "n" and clears the user and both flags; SUDO writes "s" and SUDO_SU
			// writes "ss". Any other mode leaves the mode parameter unchanged but still writes the
			// user and flags.
			if(substitution.mode == SudoMode.NONE) {
				su.setValue("n");
				logURL.getParameter("NewUser").setValue("");
				logURL.getParameter("NeedPasswd").setValue(false);
				logURL.getParameter("SimuLogin").setValue(false);
			}
			else {
				if(substitution.mode == SudoMode.SUDO) {
					su.setValue("s");
				}
				else if(substitution.mode == SudoMode.SUDO_SU) {
					su.setValue("ss");
				}
				
				logURL.getParameter("NewUser").setValue(substitution.user);
				logURL.getParameter("NeedPasswd").setValue(substitution.askPassword);
				logURL.getParameter("SimuLogin").setValue(substitution.loginShell);
			}
		}
		
		// With no split paths, the shared logURL instance itself is returned.
		if(addables.isEmpty()) {
			return new LogURL[] { logURL };
		}
		else {
			LogURL[] u2 = new LogURL[addables.size()];
			for(int i = 0; i < addables.size(); ++i) {
				// Each path gets its own clone, so two quoted paths produce two URLs that differ
				// only in the file path parameter.
				u2[i] = (LogURL) logURL.clone();
				u2[i].getParameter(multiParam).setValue(addables.get(i));
			}
			return u2;
		}
	}
	
	@Override public final void setUrl(final LogURL url) {
		logURL = url;
		loadFieldsFromUrl();
	}
	
	/**
	 * The reverse of getUrls: it copies each non-null parameter value into its widget. Clearing
	 * ready keeps the refreshes fired by widget listeners during filling from running. The finally
	 * block restores ready and refreshes once with fromLurl set, which leaves the Browse buttons
	 * and any open browser alone.
	 */
	private void loadFieldsFromUrl() {
		ready = false;
		try {
			for(Map.Entry<String, Object> e : parameterFields.entrySet()) {
				LogURLParameter p = logURL.getParameter(e.getKey());
				Object value = e.getValue();
				if(p.getValue() != null) {
					if(p.getType() == LogURLParameterType.BOOLEAN) {
						((JCheckBox)value).setSelected((Boolean)p.getValue());
					}
					else if(p.getType() == LogURLParameterType.ENUM) {
						Enumeration<AbstractButton> e2 = ((ButtonGroup)value).getElements();
						AbstractButton ab = null;
						String text = p.getValue().toString();
						while(e2.hasMoreElements()) {
							ab = e2.nextElement();
							// There is no break, so every button with matching text is selected;
							// the ButtonGroup keeps only one selected.
							if(ab.getText().equals(text)) {
								ab.setSelected(true);
							}
						}
					}
					else {
						((JTextField)value).setText(p.getValue().toString());
					}
				}
			}
			
			if(isSftp) {
				updateSubstitutionIcon();
			}
		}
		finally {
			ready = true;
			refreshButtons(true, true);
		}
	}

	public final void setFilePath(final String filePath,
			final boolean fromBrowse) {
		if(filePathField != null) {
			filePathField.setText(filePath);
			if(fromBrowse) {
				setBusyFlags(true, false);
			}
		}
		
		// The panel is marked dirty exactly when isModified reports several URLs.
		setDirty(isModified());
	}

	@Override public final boolean isModified() {
		String fp = null;
		LogURL[] urls = null;
		if(filePathField != null) {
			fp = filePathField.getText();
			// Splitting into more than one path means several logs will be opened.
			if(LogParser.splitQuoted(fp).size() > 1) {
				return true;
			}
		}
		else if((urls = getUrls()) != null && urls.length > 1) {
			return true;
		}
		
		return false;
	}

	/**
	 * fromLurl is true after loading from a URL, which skips the browse button updates and the
	 * closing of the browser.
	 */
	final void refreshButtons(final boolean fromLurl, final boolean ownThread) {
		if(ready) {
			activate();
			
			if(!fromLurl) {
				if(browsable || isSftp) {
					// One test enables both buttons: it needs every required non-path parameter to
					// be filled.
					final boolean test = activateBrowse();
					if(browsable) {
						browseButton.setEnabled(test);
					}

					if(isSftp) {
						substitutionButton.setEnabled(test);
						updateSubstitutionIcon();
					}
				}
				
				// An edit made while browsing closes the browser only when ownThread is true.
				if(browsing && ownThread) {
					closeBrowser();
				}
			}
			
			updateProtocolFields();
			
			if(isSocket) {
				LogURL[] urls = getUrls();
				if(urls == null || urls.length == 0) {
					return;
				}

				LogURL url = urls[0];
				boolean isUDP = false;
				boolean isZip = true;
				// The last BOOLEAN parameter decides compression and the last ENUM decides the
				// transport, so an ENUM of "UDP" with a false BOOLEAN gives selectType(false,
				// false).
				for(LogURLParameter p : url.getParameters()) {
					if(p.getType() == LogURLParameterType.BOOLEAN) {
						isZip = (Boolean)p.getValue();
					}
					else if(p.getType() == LogURLParameterType.ENUM) {
						isUDP = !"TCP".equals(p.getValue());
					}
				}

				socketPanel.selectType(!isUDP, isZip);
			}
		}
	}

	// True when every required parameter other than the file path has a value
	private boolean activateBrowse() {
		LogURL[] urls = getUrls();
		if(urls == null || urls.length == 0) {
			return false;
		}

		for(LogURLParameter p : urls[0].getParameters()) {
			if(p.getType() != LogURLParameterType.FILEPATH && !p.isOptional()) {
				if(p.getValue() == null) {
					return false;
				}
				// A blank string counts as missing, so a host of "  " disables Browse; non-string
				// values only need to be non-null.
				if(p.getValue() instanceof String
						&& p.getValue().toString().trim().length() == 0) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Uses cardLayout and fileManager, so it must only be called after a Browse panel exists and
	 * browse has created a manager.
	 */
	public final void closeBrowser() {
		browsing = false;
		cardLayout.show(cardPanel, "btn");
		fileManager.releaseResources(false);
	}

	/**
	 * Sets the panel busy only when every required non-boolean parameter has a value: ENUM needs a
	 * selected button, and other types need non-empty text.
	 */
	@Override final void activate() {
		for(Map.Entry<String, Object> e : parameterFields.entrySet()) {
			LogURLParameter p = logURL.getParameter(e.getKey());
			Object value = e.getValue();
			if(p == null || p.isOptional()
					|| p.getType() == LogURLParameterType.BOOLEAN) {
				continue;
			}
			if(p.getType() == LogURLParameterType.ENUM) {
				if(((ButtonGroup)value).getSelection() == null) {
					setBusy(false);
					return;
				}
				else {
					continue;
				}
			}
			// Compared with "" exactly, so text of only spaces counts as filled here, unlike in
			// activateBrowse.
			if("".equals(((JTextField)value).getText())) {
				setBusy(false);
				return;
			}
		}

		setBusy(true);
	}

	final void updateProtocolFields() {
		boolean cs = false;
		boolean kf = false;
		boolean un = false;
		// Runs only when both a login widget and a host widget exist; with no matching stored
		// account, all three flags stay false.
		if(loginStatus != null && hostField != null) {
			final String loginId	= loginStatus.getText();
			final String host		= hostField.getText();
			final String protocol	= managerEntry.getManager().getProtocolName();
			// Stored accounts are matched on the protocol name with its directory suffix removed,
			// so the file and directory managers of one protocol share accounts.
			final String protocol2	= LogFileManagerRegistry.stripDirectorySuffix(protocol);
			SshTarget account;
			if((account = CommandLine.findStoredPassword(
					loginId, host, protocol2)) != null) {
				cs = account.getPassword() != null;
				kf = account.getKeyPath() != null;
				un = account.getAccount() != null;
			}
			
			loginStatus.setSecretInfo(cs, kf, un);
		}
	}

	/**
	 * Gives the distinct hosts of all stored accounts, in no set order.
	 */
	private final static String[] getHostNames() {
		Set<String> set = new HashSet<String>();
		for(SshTarget account : AppConfig.userAccounts) {
			set.add(account.getHost());
		}

		return set.toArray(new String[set.size()]);
	}
	
	/**
	 * Builds two labelled sections. The first holds name-and-host entries for accounts whose
	 * getPort() equals the stripped protocol name, with their password and key flags. The second
	 * holds the distinct user names of every account. For example, 2 matching accounts and 3
	 * distinct users give 2 + 3 + 2 labels = 7 entries.
	 */
	private final Entry[] getLoginEntries() {
		final String protocol = managerEntry.getManager().getProtocolName();
		final String protocol2 = LogFileManagerRegistry.stripDirectorySuffix(protocol);
		Set<Entry> set = new HashSet<Entry>();
		for(SshTarget account : AppConfig.userAccounts) {
			if(account.getPort().equals(protocol2)) {
				Entry e = Entry.ofNameAndHost(account.getUser(),
						account.getHost());
				set.add(e);
				e.hasWarning = account.getPassword() != null;
				e.hasKeyFile = account.getKeyPath() != null;
			}
		}
		Set<Entry> set2 = new HashSet<Entry>();
		for(SshTarget account : AppConfig.userAccounts) {
			Entry e = Entry.ofName(account.getUser());
			set2.add(e);
		}

		Entry[] as = new Entry[set.size() + set2.size() + 2];
		int i = 0;
		as[i++] = Entry.ofLabel("Known accounts for " + protocol2.toUpperCase());
		for(Entry e : set) {
			as[i++] = e;
		}

		as[i++] = Entry.ofLabel("Known logins");
		for(Entry e : set2) {
			as[i++] = e;
		}

		return as;
	}

	public final void refreshLogins() {
		if(loginPanel != null) {
			loginPanel.setItems(getLoginEntries());
		}
		
		if(hostCombo != null) {
			hostCombo.setItems(getHostNames());
		}
		
		if(hostField != null && hostCombo != null) {
			// The typed host text is selected again in the reloaded combo while ready is false, so
			// the listeners triggered by the selection do not refresh the form.
			ready = false;
			hostCombo.setSelectedItem(hostField.getText());
			ready = true;
		}
	}

	/**
	 * Shows NA when there is no substitution or its mode is NONE. When it is active, shows OK if a
	 * bin file location is stored for the typed host and KO otherwise. substitutionButton exists
	 * only for browsable SFTP managers.
	 */
	final void updateSubstitutionIcon() {
		JButton button = substitutionButton;
		ImageIcon icon = null;
		if(substitution != null && substitution.mode != SudoMode.NONE) {
			icon = GuiUtils.BULLET_OK_ICON;
			
			// No known bin file location for the host:
			if(hostField != null && AppConfig.sftpServerBinFileLocations.get(hostField.getText()) == null) {
				icon = GuiUtils.BULLET_KO_ICON;
			}
		}
		else {
			icon = GuiUtils.BULLET_NA_ICON;
		}
		
		button.setIcon(icon);
	}

	@Override public final void suspend() {
		refreshLogins();
		updateProtocolFields();
	}
	
	@Override public final void resume() {
		if(browsable && fileManager != null) {
			// Frees the browse manager on a separate thread; browseReleaseScheduled stays true
			// until initFileManager clears it.
			Thread t = new ResourceReleaseThread(this, "LogMX_BrowseMgrRelease");
			t.start();
			browseReleaseScheduled = true;
		}
	}
	
	@Override public final void focusFirstField() {
		if(firstFocusComponent != null) {
			firstFocusComponent.requestFocus();
			firstFocusComponent.requestFocusInWindow();
		}
	}

	public final boolean isBrowseReleasing() {
		return browseReleaseScheduled;
	}

	/**
	 * Keeps the rows whose label is non-null, in their order, so five rows with two left unused
	 * give three.
	 */
	private final static JComponent[][] compactRows(
			final JComponent[][] data2) {
		int count = 0;
		for(JComponent[] jcs : data2) {
			if(jcs[0] != null) {
				++count;
			}
		}
		
		JComponent[][] data3 = new JComponent[count][];
		int i = 0;
		for(JComponent[] jcs : data2) {
			if(jcs[0] != null) {
				data3[i++] = jcs;
			}
		}
		
		return data3;
	}

	public final JDialog getDialog() {
		return dialog;
	}

	// Ignores clicks less than 100 ms apart
	final void browse(final long when) {
		if(when - lastBrowseTime >= 100L) {
			lastBrowseTime = when;
			LogURL[] urls = getUrls();
			if(urls == null || urls.length == 0) {
				return;
			}

			// Each accepted click creates a new manager instance, which becomes the one
			// closeBrowser and the release thread later free.
			fileManager = LogFileManagerRegistry.instantiateManager(managerEntry.getManager().getClass());
			try {
				dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				initFileManager();
				if(showEvaluationNotice) {
					showEvaluationNotice = false;
					try {
						throw new ValidationException();
					}
					catch(Exception ex) {
						DialogUtils.showInfoHtml(
								"In this <B>Evaluation version</B>, the file browser will show all folders,<BR>but only the <B>10 first files</B> in each folder.", dialog);
					}
				}

				// The directory to open comes from the path field. Empty text gives "/".
				// "logs/a.log" becomes "/logs/a.log" and then "/logs". "a.log" gives "" and so
				// "/". "\logs\a.log" has no '/', so it is cut at the last backslash, giving
				// "\logs".
				String dir = "/";
				if(filePathField != null) {
					String path = filePathField.getText().trim();
					if(path.length() == 0) {
						dir = "/";
					}
					else {
						char first = path.charAt(0);
						if(first != '/' && first != '\\') {
							path = "/" + path;
						}
						int lastSep = path.lastIndexOf('/');
						if(lastSep < 0) {
							lastSep = path.lastIndexOf('\\');
						}
						dir = path.substring(0, lastSep);
						if(dir.length() == 0) {
							dir = "/";
						}
					}
				}

				FileBrowserPanel browsePanel = new FileBrowserPanel((ReadableLogSource)fileManager, this, dialog, dir);
				cardPanel.add(browsePanel, "browse_panel");
				cardLayout.show(cardPanel, "browse_panel");
				browsing = true;
				// The browser is refreshed in a later event, after the card switch has been
				// handled.
				SwingUtilities.invokeLater(new RefreshRunnable(this, browsePanel));
			}
			catch(Exception ex) {
				ex.printStackTrace();
				// On failure the browser card is never shown and browsing stays false; the finally
				// block still restores the cursor.
				DialogUtils.showError("Error while initializing Manager:\n\n"
						+ AppUtils.describeException(ex), dialog);
				return;
			}
			finally {
				dialog.setCursor(Cursor.getDefaultCursor());
			}
		}
	}

	final void editUserSubstitution() {
		SftpSudoDialog substitutionDialog = new SftpSudoDialog(this);
		SudoSettings result = substitutionDialog.editSettings(substitution);
		// A null result keeps the previous settings and icon.
		if(result != null) {
			substitution = result;
			updateSubstitutionIcon();
		}
	}
}
