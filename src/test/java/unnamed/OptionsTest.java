/*
 * Drives the Options dialog and other main window settings through their own widgets, then checks
 * the effect on AppConfig, on the properties file named by the config.file system property and on
 * opened logs. Tests that change settings save the AppConfig values they touch and restore them in
 * a finally block, several also rewriting the config file, so later tests start from the same
 * settings. Modal dialogs are opened with invokeLater and then awaited with TestApp.dialog,
 * because a click run through invokeAndWait would block until the dialog closed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.CommandLine;
import com.tortaria.logmx.business.EncodingSettings;
import com.tortaria.logmx.business.EncodingType;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.LogLevel;
import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.business.SavedEntry;
import com.tortaria.logmx.mgr.LogFileManagerRegistry;
import com.tortaria.logmx.mgr.managers.LocalFileManager;
import com.tortaria.logmx.mgr.managers.FTPFileManager;

/**
 * Options & customisation through Tools > Options and the main window: the dialog and General
 * options saved to the config file (J75/J76), Display (J77), Levels (J78), Levels redirections
 * (J79), Network accounts and proxy (J80), Encoding (J81), toolbar customisation (J83), first use
 * tips (J87), the evaluation banner and upgrade message (J90), the Managers tab refusing user
 * managers (J36) and a user manager refused at instantiation (J37).
 */
class OptionsTest {

	/**
	 * Text of the evaluation upgrade message that the Managers tab test waits for.
	 */
	static final String UPGRADE = "Feature unavailable in this Evaluation Version";

	/**
	 * Two plain-text lines, INFO then WARN, opened by the display, redirection and banner tests;
	 * the banner expects 2 entries and the redirection turns the WARN line into ERROR.
	 */
	static final String LINES = "2011-03-09 14:02:27,145 INFO [main] com.example.App - Started\n"
			+ "2011-03-09 14:02:28,145 WARN [main] com.example.Cache - Cache nearly full\n";

	/** A user-written manager (API), as a user would plug in. */
	public static class UserManager extends LocalFileManager {
	}

	@BeforeEach
	void start() throws Exception {
		TestApp.start();
		TestApp.closeDialogs();
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// A Preferences dialog left showing is hidden, checking that an instance exists before
			// asking for it.
			if (PreferencesDialog.isInstanceCreated() && PreferencesDialog.getInstance().isShowing()) {
				PreferencesDialog.getInstance().setVisible(false);
			}
		});
		TestApp.closeDialogs();
	}

	// ---- helpers ----

	/** Tools > Options, on the given tab. */
	static PreferencesDialog openOptions(String tab) throws Exception {
		JMenuItem item = TestApp.menuItem(MainWindow.getInstance(), "Tools", "Options");
		SwingUtilities.invokeLater(item::doClick);
		PreferencesDialog options = TestApp.dialog(PreferencesDialog.class);
		// The tab is selected by its title on the event thread, after TestApp.dialog has returned
		// the shown dialog.
		SwingUtilities.invokeAndWait(() -> options.tabbedPane.setSelectedIndex(options.tabbedPane.indexOfTab(tab)));
		return options;
	}

	/** Clicks a button that opens a modal dialog, and returns that dialog. */
	static <T extends JDialog> T clickForDialog(AbstractButton b, Class<T> type) throws Exception {
		SwingUtilities.invokeLater(b::doClick);
		return TestApp.dialog(type);
	}

	static void ok(PreferencesDialog options) throws Exception {
		SwingUtilities.invokeAndWait(options.okButton::doClick);
		assertTrue(!options.isShowing());
		// OK reloads the current tab when levels, parsers or redirections changed: let it end first
		TestApp.waitFor(() -> !MainWindow.getInstance().isReloading(), 60);
	}

	static Properties configFile() throws Exception {
		Properties p = new Properties();
		// Properties.load reads ISO-8859-1 text, the encoding of the standard properties format,
		// so the reader is opened in it.
		try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("config.file")), StandardCharsets.ISO_8859_1)) {
			p.load(r);
		}
		return p;
	}

	/** Closes the messages shown, leaving the Options dialog open. */
	static void closeMessages() throws Exception {
		SwingUtilities.invokeAndWait(() -> TestApp.dialogs().stream().filter(d -> !(d instanceof PreferencesDialog))
				.forEach(javax.swing.JDialog::dispose));
	}

	static ViewModel open(String name, String content) throws Exception {
		return TestApp.open(TestApp.write("OptionsTest-" + name, content).toString());
	}

	// ---- tests ----

	@Test
	void generalOptionSavedToConfigFile() throws Exception {
		// Each changed option is kept first and restored in finally, then written back with
		// saveConfiguration so the config file matches again.
		String savedDir = AppConfig.defaultOpenDir;
		boolean savedUncompress = AppConfig.uncompressFiles;
		boolean savedAtShutdown = AppConfig.saveOptionsAtShutdown;
		String dir = TestApp.WORK.resolve("OptionsTest-dir").toString();
		try {
			PreferencesDialog options = openOptions("General");
			SwingUtilities.invokeAndWait(() -> {
				// The directory is typed with surrounding spaces; the assertions below expect it
				// trimmed both in AppConfig and in the file.
				options.getGeneralPanel().getDefaultDirField().setText(" " + dir + " ");
				options.getGeneralPanel().getUncompressBox().setSelected(!savedUncompress);
				options.getGeneralPanel().getSaveModeCombo().setSelectedIndex(0); // save now
			});
			ok(options);
			assertEquals(dir, AppConfig.defaultOpenDir);
			assertEquals(!savedUncompress, AppConfig.uncompressFiles);
			Properties saved = configFile();
			assertEquals(dir, saved.getProperty("defaultOpenDir"));
			// The properties file holds the box state as "true" or "false", built here from the
			// negated old value.
			assertEquals("" + !savedUncompress, saved.getProperty("uncompressFiles"));
		} finally {
			AppConfig.defaultOpenDir = savedDir;
			AppConfig.uncompressFiles = savedUncompress;
			AppConfig.saveOptionsAtShutdown = savedAtShutdown;
			AppConfig.saveConfiguration();
		}
	}

	@Test
	void displayDateFormatAndFontSizeAppliedToTable() throws Exception {
		ViewModel tab = open("display.log", LINES);
		TestApp.waitFor(() -> MainWindow.getInstance().getCurrentTab() == tab, 30);
		boolean savedUse = AppConfig.useCustomDateFormat;
		String savedFormat = AppConfig.customDateFormat;
		int savedSize = AppConfig.tableFontSize;
		// The new size always differs from the current one, 16 when it is already 14, so the font
		// assertion proves a change.
		int newSize = savedSize == 14 ? 16 : 14;
		try {
			PreferencesDialog options = openOptions("Display");
			SwingUtilities.invokeAndWait(() -> {
				options.displayPanel.getLogDateFormatBox().setSelected(true);
				options.displayPanel.getDateFormatField().setText("yyyy/MM/dd HH:mm:ss");
				options.displayPanel.getEntriesFontSizeBox().setSelectedItem(newSize);
			});
			ok(options);
			LogEntry first = tab.getLogEntries().get(0);
			// The expected text formats the parser's absolute date of the first entry with the
			// typed pattern; from LINES this gives 2011/03/09 14:02:27.
			String expected = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(tab.getParser().getAbsoluteEntryDate(first));
			assertEquals("2011/03/09 14:02:27", expected);
			AtomicReference<LogCellRenderer> cell = new AtomicReference<>();
			SwingUtilities.invokeAndWait(() -> {
				LogTable table = tab.getTable();
				int col = table.getColumnModel().getColumnIndex(LogEntry.COLUMN_NAMES[1]);
				// The renderer is prepared for row 0 of the column named COLUMN_NAMES[1], as the
				// table would when painting, and kept for checks off the event thread.
				cell.set((LogCellRenderer) table.prepareRenderer(table.getCellRenderer(0, col), 0, col));
			});
			assertEquals(expected, cell.get().getText());
			assertEquals(newSize, cell.get().getFont().getSize());
		} finally {
			AppConfig.useCustomDateFormat = savedUse;
			AppConfig.customDateFormat = savedFormat;
			AppConfig.tableFontSize = savedSize;
			// The renderer's date format and the table font size are reset too, not only the
			// AppConfig fields.
			LogCellRenderer.setDateFormat(savedFormat);
			SwingUtilities.invokeAndWait(() -> MainWindow.getInstance().getFileController().applyFontSize());
			AppConfig.saveConfiguration();
		}
	}

	@Test
	void addedLogLevelIsSaved() throws Exception {
		// Every level is cloned before the test, so the map given back in finally holds the
		// earlier state.
		Map<String, LogLevel> saved = new HashMap<>();
		for (LogLevel l : LogLevels.getAllLevels()) {
			saved.put(l.name, (LogLevel) l.clone());
		}
		try {
			PreferencesDialog options = openOptions("Levels");
			LogLevelsPanel levels = options.getLevelsPanel();
			SwingUtilities.invokeAndWait(() -> levels.getLevelList().setSelectionRow(0)); // a group
			LevelEditorDialog editor = clickForDialog(TestApp.button(levels, "Add level to selected group"), LevelEditorDialog.class);
			SwingUtilities.invokeAndWait(() -> editor.nameField.setText("AUDIT"));
			// OK is clicked only once it is enabled after the name is typed.
			TestApp.waitFor(() -> editor.okButton.isEnabled(), 10);
			SwingUtilities.invokeAndWait(editor.okButton::doClick);
			TestApp.waitFor(levels::isModified, 10); // set once the modal editor has returned
			ok(options);
			assertNotNull(LogLevels.findLevel("AUDIT"));
			// A new level gets a colour entry under level.color.<name> in the config file.
			assertNotNull(configFile().getProperty("level.color.AUDIT"));
		} finally {
			LogLevels.setLevelMap(saved);
			LogLevels.reset();
			AppConfig.saveConfiguration();
		}
	}

	@Test
	void levelRedirectionChangesEntriesLevel() throws Exception {
		List<SavedEntry> saved = new ArrayList<>(AppConfig.redirections);
		try {
			PreferencesDialog options = openOptions("Levels redirections");
			LevelRedirectionDialog edit = clickForDialog(TestApp.button(options.redirectsPanel, "Add level redirection"),
					LevelRedirectionDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				edit.activeBox.setSelected(true);
				// The parser whose name contains "sample" is chosen; with several, the last match
				// wins, and the check after the block fails if none is found.
				for (int i = 0; i < edit.parserCombo.getItemCount(); i++) {
					if (edit.parserCombo.getItemAt(i).toLowerCase().contains("sample")) {
						edit.parserCombo.setSelectedIndex(i);
					}
				}
				edit.sourceLevelCombo.setSelectedItem("WARN");
				edit.destinationLevelCombo.setSelectedItem("ERROR");
			});
			assertTrue(String.valueOf(edit.parserCombo.getSelectedItem()).toLowerCase().contains("sample"));
			SwingUtilities.invokeAndWait(TestApp.button(edit.getContentPane(), "OK")::doClick);
			ok(options);
			assertEquals(saved.size() + 1, AppConfig.redirections.size());
			assertTrue(configFile().getProperty("redirections").contains("ERROR"));

			ViewModel tab = open("redirect.log", LINES);
			// LINES has INFO then WARN: the WARN entry is read as ERROR through the new
			// redirection, while the INFO one is untouched.
			assertEquals("INFO", tab.getLogEntries().get(0).getLevel());
			assertEquals("ERROR", tab.getLogEntries().get(1).getLevel());
		} finally {
			AppConfig.redirections = saved;
			AppConfig.saveConfiguration();
		}
	}

	@Test
	void networkAccountAndProxyAreStored() throws Exception {
		List<SshTarget> savedAccounts = new ArrayList<>(AppConfig.userAccounts);
		ProxyConfig savedProxy = AppConfig.proxySettings;
		try {
			PreferencesDialog options = openOptions("Network");
			UserAccountDialog account = clickForDialog(TestApp.button(options.getNetworkPanel(), "Add user account"),
					UserAccountDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				// The ftp protocol matches the one passed to findStoredPassword below.
				account.protocolCombo.setSelectedItem("ftp");
				account.userField.setText("optuser");
				account.hostField.setText("logs.example.org");
				account.passwordAuthCheck.setSelected(true);
				account.passwordField.setText("s3cret-password"); // 15 chars: UTF-8 encodes them in a 16-byte buffer
			});
			SwingUtilities.invokeAndWait(TestApp.button(account.getContentPane(), "OK")::doClick);

			ProxySettingsDialog proxy = clickForDialog(TestApp.button(options.getNetworkPanel(), "Settings..."),
					ProxySettingsDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				proxy.manualProxyRadio.doClick();
				proxy.hostField.setText("proxy.example.org");
				proxy.portField.setText("3128");
			});
			// The proxy OK is pressed only once enabled, and that dialog must be gone before the
			// Options OK.
			TestApp.waitFor(() -> proxy.okButton.isEnabled(), 10);
			SwingUtilities.invokeAndWait(proxy.okButton::doClick);
			TestApp.waitFor(() -> !proxy.isShowing(), 10);
			ok(options);

			// the FTP manager finds the stored (ciphered) password without asking, as it does to log in
			assertNotNull(CommandLine.findStoredPassword("optuser", "logs.example.org", "ftp"));
			// getOrAskUserPassword returns the stored account's ciphered password without a
			// prompt; decrypting it must give back the typed one.
			char[] stored = new FTPFileManager().getOrAskUserPassword("optuser", "logs.example.org");
			assertEquals("s3cret-password", new String(PasswordCipher.decrypt(new String(stored))));
			assertEquals("proxy.example.org", AppConfig.proxySettings.getHost());
			assertEquals(3128, AppConfig.proxySettings.getPort());
			Properties file = configFile();
			assertTrue(file.getProperty("userAccounts").contains("optuser"), file.getProperty("userAccounts"));
			assertTrue(!file.getProperty("userAccounts").contains("s3cret"), "password stored ciphered");
			assertTrue(file.getProperty("proxySettings").contains("proxy.example.org"), file.getProperty("proxySettings"));
		} finally {
			AppConfig.userAccounts = savedAccounts;
			AppConfig.proxySettings = savedProxy;
			// applySystemProxy runs again with the restored settings before the config is saved.
			ProxyManager.applySystemProxy();
			AppConfig.saveConfiguration();
		}
	}

	@Test
	void globalEncodingReadsFileInThatEncoding() throws Exception {
		EncodingSettings saved = AppConfig.encodingSettings;
		try {
			PreferencesDialog options = openOptions("Encoding");
			EncodingChooserPanel panel = TestApp.find(options.encodingPanel, EncodingChooserPanel.class, x -> true);
			SwingUtilities.invokeAndWait(() -> {
				// Choosing the specific encoding radio enables the encoding combo, which is then
				// found as the first enabled JComboBox in the panel.
				TestApp.find(panel, JRadioButton.class, b -> "Use this encoding: ".equals(b.getText())).doClick();
				@SuppressWarnings("unchecked")
				JComboBox<Object> combo = TestApp.find(panel, JComboBox.class, c -> c.isEnabled());
				for (int i = 0; i < combo.getItemCount(); i++) {
					if ("UTF-16LE".equals(combo.getItemAt(i).toString())) {
						combo.setSelectedIndex(i);
					}
				}
			});
			ok(options);
			assertEquals(EncodingType.SPECIFIC_ENCODING, AppConfig.encodingSettings.encoding);
			assertEquals("UTF-16LE", AppConfig.encodingSettings.specificName);

			Path file = TestApp.WORK.resolve("OptionsTest-utf16.log");
			// The line is written as UTF-16LE with accented letters and a degree sign, which would
			// not survive decoding in another charset such as UTF-8.
			Files.write(file, "2011-03-09 14:02:27,145 INFO [main] com.example.App - Température élevée: 42°C\n"
					.getBytes(StandardCharsets.UTF_16LE));
			ViewModel tab = TestApp.open(file.toString());
			assertEquals(1, tab.getLogEntries().size(), tab.getLogEntries().toString());
			assertEquals("Température élevée: 42°C", tab.getLogEntries().get(0).getMessage());
		} finally {
			AppConfig.encodingSettings = saved;
			// The restored settings are also passed to the open dialog through setFilter.
			OpenLogDialog.getInstance(true).setFilter(saved);
			AppConfig.saveConfiguration();
		}
	}

	@Test
	void customizeToolbarAddsAndRemovesButtons() throws Exception {
		MainToolBar toolbar = MainWindow.getInstance().getTopToolBar();
		List<String> saved = new ArrayList<>(AppConfig.toolbarButtons);
		MenuAction stats = ResourceKeys.getInstance().getAction(ResourceKeys.STATISTICS);
		MenuAction mem = ResourceKeys.getInstance().getAction(ResourceKeys.MEM_STATUS);
		// Precondition: the test removes STATISTICS and adds MEM_STATUS, so it needs the first on
		// the toolbar and the second off it.
		assertTrue(AppConfig.toolbarButtons.contains(ResourceKeys.STATISTICS) && !AppConfig.toolbarButtons.contains(ResourceKeys.MEM_STATUS));
		try {
			// right-click on the toolbar > "Customize toolbar..."
			SwingUtilities.invokeAndWait(() -> toolbar.dispatchEvent(new MouseEvent(toolbar, MouseEvent.MOUSE_PRESSED,
					System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
			// The press is marked as a popup trigger with button 3, which opens the toolbar popup.
			TestApp.waitFor(() -> toolbar.popupMenu != null && toolbar.popupMenu.isShowing(), 10);
			JMenuItem customize = TestApp.find(toolbar.popupMenu, JMenuItem.class, i -> "Customize toolbar...".equals(i.getText()));
			ToolbarCustomizationDialog dialog = clickForDialog(customize, ToolbarCustomizationDialog.class);
			// The on-toolbar list is the one whose size equals the saved button count; the other
			// list is taken as the available one.
			@SuppressWarnings("unchecked")
			JList<MenuAction> onToolbar = TestApp.find(dialog.getContentPane(), JList.class,
					l -> ((JList<MenuAction>) l).getModel().getSize() == saved.size());
			@SuppressWarnings("unchecked")
			JList<MenuAction> available = TestApp.find(dialog.getContentPane(), JList.class, l -> l != onToolbar);
			SwingUtilities.invokeAndWait(() -> {
				onToolbar.setSelectedValue(stats, false);
				TestApp.button(dialog.getContentPane(), "Remove button").doClick();
				available.setSelectedValue(mem, false);
				TestApp.button(dialog.getContentPane(), "Add button").doClick();
			});
			SwingUtilities.invokeAndWait(TestApp.button(dialog.getContentPane(), "OK")::doClick);
			// saved once the modal dialog has returned
			TestApp.waitFor(() -> !dialog.isShowing() && AppConfig.toolbarButtons.contains(ResourceKeys.MEM_STATUS), 10);
			assertTrue(!AppConfig.toolbarButtons.contains(ResourceKeys.STATISTICS), AppConfig.toolbarButtons.toString());
			// Toolbar buttons are told apart by tooltip prefix: the MEM_STATUS button must appear
			// and the STATISTICS one be gone.
			TestApp.waitFor(() -> TestApp.find(toolbar, AbstractButton.class, b -> b.getToolTipText() != null
					&& b.getToolTipText().startsWith(mem.getTooltip())) != null, 10);
			assertNull(TestApp.find(toolbar, AbstractButton.class, b -> b.getToolTipText() != null
					&& b.getToolTipText().startsWith(stats.getTooltip())));
		} finally {
			AppConfig.toolbarButtons.clear();
			AppConfig.toolbarButtons.addAll(saved);
			SwingUtilities.invokeAndWait(toolbar::rebuildButtons);
		}
	}

	@Test
	void helpFirstUseTipsShowsTheTips() throws Exception {
		SwingUtilities.invokeLater(TestApp.menuItem(MainWindow.getInstance(), "Help", "First use tips...")::doClick);
		FirstUseTipsDialog tips = TestApp.dialog(FirstUseTipsDialog.class);
		// The text is read with whitespace runs collapsed to single spaces, so wrapped or padded
		// labels still match.
		TestApp.waitFor(() -> TestApp.text(tips.getContentPane()).contains("First use tips  (1/2)"), 10); // set once shown
		String text = TestApp.text(tips.getContentPane()).replaceAll("\\s+", " ");
		assertTrue(text.contains("click on a log emitter or package to show or hide its log entries"), text);
		SwingUtilities.invokeAndWait(TestApp.button(tips.getContentPane(), "Next >")::doClick);
		TestApp.waitFor(() -> TestApp.text(tips.getContentPane()).contains("First use tips  (2/2)"), 10);
	}

	@Test
	void evaluationBannerInStatusBar() throws Exception {
		EvaluationBanner banner = MainWindow.getInstance().getStatusBar();
		ViewModel tab = open("banner.log", LINES);
		TestApp.waitFor(() -> MainWindow.getInstance().getCurrentTab() == tab, 30);
		// The banner is read after it reports the loaded file; LINES has two lines, hence " 2
		// entries".
		TestApp.waitFor(() -> TestApp.text(banner).contains("File loaded:"), 30);
		String text = TestApp.text(banner).replaceAll("\\s+", " ");
		assertTrue(text.contains(" 2 entries"), text);
		assertTrue(text.contains("Your 30-day evaluation period is over"), text);
	}

	@Test
	void managersTabListsBuiltInsAndRefusesUserManagers() throws Exception {
		List<String> saved = new ArrayList<>(AppConfig.managers);
		try {
			PreferencesDialog options = openOptions("Managers");
			List<String> names = new ArrayList<>();
			// Each table entry is recorded as className=available, so a built-in that is listed
			// but unusable fails with the full list in the message.
			options.getManagersPanel().managerTable.getEntries().forEach(e -> names.add(e.className + "=" + e.available));
			for (String builtin : LogFileManagerRegistry.builtinManagerNames) {
				assertTrue(names.contains(builtin + "=true"), builtin + " in " + names);
			}
			NewManagerDialog add = clickForDialog(TestApp.button(options.getManagersPanel(), "Add manager(s)"), NewManagerDialog.class);
			SwingUtilities.invokeAndWait(() -> add.setClassNameText(UserManager.class.getName()));
			TestApp.waitFor(() -> add.okButton.isEnabled(), 10);
			SwingUtilities.invokeAndWait(add.okButton::doClick);
			AtomicReference<String> shown = new AtomicReference<>("");
			// Text of all open dialogs is appended on each poll until the upgrade message shows
			// up; repeats do not matter for contains checks.
			TestApp.waitFor(() -> {
				TestApp.dialogs().forEach(d -> shown.set(shown.get() + TestApp.text(d.getContentPane())));
				return shown.get().contains(UPGRADE);
			}, 30);
			assertTrue(shown.get().contains("Visit"), shown.get());
			closeMessages();
			ok(PreferencesDialog.getInstance());
			// The refused manager must leave the managers list as it was.
			assertEquals(saved, AppConfig.managers);
		} finally {
			AppConfig.managers = saved;
		}
	}

	@Test
	void userManagerRefusedAtInstantiation() throws Exception {
		List<String> saved = new ArrayList<>(AppConfig.managers);
		try {
			// a user manager registered in the config: the Managers tab loads it and is refused
			AppConfig.managers = new ArrayList<>(saved);
			// Added to the fresh copy made just above, so saved keeps the list restored in
			// finally.
			AppConfig.managers.add(UserManager.class.getName());
			// Options is not awaited with TestApp.dialog first, as the refusal message shows while
			// it loads the Managers tab; the dialog is fetched after that message is closed.
			SwingUtilities.invokeLater(TestApp.menuItem(MainWindow.getInstance(), "Tools", "Options")::doClick);
			AtomicReference<String> shown = new AtomicReference<>("");
			TestApp.waitFor(() -> {
				TestApp.dialogs().forEach(d -> shown.set(shown.get() + TestApp.text(d.getContentPane())));
				return shown.get().contains("Evaluation version doesn't allow user-defined Manager");
			}, 30);
			assertTrue(shown.get().contains(UserManager.class.getName()), shown.get());
			closeMessages();
			PreferencesDialog options = TestApp.dialog(PreferencesDialog.class);
			ManagerRecord user = options.getManagersPanel().managerTable.getEntries().stream()
					.filter(e -> UserManager.class.getName().equals(e.className)).findFirst().get();
			assertTrue(user.loaded && !user.available, "loaded but not usable");
		} finally {
			AppConfig.managers = saved;
		}
	}
}
