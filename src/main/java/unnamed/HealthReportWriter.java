/*
 * Builds the health report sent with a bug (or saved by the user): a ZIP file holding the bug
 * description and e-mail, the Java/OS versions and system properties, the status of the internal
 * logs, the program's preferences and its internal log files. No password is written: the
 * settings that hold them (user accounts, proxy, SMTP) are left out and the passwords of URLs
 * ("user:password@host") are masked.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.LogMX;
import com.tortaria.logmx.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class HealthReportWriter {

	/** Preferences holding passwords: never written */
	private static final String[] SECRET_KEYS = { "userAccounts", "proxySettings", "smtpSettings" };

	/** Password part of an URL, e.g. "ftp://user:secret@host" */
	private static final Pattern URL_PASSWORD = Pattern.compile("([a-zA-Z][a-zA-Z0-9+.-]*://[^/:@\\s;]*):[^@/\\s;]*@");

	/** Configuration files copied (besides the preferences file) */
	private static final String[] CONFIG_FILES = { "parsers.properties", "managers.properties", "logging.properties" };

	/**
	 * Writes the report.
	 * @param description bug description given by the user
	 * @param email e-mail given by the user (may be empty)
	 * @param path path of the ZIP file to write, or null for a temporary file
	 * @return path of the written ZIP file
	 */
	public final String createReport(final String description, final String email, final String path) throws IOException {
		final File file;
		if (path == null) {
			file = File.createTempFile("LogMX_HealthReport_", ".zip");
			file.deleteOnExit();
		}
		else {
			file = new File(path);
		}

		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {

			// Bug description
			writeTextEntry(zip, "bug.txt",
				"Date: " + new Date() + "\nE-mail: " + email + "\n\n" + description + "\n");

			// Java, OS, system properties, internal logs status
			writeTextEntry(zip, "system.txt", describeSystem());

			// Preferences, without passwords
			final String configFilePath = AppConfig.getConfigFilePath();
			final Properties prefs = AppConfig.getConfigProperties();
			if (prefs != null) {
				final StringBuilder sb = new StringBuilder();
				for (final Map.Entry<String, String> e : sortedProperties(prefs).entrySet()) {
					if (isSecret(e.getKey())) {
						continue;
					}
					sb.append(e.getKey()).append('=').append(maskPasswords(e.getValue())).append('\n');
				}
				writeTextEntry(zip, "config/" + (configFilePath == null ? "logmx.properties" : new File(configFilePath).getName()), sb.toString());
			}
			final File configDir = configFilePath == null ? new File(LogMX.getAppDirectory()) : new File(configFilePath).getAbsoluteFile().getParentFile();
			for (final String name : CONFIG_FILES) {
				final File f = new File(configDir, name);
				if (f.isFile()) {
					writeTextEntry(zip, "config/" + name,
						maskPasswords(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
				}
			}
			final File startupConf = AppUtils.getStartupConfigFile();
			if (startupConf.isFile()) {
				writeTextEntry(zip, "config/" + startupConf.getName(),
					maskPasswords(new String(Files.readAllBytes(startupConf.toPath()), StandardCharsets.UTF_8)));
			}

			// Internal log files
			for (final File f : LogMxDiagnostics.findLogFiles()) {
				zip.putNextEntry(new ZipEntry("logs/" + f.getName()));
				try (InputStream in = new FileInputStream(f)) {
					final byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						zip.write(buf, 0, n);
					}
				}
				zip.closeEntry();
			}
		}

		return file.getAbsolutePath();
	}

	//---------------------------------------------------------------------

	static void writeTextEntry(final ZipOutputStream zip, final String name, final String text) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}

	private static String describeSystem() {
		final StringBuilder sb = new StringBuilder();
		sb.append("Java: ").append(System.getProperty("java.version")).append(" (")
			.append(System.getProperty("java.vendor")).append(", ")
			.append(System.getProperty("java.vm.name")).append(")\n");
		sb.append("OS: ").append(System.getProperty("os.name")).append(' ')
			.append(System.getProperty("os.version")).append(" (")
			.append(System.getProperty("os.arch")).append(")\n");
		final Runtime rt = Runtime.getRuntime();
		sb.append("Memory: max=").append(AppUtils.formatBytes(rt.maxMemory(), true))
			.append(", total=").append(AppUtils.formatBytes(rt.totalMemory(), true))
			.append(", free=").append(AppUtils.formatBytes(rt.freeMemory(), true)).append('\n');

		sb.append("\nInternal logs:\n");
		final HealthReport status = LogMxDiagnostics.collectStatus();
		final CheckResult[] checks = { status.firstCheck, status.secondCheck, status.thirdCheck,
			status.fourthCheck, status.fifthCheck, status.sixthCheck };
		final String[] captions = { "Logs enabled", "Logs level (global)", "Logs level (internal)",
			"Logs file", "Standard out", "Standard err" };
		for (int i = 0; i < checks.length; i++) {
			sb.append("  ").append(captions[i]).append(": ").append(checks[i].status)
				.append(" (").append(checks[i].message).append(")\n");
		}

		sb.append("\nSystem properties:\n");
		for (final Map.Entry<String, String> e : sortedProperties(System.getProperties()).entrySet()) {
			if (isSecret(e.getKey())) {
				continue;
			}
			sb.append("  ").append(e.getKey()).append('=').append(maskPasswords(e.getValue())).append('\n');
		}
		return sb.toString();
	}

	private static Map<String, String> sortedProperties(final Properties props) {
		final Map<String, String> sorted = new TreeMap<String, String>();
		for (final String key : props.stringPropertyNames()) {
			sorted.put(key, props.getProperty(key));
		}
		return sorted;
	}

	private static boolean isSecret(final String key) {
		for (final String secret : SECRET_KEYS) {
			if (secret.equals(key)) {
				return true;
			}
		}
		return key.toLowerCase().contains("password");
	}

	private static String maskPasswords(final String text) {
		return text == null ? null : URL_PASSWORD.matcher(text).replaceAll("$1:****@");
	}
}
