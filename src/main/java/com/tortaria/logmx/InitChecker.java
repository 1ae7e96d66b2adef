/*
 * Runs once in the background after startup, started last by execute once files are queued for
 * opening. After a two-second pause it adds missing startup properties. When
 * AppConfig.lastLogMXVersion is below 6000000, it rewrites the startup configuration file so that
 * any INTERNAL_LOGGING line becomes INTERNAL_LOGGING=1. Then, in GUI mode only, it shows the
 * expired-evaluation message, checks for updates when enabled, and warns when the UI font cannot
 * draw the script of the default locale's language.
 */
package com.tortaria.logmx;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.PathUtils;
import com.tortaria.logmx.util.WritingSystemSamples;
import com.tortaria.logmx.util.gui.ConfirmDialog;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.regex.Pattern;

import unnamed.MainWindow;

/**
 * Background thread performing post-startup checks.
 */
final class InitChecker extends Thread
{
	private LogMXMain app;

	InitChecker(LogMXMain logMxMain, String s) {
		super(s);
		this.app = logMxMain;
	}

	@Override
	public final void run() {
		try {
			// An interrupt only cuts the pause short; the checks below still run.
			Thread.sleep(2000);
		}
		catch (InterruptedException exception) {
		}

		CommandLine.addMissingStartupProperties();

		// Set INTERNAL_LOGGING=1 in the startup configuration file
		if (AppConfig.lastLogMXVersion < 6000000) {
			final String value = "1";
			final String key = "INTERNAL_LOGGING";
			Writer writer = null;
			BufferedReader reader = null;
			try {
				// Generated regex = "^\s*INTERNAL_LOGGING\s*=.*$"
				final Pattern generatedPattern = Pattern.compile("^\\s*\\Q" + key + "\\E\\s*=.*$");
				final StringBuilder sb = new StringBuilder(10240);
				final File startupProperties = AppUtils.getStartupConfigFile();

				// The whole file is read into memory before it is reopened for writing, because
				// FileWriter truncates the file when it opens it.
				reader = new BufferedReader(new FileReader(startupProperties));
				String line;
				while ((line = reader.readLine()) != null) {
					// Only matching lines are replaced and all others are kept, but every line is
					// written back with CRLF endings; if no line matches, no INTERNAL_LOGGING
					// entry is added.
					if (generatedPattern.matcher(line).matches()) line = key + "=" + value;
					sb.append(line).append("\r\n");
				}

				PathUtils.closeQuietly(reader);

				writer = new BufferedWriter(new FileWriter(startupProperties));
				writer.write(sb.toString());
				writer.flush();
				PathUtils.closeQuietly(writer);
			}
			catch (Exception e) { // ignore errors (it's not critical)
				e.printStackTrace();
			}
			finally {
				PathUtils.closeQuietly(reader);
				PathUtils.closeQuietly(writer);
			}
		}

		if (!app.consoleMode) {
			// Alert on expired 30-day trial period
			if (CommandLine.isEvaluationExpired()) {
				MainWindow.getInstance().getStatusBar().startRotation();

				DialogUtils.showInfoHtml(
						"Your 30-day evaluation period is over.<BR>Please purchase a license at <A href=\"http://www.vendor.example\">http://www.vendor.example</A>.",
						MainWindow.getInstance());
			}

			if (AppConfig.checkForNewVersion) {
				CommandLine.checkUpdateIfDue(false);
			}

			if (AppConfig.checkFontOKForLocale) {
				final String localeIso3Language;
				try {
					localeIso3Language = Locale.getDefault().getISO3Language();
				}
				catch (MissingResourceException e) {
					e.printStackTrace();
					// If the locale has no three-letter language code, the font check is skipped
					// and the thread ends.
					return;
				}

				// Index of the writing system sample for the current language
				final int index;
				// Both ISO 639-2 codes are accepted for Chinese (chi, zho) and Greek (gre, ell).
				if (localeIso3Language.equals("chi") || localeIso3Language.equals("zho")) {
					index = 3;
				}
				else if (localeIso3Language.equals("jpn")) {
					index = 4;
				}
				else if (localeIso3Language.equals("kor")) {
					index = 5;
				}
				else if (localeIso3Language.equals("gre") || localeIso3Language.equals("ell")) {
					index = 1;
				}
				else if (localeIso3Language.equals("rus")) {
					index = 2;
				}
				else if (localeIso3Language.equals("heb")) {
					index = 6;
				}
				else if (localeIso3Language.equals("ara")) {
					index = 7;
				}
				else { // We cover only the usual cases for now
					return;
				}

				// canDisplayUpTo returns -1 only when the font can draw every character of the
				// sample; any other value is the index of the first character it cannot draw.
				if (AppConfig.uiFont.canDisplayUpTo(WritingSystemSamples.samples[index]) != -1) {
					final String scriptName = WritingSystemSamples.scriptNames[index];

					final String s = "It seems that you are using " + scriptName + " alphabet but the current LogMX font"
							+ "\ndoesn't support all characters of this alphabet.\n"
							+ "Please go to menu \"Tools\", \"Options\", \"Encoding\", and choose another font.";

					final ConfirmDialog selector = new ConfirmDialog(MainWindow.getInstance(), s,
							"LogMX font", false, false,
							GuiUtils.WARNING_ICON);

					selector.showAndGetResult();
					// Ticking don't-ask-again clears the flag, so this check is skipped while the
					// flag stays false.
					if (selector.isDontAskAgainSelected()) AppConfig.checkFontOKForLocale = false;
				}
			}
		}
	}
}
