package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.apache.log4j.net.SocketAppender;
import org.junit.jupiter.api.Test;

import com.tortaria.logmx.business.LogEntry;

/** J27: logs sent by a real log4j 1.2 SocketAppender arrive in the tab of sock://TCP:PORT. */
class SocketSourceTest {

	@Test
	void log4jSocketAppenderEntriesArriveInTheTab() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		ViewModel tab = TestApp.open("sock://TCP:" + port + "/s=true");
		SocketAppender appender = new SocketAppender("127.0.0.1", port);
		Logger logger = Logger.getLogger("com.example.Sender");
		logger.setAdditivity(false);
		logger.addAppender(appender);
		try {
			logger.warn("over the wire");
			logger.error("second event");
			TestApp.waitFor(() -> messages(tab).containsAll(List.of("over the wire", "second event")), 30);
			LogEntry first = tab.getLogEntries().stream().filter(e -> "over the wire".equals(e.getMessage()))
					.findFirst().get();
			assertTrue("com.example.Sender".equals(first.getEmitter()) && "WARN".equals(first.getLevel()),
					first.toString());
			// an event with a throwable shows its stack trace under the message
			logger.error("order 0 failed", new IllegalStateException("no stock"));
			TestApp.waitFor(() -> messages(tab).stream().anyMatch(m -> m.startsWith("order 0 failed")), 30);
			String failed = messages(tab).stream().filter(m -> m.startsWith("order 0 failed")).findFirst().get();
			assertTrue(failed.startsWith("order 0 failed\njava.lang.IllegalStateException: no stock\n\tat unnamed.SocketSourceTest."),
					failed);
		} finally {
			logger.removeAppender(appender);
			appender.close();
		}
	}

	static List<String> messages(ViewModel tab) {
		return tab.getLogEntries().stream().map(LogEntry::getMessage).collect(Collectors.toList());
	}
}
