package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Edit > Find (J51), Find next / previous (J52) and the regex-search gate. */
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
		SwingUtilities.invokeAndWait(() -> SearchController.reloadSearchParams());
		FindDialog dialog = SearchController.getSearchParams();
		SwingUtilities.invokeAndWait(() -> {
			dialog.regexBox.setSelected(false);
			dialog.searchAllFilesBox.setSelected(false);
			dialog.wrapBox.setSelected(true);
			((JTextField) combo(dialog.getContentPane()).getEditor().getEditorComponent()).setText("disk");
			dialog.nextButton.doClick();
		});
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
}
