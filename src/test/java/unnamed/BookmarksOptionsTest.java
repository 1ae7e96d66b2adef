/*
 * Checks the source preview an IDE plug-in gives for a stack trace line. A Python script, run as a
 * child process, listens on a free local port and serves a workspace holding one 20-line file. The
 * test waits for the port and points the IDE settings at it. It then checks a found and a missing
 * class, both directly and as hover tooltips. At the end it restores the settings and stops the
 * script.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;


import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.EditorLink;
import com.tortaria.logmx.business.IdeEntry;
import com.tortaria.logmx.util.gui.WrapTextPane;
import com.lightyosft.logmx.gotosource.business.SourcePreview;

/** IDE go-to-source preview (J84). */
class BookmarksOptionsTest {

	@AfterEach
	void close() throws Exception {
		TestApp.closeDialogs();
	}

	@Test
	void ideSourcePreviewFromStackTraceLine() throws Exception {
		Path workspace = TestApp.WORK.resolve("d/ide-ws/src/com/example");
		Files.createDirectories(workspace);
		StringBuilder src = new StringBuilder();
		// Line i reads // line i, so preview text maps straight to line numbers.
		for (int i = 1; i <= 20; i++) {
			src.append("// line ").append(i).append('\n');
		}
		Files.writeString(workspace.resolve("Foo.java"), src);
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Process ide = new ProcessBuilder("python3", "stubs/ide_plugin.py", "--port", String.valueOf(port),
			"--workspace", TestApp.WORK.resolve("d/ide-ws").toString(),
			"--opened", TestApp.WORK.resolve("d/ide-opened.txt").toString()).inheritIO().start();
		List<EditorLink> saved = AppConfig.idePlugins;
		try {
			final int p = port;
			// Polls until a connection succeeds, since the script may not be listening yet.
			TestApp.waitFor(() -> {
				try (Socket s = new Socket("127.0.0.1", p)) {
					return true;
				} catch (Exception e) {
					return false;
				}
			}, 20);
			// Options > General > IDE integration: one enabled IDE on the plug-in's port
			AppConfig.idePlugins = new ArrayList<>(List.of(new EditorLink(true, IdeEntry.ECLIPSE, "127.0.0.1", port)));

			SourcePreview preview = IdeConnectionTester.previewSource("\tat com.example.Foo.bar(Foo.java:10)");
			assertTrue(preview.ok, preview.text);
			assertTrue(preview.text.contains("// line 5") && preview.text.contains("// line 15"), preview.text);
			assertEquals(6, preview.lineToHighlight);

			// Bar.java is never written, so no IDE can answer.
			SourcePreview missing = IdeConnectionTester.previewSource("\tat com.example.Bar.baz(Bar.java:3)");
			assertTrue(!missing.ok, missing.text);
			assertEquals("No IDE was able to give a source preview", missing.text);

			// hovering the lines in the entry details: the asked line highlighted, the "not found" message red
			assertTrue(hoverPreview("\tat com.example.Foo.bar(Foo.java:10)")
					.contains("<SPAN style=\"color:#FF0000;background:#D5E7F5\"><BR>//&nbsp;line&nbsp;10</SPAN>"));
			assertTrue(hoverPreview("\tat com.example.Bar.baz(Bar.java:3)").startsWith("<HTML><FONT color=\"#FF0000\">"));
		} finally {
			// The saved list is put back even on failure, so later tests see the old IDE settings.
			AppConfig.idePlugins = saved;
			ide.destroy();
		}
	}

	/** The tooltip shown when the mouse rests on a source link of the entry details. */
	private static String hoverPreview(String link) throws Exception {
		WrapTextPane pane = new WrapTextPane(false);
		SourceLinkMouseHandler handler = new SourceLinkMouseHandler(pane, null);
		SwingUtilities.invokeAndWait(() -> {
			try {
				// The whole text gets link attributes, so the mouse position 40,5 lands on the
				// link.
				pane.getStyledDocument().insertString(0, link, new LinkAttributeSet());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			pane.setSize(600, 100);
			handler.mouseMoved(new MouseEvent(pane, MouseEvent.MOUSE_MOVED, 0, 0, 40, 5, 0, false));
		});
		// The tooltip may be set later, so it is polled for up to 20 seconds.
		TestApp.waitFor(() -> pane.getToolTipText() != null, 20);
		return pane.getToolTipText();
	}
}
