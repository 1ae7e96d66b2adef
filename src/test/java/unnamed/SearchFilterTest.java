package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Edit > Find (J51), Find next / previous (J52), results across files or in a new tab, and the regex-search gate. */
class SearchFilterTest {

	@AfterEach
	void close() throws Exception {
		TestApp.closeDialogs();
		SwingUtilities.invokeAndWait(() -> {
			if (SearchController.getSearchParams() != null) {
				SearchController.getSearchParams().setVisible(false);
			}
		});
	}

	static String event(String logger, long time, String level, String message) {
		return "<log4j:event logger=\"" + logger + "\" timestamp=\"" + time + "\" level=\"" + level
				+ "\" thread=\"main\">\n<log4j:message><![CDATA[" + message + "]]></log4j:message>\n</log4j:event>\n";
	}

	static Path sampleLog(String name) throws Exception {
		String[] msgs = {"start of app", "disk full", "user login", "disk error again", "shutdown"};
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < msgs.length; i++) {
			sb.append(event("com.example.App", 1299679347000L + i * 1000, i == 1 || i == 3 ? "ERROR" : "INFO", msgs[i]));
		}
		return TestApp.write("d/" + name, sb.toString());
	}

	static JComboBox<?> combo(Container root) {
		return TestApp.find(root, JComboBox.class, JComboBox::isEditable);
	}

	@Test
	void findTextThenNextPreviousAndRegexGate() throws Exception {
		MainWindow mw = TestApp.start();
		ViewModel vm = TestApp.open(sampleLog("search.xml").toString());
		assertEquals(5, vm.getLogEntries().size());

		// Edit > Find... (FindAction) shows the find dialog; type the text and press "Find >"
		SwingUtilities.invokeAndWait(() -> SearchController.reloadSearchParams());
		FindDialog dialog = SearchController.getSearchParams();
		SwingUtilities.invokeAndWait(() -> {
			dialog.regexBox.setSelected(false);
			((JTextField) combo(dialog.getContentPane()).getEditor().getEditorComponent()).setText("disk");
			if (vm.getSearch() == null) {
				dialog.nextButton.doClick();
			}
		});
		TestApp.waitFor(() -> vm.getSearch() != null && vm.getSearch().getHits().size() == 2, 20);
		assertEquals("Text search: [1 / 2]", mw.getSearchLabel().getText());
		assertEquals("disk full", vm.getSearch().getHits().get(0).getEntry().getMessage());

		// Edit > Find next / Find previous walk the hits
		SwingUtilities.invokeAndWait(() -> mw.getEditMenu().getFindNextAction().actionPerformed(null));
		assertEquals("Text search: [2 / 2]", mw.getSearchLabel().getText());
		SwingUtilities.invokeAndWait(() -> mw.getEditMenu().getFindPrevAction().actionPerformed(null));
		assertEquals("Text search: [1 / 2]", mw.getSearchLabel().getText());

		// Ticking "Regular expressions" reaches the evaluation gate: upgrade message, box unticked
		SwingUtilities.invokeLater(() -> dialog.regexBox.setSelected(true));
		TestApp.waitFor(() -> TestApp.dialogs().stream()
			.anyMatch(d -> TestApp.text(d).contains("Feature unavailable in this Evaluation Version")), 20);
		TestApp.closeDialogs();
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(dialog.regexBox.isSelected());
	}

	@Test
	void newSearchShowsFirstHitAndWrapStaysInCurrentFile() throws Exception {
		MainWindow mw = TestApp.start();
		ViewModel a = TestApp.open(sampleLog("wrap-a.xml").toString());
		ViewModel b = TestApp.open(sampleLog("wrap-b.xml").toString());
		SwingUtilities.invokeAndWait(() -> mw.getToolBar().selectById(a.getId()));

		// Edit > Find... "disk" in the current file only, "Wrap search" ticked, "Find >"
		FindDialog dialog = find("disk", false, true, "As 'found'");
		SwingUtilities.invokeAndWait(dialog.nextButton::doClick);
		// the first hit ("disk full", row 1) is selected
		assertEquals("Text search: [1 / 2]", mw.getSearchLabel().getText());
		assertEquals(1, a.getTable().getSelectedRow());

		// Find next past the last hit wraps to the first hit of this file, not into the other file
		for (int i = 0; i < 2; i++) {
			SwingUtilities.invokeAndWait(() -> mw.getEditMenu().getFindNextAction().actionPerformed(null));
		}
		assertTrue(mw.getCurrentTab() == a);
		assertEquals("Text search: [1 / 2]", mw.getSearchLabel().getText());
		assertEquals(1, a.getTable().getSelectedRow());
	}

	/** Edit > Find...: the dialog with the text typed, the all-files and wrap boxes, the result display mode button. */
	private static FindDialog find(String text, boolean allFiles, boolean wrap, String resultMode) throws Exception {
		SwingUtilities.invokeAndWait(() -> SearchController.reloadSearchParams());
		FindDialog dialog = SearchController.getSearchParams();
		SwingUtilities.invokeAndWait(() -> {
			dialog.regexBox.setSelected(false);
			dialog.searchAllFilesBox.setSelected(allFiles);
			dialog.wrapBox.setSelected(wrap);
			TestApp.button(dialog.getContentPane(), resultMode).setSelected(true);
			((JTextField) combo(dialog.getContentPane()).getEditor().getEditorComponent()).setText(text);
		});
		return dialog;
	}

	@Test
	void findButtonGoesOnIntoTheNextFile() throws Exception {
		MainWindow mw = TestApp.start();
		String log = event("com.example.App", 1299679347000L, "WARN", "quota low") + event("com.example.App", 1299679348000L, "INFO", "ok")
				+ event("com.example.App", 1299679349000L, "ERROR", "quota exceeded");
		ViewModel a = TestApp.open(TestApp.write("d/all-a.xml", log).toString());
		TestApp.open(TestApp.write("d/all-b.xml", log).toString());
		SwingUtilities.invokeAndWait(() -> mw.getToolBar().selectById(a.getId()));

		// "Search in all opened files" (from the first tab): each "Find >" goes to the next hit, then
		// into the next file
		FindDialog dialog = find("quota", true, false, "As 'found'");
		List<String> seen = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			SwingUtilities.invokeAndWait(dialog.nextButton::doClick);
			seen.add((mw.getCurrentTab() == a ? "a " : "b ") + mw.getSearchLabel().getText());
		}
		assertEquals(List.of("a Text search: [1 / 2]", "a Text search: [2 / 2]", "b Text search: [1 / 2]",
				"b Text search: [2 / 2]"), seen);
	}

	/** The emitter tree a tab shows in its left pane. */
	private static LogTree shownTree(ViewModel tab) {
		return (LogTree) ((JScrollPane) tab.getView()).getViewport().getView();
	}

	@Test
	void resultsInNewTabListTheirOwnEmitters() throws Exception {
		MainWindow mw = TestApp.start();
		ViewModel source = TestApp.open(TestApp.write("d/tree.xml", event("com.example.App", 1299679347000L, "INFO", "start")
				+ event("com.example.Db", 1299679348000L, "ERROR", "disk full")).toString());
		int tabs = mw.getNonNullTabs().size();
		FindDialog dialog = find("disk", false, false, "In new file tab");
		try {
			SwingUtilities.invokeAndWait(dialog.nextButton::doClick);
			TestApp.waitFor(() -> mw.getNonNullTabs().size() == tabs + 1 && !mw.isLoading(), 20);
			ViewModel results = TestApp.last(mw);
			SwingUtilities.invokeAndWait(() -> {
				assertNotNull(shownTree(source).getNode("com.example.App"));
				assertNotNull(shownTree(results).getNode("com.example.Db"));
				assertNull(shownTree(results).getNode("com.example.App"));
			});
			SwingUtilities.invokeAndWait(() -> mw.closeTab(results));
		} finally {
			com.tortaria.logmx.AppConfig.findOptionResultDisplayMode = 0;
		}
	}
}
