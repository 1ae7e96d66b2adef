package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;


import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.EditorLink;
import com.tortaria.logmx.business.IdeEntry;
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

			SourcePreview missing = IdeConnectionTester.previewSource("\tat com.example.Bar.baz(Bar.java:3)");
			assertTrue(!missing.ok, missing.text);
			assertEquals("No IDE was able to give a source preview", missing.text);
		} finally {
			AppConfig.idePlugins = saved;
			ide.destroy();
		}
	}
}
