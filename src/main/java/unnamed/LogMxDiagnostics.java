/*
 * Health of the program's internal logs, which give most of the data of a health report: whether
 * logs are enabled, the global and internal log levels, the log file and whether STDOUT/STDERR go
 * to the logs (the six checks shown by HealthReportDialog, in this order), with a hint in notes
 * when some data is missing. Also sends the enhancement ideas typed in the BugReportDialog: the
 * text alone (and the optional e-mail) is zipped and uploaded like a health report.
 */
package unnamed;

import com.tortaria.logmx.LogMXMain;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.log.StdStreamRedirect;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;

public final class LogMxDiagnostics {

	/** Logger name prefix of the program's own logs (see AppLogger) */
	static final String INTERNAL_LOGGER = "com.tortaria.logmx";

	private final BugReportDialog owner;

	public LogMxDiagnostics(final BugReportDialog owner) {
		this.owner = owner;
	}

	/**
	 * Checks the internal logs configuration.
	 * @return the report, one check per item of HealthReportDialog
	 */
	public static HealthReport collectStatus() {
		final HealthReport report = new HealthReport();
		final StringBuilder notes = new StringBuilder();
		final boolean enabled = LogMXMain.getInstance().hasLoggingConfig();

		// (1) Logs enabled
		if (enabled) {
			set(report.firstCheck, CheckLevel.OK, "enabled");
		}
		else {
			set(report.firstCheck, CheckLevel.KO, "disabled");
			notes.append("- Enable internal logs: set INTERNAL_LOGGING=1 in file \"")
				.append(AppUtils.getStartupConfigFile().getAbsolutePath())
				.append("\", then restart the program and reproduce the issue.\n");
		}

		// (2) Global level, (3) internal level
		final LogManager logManager = LogManager.getLogManager();
		checkLevel(report.secondCheck, enabled ? logManager.getLogger("") : null, notes, "global");
		checkLevel(report.thirdCheck, enabled ? Logger.getLogger(INTERNAL_LOGGER) : null, notes, "internal");

		// (4) Log file
		final String pattern = enabled ? logManager.getProperty("java.util.logging.FileHandler.pattern") : null;
		if (!enabled) {
			set(report.fourthCheck, CheckLevel.KO, "logs disabled");
		}
		else if (pattern == null || pattern.trim().length() == 0 || !hasFileHandler(logManager)) {
			set(report.fourthCheck, CheckLevel.KO, "no log file configured");
			notes.append("- Send logs to a file: add java.util.logging.FileHandler to \"handlers\" in file \"config/logging.properties\".\n");
		}
		else {
			final List<File> files = findLogFiles();
			if (files.isEmpty()) {
				set(report.fourthCheck, CheckLevel.WARNING, "not found: " + resolvePattern(pattern, "0"));
			}
			else {
				set(report.fourthCheck, CheckLevel.OK, files.get(0).getAbsolutePath()
					+ (files.size() > 1 ? " (+" + (files.size() - 1) + " more)" : ""));
			}
		}

		// (5) STDOUT, (6) STDERR: both are redirected together
		final CheckLevel stdLevel;
		final String stdMessage;
		if (StdStreamRedirect.isRedirected()) {
			stdLevel = CheckLevel.OK;
			stdMessage = "redirected to logs";
		}
		else {
			final String reason = StdStreamRedirect.getRedirectReason();
			stdLevel = enabled ? CheckLevel.WARNING : CheckLevel.KO;
			stdMessage = "not redirected to logs" + (reason != null ? " (" + reason + ")" : "");
		}
		set(report.fifthCheck, stdLevel, stdMessage);
		set(report.sixthCheck, stdLevel, stdMessage);

		report.notes = (notes.length() == 0 ? null : notes.toString());
		return report;
	}

	/**
	 * Sends the given ideas to the report server, on a separate thread.
	 */
	public final void sendEnhancement(final String text, final String email) {
		owner.setCursor(GuiUtils.WAIT_CURSOR);
		new Thread(() -> {
			File zipFile = null;
			try {
				zipFile = File.createTempFile("LogMX_Enhancement_", ".zip");
				zipFile.deleteOnExit();
				try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
					HealthReportWriter.writeTextEntry(zip, "enhancement.txt",
						"E-mail: " + email + "\n\n" + text + "\n");
				}
				new BugReportUploader(owner, new BugReportProgressListener(owner)).submitReport(zipFile.getAbsolutePath());
			}
			catch (final Exception ex) {
				ex.printStackTrace();
				DialogUtils.showError("Error while sending your idea(s):\n\n" + AppUtils.describeException(ex), owner);
			}
			finally {
				if (zipFile != null) {
					zipFile.delete();
				}
				SwingUtilities.invokeLater(() -> owner.setCursor(GuiUtils.DEFAULT_CURSOR));
			}
		}, "LogMX_EnhancementUploader").start();
	}

	//---------------------------------------------------------------------

	/**
	 * Lists the existing internal log files (all generations) named by the FileHandler pattern.
	 */
	static List<File> findLogFiles() {
		final List<File> files = new ArrayList<File>();
		final String pattern = LogManager.getLogManager().getProperty("java.util.logging.FileHandler.pattern");
		if (pattern == null || pattern.trim().length() == 0) {
			return files;
		}
		final File sample = new File(resolvePattern(pattern.trim(), "\u0000"));
		final File dir = sample.getAbsoluteFile().getParentFile();
		if (dir == null || !dir.isDirectory()) {
			return files;
		}
		// %g and %u become any number, e.g. "LogMX%g.log" matches LogMX0.log, LogMX1.log...
		final Pattern namePattern = Pattern.compile(
			Pattern.quote(sample.getName()).replace("\u0000", "\\E\\d+\\Q") + "(\\.\\d+)?");
		final File[] children = dir.listFiles();
		if (children != null) {
			for (final File f : children) {
				if (f.isFile() && !f.getName().endsWith(".lck") && namePattern.matcher(f.getName()).matches()) {
					files.add(f);
				}
			}
		}
		return files;
	}

	/**
	 * Replaces the tokens of a java.util.logging FileHandler pattern (%h, %t, %%, and %g/%u with
	 * the given number text).
	 */
	private static String resolvePattern(final String pattern, final String number) {
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			final char c = pattern.charAt(i);
			if (c == '/') {
				sb.append(File.separatorChar);
			}
			else if (c == '%' && i + 1 < pattern.length()) {
				final char t = pattern.charAt(++i);
				switch (t) {
					case 'h': sb.append(System.getProperty("user.home")); break;
					case 't': sb.append(System.getProperty("java.io.tmpdir")); break;
					case 'g':
					case 'u': sb.append(number); break;
					case '%': sb.append('%'); break;
					default: sb.append('%').append(t); break;
				}
			}
			else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static boolean hasFileHandler(final LogManager logManager) {
		final String handlers = logManager.getProperty("handlers");
		return handlers != null && handlers.contains("java.util.logging.FileHandler");
	}

	/**
	 * A level finer than or equal to INFO gives enough data; WARNING and SEVERE give little, OFF
	 * (or disabled logs) none.
	 */
	private static void checkLevel(final CheckResult result, Logger logger, final StringBuilder notes, final String name) {
		if (logger == null) {
			set(result, CheckLevel.KO, "logs disabled");
			return;
		}
		Level level = null;
		while (logger != null && (level = logger.getLevel()) == null) {
			logger = logger.getParent();
		}
		if (level == null || level == Level.OFF) {
			set(result, CheckLevel.KO, level == null ? "unknown" : level.getName());
			notes.append("- Set the ").append(name).append(" log level to INFO or finer in file \"config/logging.properties\".\n");
		}
		else if (level.intValue() > Level.INFO.intValue()) {
			set(result, CheckLevel.WARNING, level.getName());
			notes.append("- Set the ").append(name).append(" log level to INFO or finer in file \"config/logging.properties\".\n");
		}
		else {
			set(result, CheckLevel.OK, level.getName());
		}
	}

	private static void set(final CheckResult result, final CheckLevel status, final String message) {
		result.status = status;
		result.message = message;
	}
}
