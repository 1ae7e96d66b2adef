/*
 * Starts the stub vendor site as a python3 child process on a free port, points the program's
 * proxy settings at it, then checks the update check and the report upload against it. The site
 * and the proxy setting kept in saved are shared by both tests: they are set up once before all
 * tests and undone after them. Results are read from the text of showing dialogs and from the
 * report files the stub writes under REPORTS.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.tortaria.logmx.AppConfig;

/**
 * J88 (Help > Check for updates) and J89 (health report upload) against stubs/vendor_site.py,
 * reached through the program's own proxy setting (Options > Network).
 */
class VendorSiteTest {

	private static Process site;
	private static ProxyConfig saved;
	private static final Path REPORTS = TestApp.WORK.resolve("vendor-reports");

	@BeforeAll
	static void startSiteAndPointTheProxyAtIt() throws Exception {
		TestApp.start();
		// Old reports are deleted first, so the upload test can require exactly one stored file.
		if (Files.isDirectory(REPORTS)) {
			try (Stream<Path> old = Files.list(REPORTS)) {
				old.map(Path::toFile).forEach(File::delete);
			}
		}
		int port;
		// Binding port 0 lets the system choose a free port, which is closed again and handed to
		// the stub.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		site = new ProcessBuilder("python3", "stubs/vendor_site.py", "--port", "" + port, "--latest", "v9.9.9",
				"--reports", REPORTS.toString()).inheritIO().start();
		// Polls with a plain connection until the stub accepts, failing after 30 s.
		TestApp.waitFor(() -> {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return true;
			}
			catch (Exception e) {
				return false;
			}
		}, 30);
		// As the Options dialog's OK does: store the proxy settings and apply them
		saved = AppConfig.proxySettings;
		List<String> bypass = new ArrayList<>(List.of("127.0.0.1", "localhost"));
		AppConfig.proxySettings = new ProxyConfig(true, false, false, "127.0.0.1", port, false, "", "", true, bypass);
		ProxyManager.applySystemProxy();
	}

	@AfterAll
	static void stopSite() throws Exception {
		// The saved proxy setting is restored and applied before the stub stops, then the test
		// waits for the process to exit.
		AppConfig.proxySettings = saved;
		ProxyManager.applySystemProxy();
		site.destroy();
		site.waitFor();
	}

	@Test
	void checkForUpdatesShowsTheNewVersion() throws Exception {
		JMenuItem check = TestApp.menuItem(MainWindow.getInstance(), "Help", "Check for updates");
		// Clicked later because the result shows in a modal dialog.
		SwingUtilities.invokeLater(check::doClick);
		TestApp.waitFor(() -> dialogText().contains("new version"), 30);
		// Whitespace is collapsed so that line breaks in the dialog's text do not split the
		// expected phrases.
		String text = dialogText().replaceAll("\\s+", " ");
		TestApp.closeDialogs();
		assertTrue(text.contains("new version: v9.9.9") && text.contains("your version: v6.0.0"), text);
	}

	@Test
	void healthReportIsUploaded() throws Exception {
		Path report = TestApp.WORK.resolve("health-report.zip");
		byte[] content = new byte[40_000];
		// A fixed seed gives the same 40,000 bytes on every run.
		new java.util.Random(7).nextBytes(content);
		Files.write(report, content);
		List<Integer> progress = new ArrayList<>();
		// Uploads on its own thread, since the outcome is reported in a dialog that the test
		// thread reads and closes; every progress value is recorded.
		Thread upload = new Thread(() -> new BugReportUploader(null, progress::add).submitReport(report.toString()));
		upload.start();
		// "rror" matches both Error and error, so a failure ends the wait at once instead of after
		// 30 s.
		TestApp.waitFor(() -> dialogText().contains("Bug sent!") || dialogText().contains("rror"), 30);
		String text = dialogText();
		TestApp.closeDialogs();
		upload.join(10_000);
		assertTrue(text.contains("Bug sent!"), text);
		assertEquals(100, (int) progress.get(progress.size() - 1));
		File[] stored;
		try (Stream<Path> files = Files.list(REPORTS)) {
			stored = files.filter(f -> f.getFileName().toString().endsWith("-health-report.zip")).map(Path::toFile).toArray(File[]::new);
		}
		assertEquals(1, stored.length);
		// The stub's stored copy must match the sent bytes exactly.
		assertArrayEquals(content, Files.readAllBytes(stored[0].toPath()));
	}

	private static String dialogText() {
		// Joins the text of every showing dialog, so the waits do not depend on which dialog holds
		// the message.
		StringBuilder sb = new StringBuilder();
		for (JDialog d : TestApp.dialogs()) {
			sb.append(TestApp.text(d.getContentPane()));
		}
		return sb.toString();
	}
}
