package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogEntry;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Filter > Filter entries bar (J53) and the left level list (J44). */
class FilterTest {

	@AfterEach
	void close() throws Exception {
		TestApp.closeDialogs();
		LevelFilterPanel levels = TestApp.start().getSidebarList();
		SwingUtilities.invokeAndWait(() -> levels.setSelection(1, false));
	}

	static List<String> messages(ViewModel vm) {
		return vm.getFilteredEntries().stream().map(LogEntry::getMessage).collect(Collectors.toList());
	}

	@Test
	void filterBarKeepsMatchingEntries() throws Exception {
		AppConfig.firstFileLoad = false;
		MainWindow mw = TestApp.start();
		ViewModel vm = TestApp.open(SearchFilterTest.sampleLog("filterbar.xml").toString());
		TestApp.closeDialogs();
		assertEquals(5, vm.getLogEntries().size());

		// Filter > Filter entries shows the bar; fill the row Message / contains / "disk", apply
		SwingUtilities.invokeAndWait(() -> mw.getToolsMenu().getFilterAction().actionPerformed(null));
		assertTrue(vm.isFiltering());
		SwingUtilities.invokeAndWait(() -> {
			FilterPanel2 bar = vm.getFilterPanel();
			FilterPanel3 row = bar.filters.get(bar.filters.size() - 1);
			row.fieldCombo.setSelectedItem(LogLevel.MESSAGE);
			row.operatorCombo.setSelectedItem("contains");
			row.valueField.setText("disk");
			bar.applyButton.dispatchEvent(new MouseEvent(bar.applyButton, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
		});
		TestApp.waitFor(() -> messages(vm).size() == 2, 20);
		assertEquals(List.of("disk full", "disk error again"), messages(vm));
	}

	@Test
	void levelListHidesLowerLevels() throws Exception {
		AppConfig.firstFileLoad = false;
		MainWindow mw = TestApp.start();
		ViewModel vm = TestApp.open(SearchFilterTest.sampleLog("levels.xml").toString());
		TestApp.closeDialogs();
		TestApp.waitFor(() -> messages(vm).size() == 5, 20);

		// click the WARNING row label (minimum level) of the level list: INFO entries are hidden
		LevelFilterPanel levels = mw.getSidebarList();
		SwingUtilities.invokeAndWait(() -> {
			for (JLabel label : levels.labels) {
				if (label.getText().startsWith("WARNING")) {
					label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
						InputEvent.BUTTON1_DOWN_MASK, 1, 1, 1, false, MouseEvent.BUTTON1));
				}
			}
		});
		TestApp.waitFor(() -> messages(vm).size() == 2, 20);
		assertEquals(List.of("disk full", "disk error again"), messages(vm));
	}
}
