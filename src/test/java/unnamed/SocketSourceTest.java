/*
 * Opens a socket source on a free TCP port, sends events to it from a log4j 1.2 SocketAppender or
 * a Logback SocketAppender, and polls the tab until they arrive. Each test takes a port by binding
 * and closing a ServerSocket and opens the tab before creating its appender. It detaches and
 * closes or stops that appender in finally. Entries are read through messages(), which copies them
 * under the tab's lock.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.apache.log4j.net.SocketAppender;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

import com.tortaria.logmx.business.LogEntry;

/** J27: logs sent by a real log4j 1.2 or Logback SocketAppender arrive in the tab of sock://TCP:PORT. */
class SocketSourceTest {

	@Test
	void log4jSocketAppenderEntriesArriveInTheTab() throws Exception {
		int port;
		// Port 0 lets the system pick a free port; the socket is closed so the tab's listener can
		// bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// The tab opens before the appender is built, so something is listening when the appender
		// connects.
		ViewModel tab = TestApp.open("sock://TCP:" + port + "/s=true");
		SocketAppender appender = new SocketAppender("127.0.0.1", port);
		Logger logger = Logger.getLogger("com.example.Sender");
		// With additivity off, these events go only to this appender and not to root's appenders.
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
			// Expected text: message, newline, exception class and message, then a tab-indented
			// frame in this class.
			assertTrue(failed.startsWith("order 0 failed\njava.lang.IllegalStateException: no stock\n\tat unnamed.SocketSourceTest."),
					failed);
		} finally {
			logger.removeAppender(appender);
			appender.close();
		}
	}

	@Test
	void logbackSocketAppenderMessagesArriveFormatted() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		ViewModel tab = TestApp.open("sock://TCP:" + port + "/s=true");
		// The cast holds only when Logback is the SLF4J binding on the test classpath.
		ch.qos.logback.classic.Logger logger = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger("com.example.Billing");
		ch.qos.logback.classic.net.SocketAppender appender = new ch.qos.logback.classic.net.SocketAppender();
		appender.setContext(logger.getLoggerContext());
		appender.setRemoteHost("127.0.0.1");
		appender.setPort(port);
		// Context and target are set before start(), and the appender is started before it is
		// attached.
		appender.start();
		logger.addAppender(appender);
		try {
			logger.info("invoice {} created", 42);
			TestApp.waitFor(() -> messages(tab).stream().anyMatch(m -> m.startsWith("invoice")), 30);
			// Exactly one entry, because the tab is new; the {} placeholder arrives already filled
			// with 42.
			assertEquals(List.of("invoice 42 created"), messages(tab));
		} finally {
			logger.detachAppender(appender);
			appender.stop();
		}
	}

	/** The tab's messages, read under its lock: the socket's loader thread adds entries under it. */
	static List<String> messages(ViewModel tab) {
		synchronized (tab.getLock()) {
			return tab.getLogEntries().stream().map(LogEntry::getMessage).collect(Collectors.toList());
		}
	}
}
