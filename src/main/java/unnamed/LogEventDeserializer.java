package unnamed;

import ch.qos.logback.classic.spi.IThrowableProxy;
import ch.qos.logback.classic.spi.LoggingEventVO;
import ch.qos.logback.classic.spi.StackTraceElementProxy;

import com.tortaria.logmx.LogMX;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.util.DialogUtils;

import java.io.File;
import java.io.ObjectInputFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.spi.LoggingEvent;
import org.apache.log4j.spi.ThrowableInformation;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.impl.ExtendedStackTraceElement;
import org.apache.logging.log4j.core.impl.ThrowableProxy;

/**
 * Utility for deserialization from socket for several libraries.
 */
@SuppressWarnings("null")
public abstract class LogEventDeserializer {

	/** A common date format reused as much as possible */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yy HH:mm:ss.SSS Z");

	/** Classes of the log events that socket appenders serialize; a stream holding any other class is refused */
	static final ObjectInputFilter EVENT_CLASSES = ObjectInputFilter.Config.createFilter("java.lang.*;java.util.**;"
			+ "java.rmi.MarshalledObject;org.apache.log4j.**;org.apache.logging.log4j.**;ch.qos.logback.**;org.slf4j.**;!*");

	/** For missing class extraction */
	private static final Pattern CLASS_DESCRIPTOR_PATTERN = Pattern.compile("^L(.*);$");

	/**
	 * Converts the log event to internal <code>LogEntry</code> if possible.
	 * 
	 * @param event
	 *            The log event to convert
	 * @return The converted log event, or <code>null</code> if unable to convert it.
	 */
	@SuppressWarnings("deprecation")
	final static ParsedEntry toParsedEntry(Object event) {
		if (event == null) {
			return null;
		}
		String clazz = event.getClass().getName();

		// Log4j object
		if (clazz.equals("org.apache.log4j.spi.LoggingEvent")) {
			return fromLog4jV1((LoggingEvent) event);
		}

		// Log4j2 object
		else if (clazz.equals("org.apache.logging.log4j.core.impl.Log4jLogEvent")) {
			return fromLog4jV2((LogEvent) event);
		}

		// Logback object
		else if (clazz.equals("ch.qos.logback.classic.spi.LoggingEventVO")) {
			return fromLogback((LoggingEventVO) event);
		}

		else {
			DialogUtils.showError("Unable to deserialize received log event: class \"" + clazz + "\" is not handled by LogMX.\n"
					+ "At this time, the only supported deserializations are for Log4j v1/v2 and Logback\n"
					+ "(raw text through socket is also supported with a suitable Parser)",
					MainWindow.getInstance());
			return null;
		}
	}

	/**
	 * Displays the missing class using dedicated method (when you know it).
	 * 
	 * @param t
	 *            May be <code>null</code>, in this case nothing happens.
	 */
	public static void reportMissingClass(Throwable t) {
		if (t == null) {
			return;
		}
		t.printStackTrace();
		String str = t.getMessage();
		if (str == null) {
			return;
		}
		Matcher m = CLASS_DESCRIPTOR_PATTERN.matcher(str);
		if (m.matches()) {
			str = m.group(1);
		}
		str = str.replaceAll("/", ".");
		if (str != null) {
			showMissingLibraryDialog(str, true);
		}
	}

	/**
	 * Displays help about the library of a missing class.
	 * 
	 * @param classAdmittedPresent
	 *            The fully qualified name of the class (used to determine the specific library), if <code>null</code>, nothing
	 *            happens.
	 * @param showMissingClass
	 *            Shows/hide the missing class.
	 */
	private static void showMissingLibraryDialog(String classAdmittedPresent, boolean showMissingClass) {
		if (classAdmittedPresent == null) {
			return;
		}
		String log4jV = null;
		int mds = -1;
		String[] downloadURLs = null;
		String[] jars = null;

		if (classAdmittedPresent.startsWith("org.apache.log4j.")) {
			log4jV = "Log4j v1";
			mds = 0;
			downloadURLs = new String[] { "http://logging.apache.org/log4j/1.2/download.html",
					"http://archive.apache.org/dist/logging/log4j", "http://www.google.com/search?q=log4j+v1+download" };
			jars = new String[] { "log4j-1.&lt;minor_version&gt;.jar" };
		} else if (classAdmittedPresent.startsWith("org.apache.logging.log4j.")) {
			log4jV = "Log4j v2";
			mds = 1;
			downloadURLs = new String[] {
					"http://logging.apache.org/log4j/2.x/download.html",
					"http://archive.apache.org/dist/logging/log4j",
					"http://www.google.com/search?q=log4j+v2+download",
			};
			jars = new String[] { "log4j-api-2.&lt;minor_version&gt;.jar", "log4j-core-2.&lt;minor_version&gt;.jar" };
		} else if (classAdmittedPresent.startsWith("ch.qos.logback.") || classAdmittedPresent.startsWith("org.slf4j.")) {
			log4jV = "Logback";
			mds = 1;
			downloadURLs = new String[] { "http://logback.qos.ch/download.html", "http://logback.qos.ch/dist",
					"http://www.slf4j.org/download.html", "http://www.google.com/search?q=logback+download",
					"http://www.google.com/search?q=slf4j+download" };
			jars = new String[] { "logback-classic-&lt;version&gt;.jar", "logback-core-&lt;version&gt;.jar",
					"slf4j-api-&lt;version&gt;.jar" };
		} else {
			DialogUtils.showError("Unable to deserialize received log event: class \"" + classAdmittedPresent + "\" is missing."
							+ "\n\nEither you need to put a JAR in LogMX \"lib\" directory (several JARs may be required),\nor you are "
							+ "trying to receive log events that are not handled by LogMX.\n"
							+ "At this time, the only supported deserializations are for Log4j v1/v2 and Logback\n"
							+ "(raw text through socket is also supported with a suitable Parser)",
					MainWindow.getInstance());
			return;
		}
		String s = (mds != 0) ? "s" : "";
		String these = (mds != 0) ? "these" : "this";

		// Prepare an HTML with download links
		File logmxLibDir = new File(LogMX.getLibDir());
		String logmxLibPath = null;
		try {
			logmxLibPath = logmxLibDir.getCanonicalPath();
		} catch (Exception ex) {
			logmxLibPath = logmxLibDir.getAbsolutePath();
		}
		StringBuilder dlURLs = new StringBuilder(300);
		for (int i = 0; i < downloadURLs.length; i++) {
			String url = downloadURLs[i];
			dlURLs.append("<A href=\"").append(url).append("\">").append(url).append("</A><BR>");
			if (i != downloadURLs.length - 1) {
				dlURLs.append("or<BR>");
			}
		}

		// And specifies the "most common" JAR expected names
		StringBuilder jarNames = new StringBuilder(200);
		for (int i = 0; i < jars.length; i++) {
			jarNames.append('"').append(jars[i]).append('"');
			if (i != jars.length - 1) {
				jarNames.append(", ");
			}
		}

		// Useful if displayed as error dialog
		String msifo = showMissingClass ? "The missing class was: \"" + classAdmittedPresent + "\".<BR><BR>" : "";

		String msg =
				"<HTML>To receive <B>" + log4jV + "</B> serialized logs from a socket, you need to copy " + log4jV + " JAR"
						+ s + " (that you used to generate these logs)<BR>" + "in LogMX directory \"" + logmxLibPath
						+ "\", then restart LogMX.<BR>" + "Using another version of " + log4jV + " JAR" + s
						+ " may lead to error during deserialization.<BR><BR>" + msifo + "If you really can't find "
						+ these + " JAR" + s + ", please try looking here:<BR>" + dlURLs + "<BR>"
						+ "<I>Tip: Commonly, " + these + " JAR" + s + " should be " + jarNames + "</I></HTML>";

		if (showMissingClass) {
			DialogUtils.showWarning(msg, MainWindow.getInstance());
		} else {
			DialogUtils.showInfo(msg, MainWindow.getInstance());
		}
	}

	/**
	 * Deserializes a Log4j v1 serializable-event entry to a LogEntry.
	 * 
	 * @param rec
	 *            An <code>LoggingEvent</code> that was serialized from the emitter using the Log4j socket mechanism.
	 */
	@SuppressWarnings("deprecation")
	private final static ParsedEntry fromLog4jV1(LoggingEvent rec) {
		ParsedEntry jentry = new LogEntry();
		synchronized (DATE_FORMAT) {
			long timeStamp;
			try {
				timeStamp = rec.getTimeStamp();
			} catch (NoSuchMethodError e) {
				timeStamp = rec.timeStamp;
			}
			jentry.setDate(DATE_FORMAT.format(new Date(timeStamp)));
		}
		jentry.setLevel(rec.getLevel().toString());
		jentry.setEmitter(rec.getLoggerName());
		jentry.setThread(rec.getThreadName());

		// Retrieve the message (with the Throwable appended, if any)
		ThrowableInformation thrown = rec.getThrowableInformation();
		if (thrown != null) {
			StringBuilder sb = new StringBuilder(100);
			sb.append(rec.getMessage()).append('\n').append(String.join("\n", thrown.getThrowableStrRep()));
			jentry.setMessage(sb.toString());
		} else {
			jentry.setMessage(String.valueOf(rec.getMessage()));
		}

		return jentry;
	}

	/**
	 * Deserializes a Log4j v2 serializable-event entry to a LogEntry.
	 * 
	 * @param rec
	 *            An <code>Log4jLogEvent</code> that was serialized from the emitter using the Log4j v2 socket mechanism.
	 */
	private final static ParsedEntry fromLog4jV2(LogEvent rec) {
		ParsedEntry jentry = new LogEntry();
		synchronized (DATE_FORMAT) {
			jentry.setDate(DATE_FORMAT.format(new Date(rec.getTimeMillis())));
		}
		jentry.setLevel(rec.getLevel().toString());
		jentry.setEmitter(rec.getLoggerName());
		jentry.setThread(rec.getThreadName());

		// Retrieve the message (with the Throwable appended, if any)
		ThrowableProxy thrown = rec.getThrownProxy();
		if (thrown != null) {
			StringBuilder sb = new StringBuilder(100);
			sb.append(rec.getMessage().getFormattedMessage()).append('\n');
			appendLog4jV2Throwable(thrown, sb);
			jentry.setMessage(sb.toString());
		} else {
			jentry.setMessage(rec.getMessage().getFormattedMessage());
		}

		return jentry;
	}

	private final static void appendLog4jV2Throwable(ThrowableProxy proxy, StringBuilder sb) {
		while (true) {
			sb.append(proxy);
			ExtendedStackTraceElement[] stack = proxy.getExtendedStackTrace();
			if (stack != null) {
				for (ExtendedStackTraceElement element : stack) {
					sb.append("\n\tat ").append(element);
				}
			}
			proxy = proxy.getCauseProxy();
			if (proxy == null) {
				break;
			}
			sb.append("\nCaused by: ");
		}
	}

	private final static void appendLogbackThrowable(IThrowableProxy proxy, StringBuilder sb) {
		while (true) {
			sb.append(proxy.getClassName() + ": " + proxy.getMessage());
			StackTraceElementProxy[] stack = proxy.getStackTraceElementProxyArray();
			if (stack != null) {
				for (StackTraceElementProxy element : stack) {
					sb.append("\n\t").append(element);
				}
			}
			proxy = proxy.getCause();
			if (proxy == null) {
				break;
			}
			sb.append("\nCaused by: ");
		}
	}

	/**
	 * Deserializes a Logback serializable-event entry to a LogEntry.
	 * 
	 * @param rec
	 *            An <code>LoggingEventVO</code> that was serialized from the emitter using the Logback socket mechanism.
	 */
	private final static ParsedEntry fromLogback(LoggingEventVO rec) {
		ParsedEntry jentry = new LogEntry();
		synchronized (DATE_FORMAT) {
			jentry.setDate(DATE_FORMAT.format(new Date(rec.getTimeStamp())));
		}
		jentry.setLevel(rec.getLevel().toString());
		jentry.setEmitter(rec.getLoggerName());
		jentry.setThread(rec.getThreadName());

		// Retrieve the message (with the Throwable appended, if any)
		IThrowableProxy thrown = rec.getThrowableProxy();
		if (thrown != null) {
			StringBuilder sb = new StringBuilder(100);
			sb.append(rec.getFormattedMessage()).append('\n');
			appendLogbackThrowable(thrown, sb);
			jentry.setMessage(sb.toString());
		} else {
			jentry.setMessage(rec.getFormattedMessage());
		}

		return jentry;
	}

	/**
	 * Is Log4j (v1) deserialization available?
	 * 
	 * @return <code>true</code> is Log4j (v1) deserialization is available.
	 */
	public final static boolean isLog4jV1Available() {
		try {
			Class<?> clazz = Class.forName("org.apache.log4j.spi.LoggingEvent");
			if (clazz != null) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * Is Log4j v2 deserialization available?
	 * 
	 * @return <code>true</code> is Log4j v2 deserialization is available.
	 */
	public final static boolean isLog4jV2Available() {
		try {
			Class<?> clazz = Class.forName("org.apache.logging.log4j.core.impl.Log4jLogEvent");
			Class<?> clazz2 = Class.forName("org.apache.logging.log4j.Logger");
			if (clazz != null && clazz2 != null) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * Is Logback deserialization available?
	 * 
	 * @return <code>true</code> is Logback deserialization is available.
	 */
	public final static boolean isLogbackAvailable() {
		try {
			Class<?> clazz = Class.forName("ch.qos.logback.classic.spi.LoggingEventVO");
			Class<?> clazz2 = Class.forName("ch.qos.logback.core.Appender");
			Class<?> clazz3 = Class.forName("org.slf4j.Logger");
			if (clazz != null && clazz2 != null && clazz3 != null) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * Shows a help dialog to download the missing JARs for Log4j v1.
	 */
	public final static void showLog4jV1Help() {
		showMissingLibraryDialog("org.apache.log4j.spi.LoggingEvent", false);
	}

	/**
	 * Shows a help dialog to download the missing JARs for Log4j v2.
	 */
	public final static void showLog4jV2Help() {
		showMissingLibraryDialog("org.apache.logging.log4j.core.impl.Log4jLogEvent", false);
	}

	/**
	 * Shows a help dialog to download the missing JARs for Logback.
	 */
	public final static void showLogbackHelp() {
		showMissingLibraryDialog("ch.qos.logback.classic.spi.LoggingEventVO", false);
	}
}
