/*
 * Checks that choosing a minimum level in the sidebar level list narrows the table of a freshly
 * opened sample log, reading shown messages through TestApp. After each test the level list is
 * reset, so a cut-off picked in one test is not left for the next one.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;


import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Filter > Filter entries bar (J53) and the left level list (J44). */
class FilterTest {

	@AfterEach
	void close() throws Exception {
		TestApp.closeDialogs();
		// TestApp.start() is asked for the window again, since no field keeps it; the selection is
		// then reset on the event thread with setSelection(1, false).
		LevelFilterPanel levels = TestApp.start().getSidebarList();
		SwingUtilities.invokeAndWait(() -> levels.setSelection(1, false));
	}

	static List<String> messages(ViewModel vm) {
		return TestApp.shown(vm, "Message");
	}

	@Test
	void levelListHidesLowerLevels() throws Exception {
		MainWindow mw = TestApp.start();
		ViewModel vm = TestApp.open(SearchFilterTest.sampleLog("levels.xml").toString());
		TestApp.closeDialogs();
		TestApp.waitFor(() -> messages(vm).size() == 5, 20);

		// click the WARNING row label (minimum level) of the level list: INFO entries are hidden
		LevelFilterPanel levels = mw.getSidebarList();
		SwingUtilities.invokeAndWait(() -> {
			// A press goes to every label starting with WARNING; the sample's five entries then
			// drop to the two whose messages are checked below.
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
