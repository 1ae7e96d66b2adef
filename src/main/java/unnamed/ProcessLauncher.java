package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tortaria.logmx.business.ExternalApp;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.log.AppLogger;

public final class ProcessLauncher {

	private static final AppLogger LOG = AppLogger.getLogger("EAP");

	// Matches arguments like /c ""mycmd.bat %f"":
	// group 1 is the part before the doubly-quoted part, group 2 is the doubly-quoted part
	private static final Pattern quotedArgPattern = Pattern.compile("([^\"]+?)\\s*(\"\".*\"\")\\s*");

	/**
	 * Starts an external app, replacing %e with the log entry and %f with the file in its arguments
	 */
	public static final void launch(final ExternalApp app, final LogEntry entry, final String file) throws Exception {
		List<String> params;

		if (app.arguments == null) {
			params = new ArrayList<String>(1);
		} else {
			// special handling for cmd.exe on Windows
			final Matcher matcher = quotedArgPattern.matcher(app.arguments);
			boolean mustNotParse = (app.path.toLowerCase().equals("cmd.exe") || app.path.toLowerCase().equals("cmd"))
				&& AppUtils.isWindowsOs()
				&& matcher.matches();

			if (mustNotParse) {
				// keep the doubly-quoted part as a single argument
				params = new ArrayList<String>(2);
				params.add(matcher.group(1));
				params.add(matcher.group(2));
			} else {
				params = AppUtils.splitArguments(app.arguments);
			}

			final String entryEscaped;
			if (entry != null) {
				entryEscaped = Matcher.quoteReplacement(entry.toString());
			} else
				entryEscaped = null;

			final String fileEscaped;
			if (file != null) {
				fileEscaped = Matcher.quoteReplacement(file);
			} else
				fileEscaped = null;

			// loop on all params and replace variables with
			// corresponding escaped values, so that '$' and '\'
			// are taken literally by replaceAll
			int currIdx = 0;
			for (String arg : params) {
				if (entry != null)
					arg = arg.replaceAll("%e", entryEscaped);
				if (file != null)
					arg = arg.replaceAll("%f", fileEscaped);
				params.set(currIdx++, arg);
			}
		}

		File workingDirectory = null;
		if (app.workingDir != null && app.workingDir.trim().length() != 0)
			workingDirectory = new File(app.workingDir);
		// the command comes first
		params.add(0, app.path);

		if (LOG.isLoggable(Level.FINER))
			LOG.finer("Starting app with params " + params);

		// start external app
		ProcessBuilder processBuilder = new ProcessBuilder(params);
		processBuilder.directory(workingDirectory).start();
	}
}
