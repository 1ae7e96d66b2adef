package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

import com.tortaria.logmx.business.LogEntry;

/** Local sources opened as File > Open does: file (J18), dir:// (J19), .gz/.zip (J15), merge:// (J28). */
class LocalSourcesTest {

	/**
	 * The message sits in a CDATA section, so text such as "<" or "&" needs no escaping; the time
	 * is epoch milliseconds, and the logger and level are copied as given.
	 */
	static String event(String logger, long time, String level, String message) {
		return "<log4j:event logger=\"" + logger + "\" timestamp=\"" + time + "\" level=\"" + level
				+ "\" thread=\"main\">\n<log4j:message><![CDATA[" + message + "]]></log4j:message>\n</log4j:event>\n";
	}

	static List<String> messages(ViewModel tab) {
		// Returns messages in the order the tab holds its loaded entries, rather than as a table
		// column.
		return tab.getLogEntries().stream().map(LogEntry::getMessage).collect(Collectors.toList());
	}

	@Test
	void localFileAndDirectory() throws Exception {
		Path file = TestApp.write("local/one.xml", event("a.B", 1299679347000L, "INFO", "first")
				+ event("a.C", 1299679348000L, "ERROR", "second"));
		assertEquals(List.of("first", "second"), messages(TestApp.open(file.toString())));

		Path dir = TestApp.WORK.resolve("local-dir");
		Files.createDirectories(dir);
		Files.writeString(dir.resolve("x.xml"), event("a.B", 1299679347000L, "INFO", "in dir"));
		ViewModel tab = TestApp.open("dir://" + dir);
		// Only membership is checked, not the whole list of entries read from the folder.
		assertTrue(messages(tab).contains("in dir"), messages(tab).toString());
	}

	@Test
	void compressedFilesAreReadTransparently() throws Exception {
		// The same bytes go into a .gz file and into a zip with a single entry, and each must read
		// back as the two messages in file order.
		byte[] xml = (event("z.A", 1299679347000L, "WARN", "zipped") + event("z.A", 1299679349000L, "INFO", "again"))
				.getBytes(StandardCharsets.UTF_8);
		Path gz = TestApp.WORK.resolve("local/app.xml.gz");
		Files.createDirectories(gz.getParent());
		try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(gz))) {
			out.write(xml);
		}
		assertEquals(List.of("zipped", "again"), messages(TestApp.open(gz.toString())));

		Path zip = TestApp.WORK.resolve("local/app.zip");
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("app.xml"));
			out.write(xml);
			out.closeEntry();
		}
		assertEquals(List.of("zipped", "again"), messages(TestApp.open(zip.toString())));
	}

	@Test
	void mergedFilesAreOrderedByTime() throws Exception {
		Path a = TestApp.write("merge/a.xml", event("m.A", 1299679347000L, "INFO", "a1")
				+ event("m.A", 1299679349000L, "INFO", "a2"));
		Path b = TestApp.write("merge/b.xml", event("m.B", 1299679348000L, "INFO", "b1"));
		ViewModel tab = TestApp.open("merge://" + a + ";" + b);
		// Entries are sorted by timestamp across both files: a1 at ...347000, b1 at ...348000, a2
		// at ...349000.
		assertEquals(List.of("a1", "b1", "a2"), messages(tab));
	}
}
