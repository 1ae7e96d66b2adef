package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.FilterSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Filter bar with the Enter key and recent filters (J53), Filter > Calendar gate and typed dates
 * (J54), filtering states save/load/manage (J55) and quick filters from a table entry (J56).
 * Each test acts on its own tab, selected first, and closes it afterwards.
 */
class FilterBarTest {

	private static final String[] MESSAGES = {"start of app", "disk full", "user login", "disk error again", "shutdown"};

	private MainWindow window;
	private ViewModel tab;

	/** Noon of 9 + day March 2011, local time. */
	static long noon(int day) {
		return LocalDateTime.of(2011, 3, 9 + day, 12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	@BeforeEach
	void openOwnTab() throws Exception {
		window = TestApp.start();
		TestApp.closeDialogs();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < MESSAGES.length; i++) {
			sb.append(LocalSourcesTest.event(i % 2 == 1 ? "com.example.Db" : "com.example.App", noon(i),
					i % 2 == 1 ? "ERROR" : "INFO", MESSAGES[i]));
		}
		tab = TestApp.open(TestApp.write("FilterBarTest-" + System.nanoTime() + ".xml", sb.toString()).toString());
		TestApp.closeDialogs();
		SwingUtilities.invokeAndWait(() -> window.getToolBar().selectById(tab.getId()));
		TestApp.waitFor(() -> window.getCurrentTab() == tab && !window.isLoading() && messages().size() == 5, 30);
	}

	@AfterEach
	void closeOwnTab() throws Exception {
		TestApp.closeDialogs();
		SwingUtilities.invokeAndWait(() -> window.closeTab(tab));
	}

	private List<String> messages() {
		return TestApp.shown(tab, "Message");
	}

	/** Filter > Filter entries (toggles the filter bar of the current tab). */
	private void toggleFilterBar() throws Exception {
		SwingUtilities.invokeAndWait(() -> window.getToolsMenu().getFilterAction()
				.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_PERFORMED, "Filter entries")));
	}

	/** Types a value in a filter row and presses ENTER in it, as the user applies a filter. */
	private static void typeAndEnter(FilterRowPanel row, String value) {
		row.valueField.setText(value);
		row.valueField.dispatchEvent(new KeyEvent(row.valueField, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
				KeyEvent.VK_ENTER, '\n'));
	}

	/** The menu item whose text is the given one, or starts with it when it ends with " (". */
	private static JMenuItem item(Container menu, String text) {
		return TestApp.all(menu, JMenuItem.class).stream().filter(i -> i.getText() != null
				&& (text.endsWith(" (") ? i.getText().startsWith(text) : i.getText().equals(text)))
				.findFirst().orElseThrow(() -> new AssertionError("no menu item " + text));
	}

	/** Filter > Filter entries, then the field and operator of the bar's last row. */
	private FilterRowPanel barRow(LogLevel field, String operator) throws Exception {
		toggleFilterBar();
		FilterBarPanel bar = tab.getFilterPanel();
		FilterRowPanel[] row = new FilterRowPanel[1];
		SwingUtilities.invokeAndWait(() -> {
			row[0] = bar.filters.get(bar.filters.size() - 1);
			row[0].fieldCombo.setSelectedItem(field);
			row[0].operatorCombo.setSelectedItem(operator);
		});
		return row[0];
	}

	/** Right-clicks the Message cell of a table row, as the user opens the entry popup menu. */
	private EntryPopupMenu rightClick(int row) throws Exception {
		LogTable table = tab.getTable();
		SwingUtilities.invokeAndWait(() -> {
			int column = 0;
			while (!"Message".equals(table.getColumnName(column))) {
				column++;
			}
			Rectangle cell = table.getCellRect(row, column, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
		});
		TestApp.waitFor(() -> table.popupMenu != null && table.popupMenu.isVisible(), 20);
		return table.popupMenu;
	}

	@Test
	void filterBarNarrowsTableAndClearingRestoresIt() throws Exception {
		List<FilterSet> recentBefore = new ArrayList<>(AppConfig.getRecentFilters());
		try {
			// Filter > Filter entries, row Message / contains / "disk", ENTER
			FilterRowPanel row = barRow(LogLevel.MESSAGE, "contains");
			assertTrue(tab.isFiltering());
			SwingUtilities.invokeAndWait(() -> typeAndEnter(row, "disk"));
			TestApp.waitFor(() -> messages().size() == 2, 20);
			assertEquals(List.of("disk full", "disk error again"), messages());
			assertEquals(LogFilter.describeFilters(tab.getFilters()), AppConfig.getRecentFilters().get(0).getName());

			// Filter > Filter entries again hides the bar: every entry is back
			toggleFilterBar();
			assertFalse(tab.isFiltering());
			TestApp.waitFor(() -> messages().size() == 5, 20);

			// show the bar again and reuse the filter from "Recently used filters", ENTER
			toggleFilterBar();
			FilterBarPanel bar = tab.getFilterPanel();
			SwingUtilities.invokeAndWait(() -> {
				((JMenuItem) bar.recentPopup.getComponent(0)).doClick();
				typeAndEnter(bar.filters.get(0), bar.filters.get(0).valueField.getText());
			});
			TestApp.waitFor(() -> messages().size() == 2, 20);
		} finally {
			if (tab.isFiltering()) {
				toggleFilterBar();
			}
			AppConfig.getRecentFilters().clear();
			AppConfig.getRecentFilters().addAll(recentBefore);
		}
		TestApp.waitFor(() -> messages().size() == 5, 20);
	}

	@Test
	void levelAtLeastFilterKeepsEntryIds() throws Exception {
		List<String> ids = TestApp.shown(tab, "ID");
		List<FilterSet> recentBefore = new ArrayList<>(AppConfig.getRecentFilters());
		try {
			// Filter > Filter entries, row Level / "is or is more critical than" / WARN, apply
			FilterRowPanel row = barRow(LogLevel.LEVEL, "is or is more critical than");
			FilterBarPanel bar = tab.getFilterPanel();
			SwingUtilities.invokeAndWait(() -> {
				TestApp.find(row, JComboBox.class, c -> c != row.fieldCombo && c != row.operatorCombo
						&& c != row.andOrCombo).setSelectedItem("WARN");
				bar.applyButton.dispatchEvent(new MouseEvent(bar.applyButton, MouseEvent.MOUSE_CLICKED,
						System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
			});
			TestApp.waitFor(() -> messages().size() == 2, 20);
			assertEquals(List.of("disk full", "disk error again"), messages());

			// hiding the bar shows every entry again, with the IDs they had
			toggleFilterBar();
			TestApp.waitFor(() -> messages().size() == 5, 20);
			assertEquals(ids, TestApp.shown(tab, "ID"));
		} finally {
			if (tab.isFiltering()) {
				toggleFilterBar();
			}
			AppConfig.getRecentFilters().clear();
			AppConfig.getRecentFilters().addAll(recentBefore);
		}
	}

	@Test
	void calendarPickReachesGateAndTypedDatesFilter() throws Exception {
		List<FilterSet> recentBefore = new ArrayList<>(AppConfig.getRecentFilters());
		try {
			// Filter > Calendar: the filter bar gets two date rows and the calendar opens on the first
			SwingUtilities.invokeAndWait(() -> window.getToolsMenu().getCalendarAction()
					.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_PERFORMED, "Calendar")));
			TestApp.waitFor(() -> TestApp.all(window.getLayeredPane(), DateRangePanel.class).stream().anyMatch(Component::isVisible), 20);
			DateRangePanel picker = TestApp.all(window.getLayeredPane(), DateRangePanel.class).stream()
					.filter(Component::isVisible).findFirst().get();
			FilterBarPanel bar = tab.getFilterPanel();
			assertEquals(2, bar.filters.size());

			// picking a day reaches the evaluation gate's message
			ToolbarButton day = TestApp.all(picker.getDateChooser(), ToolbarButton.class).stream().filter(b -> !b.locked)
					.findFirst().get();
			SwingUtilities.invokeLater(() -> day.dispatchEvent(new MouseEvent(day, MouseEvent.MOUSE_PRESSED,
					System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1)));
			TestApp.waitFor(() -> TestApp.dialogs().stream()
					.anyMatch(d -> TestApp.text(d).contains("Calendar feature unavailable in this Evaluation Version")), 20);
			TestApp.closeDialogs();
			SwingUtilities.invokeAndWait(() -> {
				assertFalse(picker.getDateChooser().isVisible());
				picker.hidePanel();
			});
			assertEquals(5, messages().size());

			// Ctrl+Click in the date fields and typing dates filters on them (from / to), ENTER
			SwingUtilities.invokeAndWait(() -> {
				for (int i = 0; i < 2; i++) {
					FilterRowPanel row = bar.filters.get(i);
					row.valueField.dispatchEvent(new MouseEvent(row.valueField, MouseEvent.MOUSE_CLICKED,
							System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
					row.valueField.setText(FilterRowPanel.dateFormat.format(new Date(noon(1 + 2 * i))));
				}
				typeAndEnter(bar.filters.get(1), bar.filters.get(1).valueField.getText());
			});
			TestApp.waitFor(() -> messages().size() == 3, 20);
			assertEquals(List.of("disk full", "user login", "disk error again"), messages());
		} finally {
			if (tab.isFiltering()) {
				toggleFilterBar();
			}
			AppConfig.getRecentFilters().clear();
			AppConfig.getRecentFilters().addAll(recentBefore);
		}
	}

	@Test
	void filteringStateSavedLoadedAndListed() throws Exception {
		List<FilterSettings> statesBefore = new ArrayList<>(AppConfig.filteringStates);
		List<FilterSet> recentBefore = new ArrayList<>(AppConfig.getRecentFilters());
		try {
			// a text condition first, then the same row turned into Level equals ERROR
			FilterRowPanel row = barRow(LogLevel.MESSAGE, "contains");
			SwingUtilities.invokeAndWait(() -> typeAndEnter(row, "disk"));
			TestApp.waitFor(() -> messages().size() == 2, 20);
			SwingUtilities.invokeAndWait(() -> {
				row.fieldCombo.setSelectedItem(LogLevel.LEVEL);
				row.operatorCombo.setSelectedItem("equals");
				TestApp.find(row, JComboBox.class, c -> c != row.fieldCombo && c != row.operatorCombo
						&& c != row.andOrCombo).setSelectedItem("ERROR");
				FilterBarPanel bar = tab.getFilterPanel();
				bar.applyButton.dispatchEvent(new MouseEvent(bar.applyButton, MouseEvent.MOUSE_CLICKED,
						System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
			});
			TestApp.waitFor(() -> messages().size() == 2 && tab.getFilters().size() == 1
					&& "ERROR".equals(tab.getFilters().get(0).stringValue), 20);

			// Filter > Filtering states > Save current filtering state
			FilterStatesMenu states = TestApp.all(window.getToolsMenu(), FilterStatesMenu.class).get(0);
			SwingUtilities.invokeAndWait(() -> item(states, "Save current filtering state").doClick());
			String name = window.getFileController().currentFilterStateName();
			assertTrue(AppConfig.filteringStates.stream().anyMatch(s -> name.equals(s.getName())), name);

			// change the filters (hide the bar), then Filter > Filtering states > <name>
			toggleFilterBar();
			TestApp.waitFor(() -> messages().size() == 5, 20);
			SwingUtilities.invokeAndWait(() -> item(states, name + " (").doClick());
			TestApp.waitFor(() -> messages().size() == 2, 20);
			assertTrue(tab.isFiltering());
			assertEquals(List.of("disk full", "disk error again"), messages());
			// the loaded Level row shows its level combo only, not the old text field and case box
			List<Component> shown = new ArrayList<>();
			SwingUtilities.invokeAndWait(() -> {
				for (Component c : TestApp.all(row, Component.class)) {
					if (c.isVisible() && (c == row.valueField || c instanceof javax.swing.JCheckBox)) {
						shown.add(c);
					}
				}
			});
			assertEquals(List.of(), shown);

			// Filter > Filtering states > Filtering states... lists it
			SwingUtilities.invokeLater(() -> item(states, "Filtering states...").doClick());
			TestApp.waitFor(() -> TestApp.dialogs().stream().anyMatch(d -> d instanceof FilterStatesDialog), 20);
			FilterStatesDialog dialog = (FilterStatesDialog) TestApp.dialogs().stream()
					.filter(d -> d instanceof FilterStatesDialog).findFirst().get();
			assertTrue(dialog.table.getItems().stream().anyMatch(s -> name.equals(s.getName())));
		} finally {
			TestApp.closeDialogs();
			AppConfig.filteringStates = new ArrayList<>(statesBefore);
			SwingUtilities.invokeAndWait(() -> window.getFileController().refreshFilterStates());
			if (tab.isFiltering()) {
				toggleFilterBar();
			}
			AppConfig.getRecentFilters().clear();
			AppConfig.getRecentFilters().addAll(recentBefore);
		}
	}

	@Test
	void quickFiltersFromTableEntry() throws Exception {
		List<FilterSet> recentBefore = new ArrayList<>(AppConfig.getRecentFilters());
		try {
			// right-click "disk full" > Filter entries... > Display entries having same Message
			EntryPopupMenu popup = rightClick(1);
			JMenu valueMenu = TestApp.all(popup, JMenu.class).stream().filter(m -> "Filter entries...".equals(m.getText()))
					.findFirst().get();
			SwingUtilities.invokeAndWait(() -> valueMenu.setSelected(true));
			assertEquals("Display entries having same Message", popup.sameValueMenuItem.getText());
			SwingUtilities.invokeAndWait(() -> {
				popup.sameValueMenuItem.doClick();
				popup.setVisible(false);
			});
			TestApp.waitFor(() -> messages().size() == 1, 20);
			assertEquals(List.of("disk full"), messages());
			toggleFilterBar();
			TestApp.waitFor(() -> messages().size() == 5, 20);

			// right-click "disk error again" (emitter com.example.Db) > Hide this emitter
			EntryPopupMenu popup2 = rightClick(3);
			SwingUtilities.invokeAndWait(() -> {
				item(popup2, "Hide this emitter").doClick();
				popup2.setVisible(false);
			});
			TestApp.waitFor(() -> messages().size() == 3, 20);
			assertEquals(List.of("start of app", "user login", "shutdown"), messages());
		} finally {
			if (tab.isFiltering()) {
				toggleFilterBar();
			}
			AppConfig.getRecentFilters().clear();
			AppConfig.getRecentFilters().addAll(recentBefore);
		}
	}
}
