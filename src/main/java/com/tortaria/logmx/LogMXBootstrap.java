package com.tortaria.logmx;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.MacOsIntegration;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;

import javax.swing.JOptionPane;

import unnamed.ProxyManager;
import unnamed.UiHelper;
import unnamed.ValidationException;

/**
 * Boot-time helper tasks for {@link LogMX}.
 */
public final class LogMXBootstrap
{
	/** Number of trailing characters removed from a class-folder path. */
	private static final int CLASS_DIR_SUFFIX_LENGTH = 8;
	/** Base number of trailing characters removed from a jar path. */
	private static final int JAR_DIR_SUFFIX_LENGTH = 13;

	protected static void initServices(String picsPath, String lnfPath, String configPath) {
		final String installDir = LogMX.getBaseDirectory();

		// Initialize resource loader
		UiHelper.setPicsPath(installDir + picsPath);
		UiHelper.setLnfPath(installDir + lnfPath);
		UiHelper.applyLookAndFeel();

		// Init the proxy manager
		ProxyManager.buildProxyCache();
		// Loading user preferences
		AppConfig.loadConfiguration(installDir + configPath);

		/*
		 * Install default CTRL-A keystroke for all standard text components
		 * by default
		 */
		GuiUtils.installSelectAllKeys();
		/* Install default HOME / END keystrokes for shortcuts */
		GuiUtils.installHomeEndKeys();

		// Configure the Dock icon under Macs
		MacOsIntegration.setDockIcon();
	}

	protected static void configureSystemProperties() {
		MacOsIntegration.setQuitStrategy();
		MacOsIntegration.setAboutHandler();
		MacOsIntegration.setPreferencesHandler();

		// Set MacOS application name
		try {
			System.setProperty("com.apple.mrj.application.apple.menu.about.name", "LogMX v6.0.0");
		}
		catch (RuntimeException e) {
			System.err.println("Error while setting MacOS application name:" + e);
			e.printStackTrace();
		}

		// Disable the Direct3D rendering pipeline
		try {
			System.setProperty("sun.java2d.d3d", "false");
		}
		catch (RuntimeException e) {
			System.err.println("Error while setting sun.java2d.d3d:" + e);
			e.printStackTrace();
		}
	}

	/**
	 * Retrieve current LogMX directory from the location of the LogMX class
	 * (class folder or jar file).
	 *
	 * @return LogMX current directory
	 */
	protected static String getInstallDirectory() {
		try {
			final String expectedClassName = new LogMX().getClass().getName().replaceAll("\\.", "/") + ".class";

			final URL classUrl = ClassLoader.getSystemResource(expectedClassName);
			if (classUrl == null) {
				throw new Exception("Unable to get SystemResource for \"" + expectedClassName + "\"");
			}
			int urlType = 0, URL_TYPE_RESOURCE = 0, URL_TYPE_JAR = 1;

			final String urlString = classUrl.toString();
			final boolean winCaseDetected;
			if (urlString.startsWith("file:")) {
				urlType = URL_TYPE_RESOURCE;
				winCaseDetected = false;
			}
			else if (urlString.startsWith("jar:")) {
				urlType = URL_TYPE_JAR;

				winCaseDetected = AppUtils.isWindowsOs() && urlString.indexOf("file://") != -1;
				if (AppUtils.isMacOs() && "true".equals(System.getProperty("LogMXMacOSNativeApp"))) {
					LogMXMain.getInstance().configureConsole(true);
				}
			}
			else {
				throw new Exception("Unable to get URL type for \"" + urlString + "\"");
			}

			String resourceName = URLDecoder.decode(classUrl.getPath(), "UTF-8");
			// Make the path absolute
			resourceName = (new File(resourceName)).getAbsolutePath();
			// Use '/' as separator
			resourceName = resourceName.replaceAll("\\\\", "/");
			/* Restore the double slash of 'file://' if it was lost */
			if (winCaseDetected && resourceName.indexOf("file://") == -1 && resourceName.indexOf("file:/") != -1) {
				resourceName = resourceName.replaceFirst("file:/", "file://");
			}

			final int classNameIndex = resourceName.indexOf(expectedClassName);
			if (classNameIndex == -1) {
				throw new Exception("Unable to find \"" + expectedClassName + "\" in resource \"" + resourceName + "\"");
			}

			String classPath = resourceName.substring(0, classNameIndex);
			if (urlType == URL_TYPE_RESOURCE) {
				classPath = classPath.substring(0, classPath.length() - CLASS_DIR_SUFFIX_LENGTH);
			}
			else { // URL_TYPE_JAR

				final String prefix = winCaseDetected ? "file:" : "file:/";
				final int separatorIndex = classPath.indexOf(prefix);
				if (separatorIndex == -1) {
					throw new Exception("Unable to find \"" + prefix + "\" in resource \"" + classPath + "\"");
				}
				classPath = classPath.substring(separatorIndex + prefix.length());
				// Non-Windows paths need a leading '/'
				if (!AppUtils.isWindowsOs()) {
					classPath = "/" + classPath;
				}
				classPath = classPath.substring(0, classPath.length() - (JAR_DIR_SUFFIX_LENGTH + 2));
			}

			classPath = classPath.replaceAll("/", "\\" + File.separator);
			return classPath;
		}
		catch (Throwable throwable) {
			JOptionPane.showMessageDialog(null, "Unable to get LogMX directory, due to:"
					+ "\n" + throwable.getClass().getName() + ": " + throwable.getMessage()
					+ "\n\n"
					+ "However, LogMX will start considering it was launched from its parent directory."
					+ "\n(if it doesn't work, please re-start LogMX from its parent directory)",
					"LogMX boot error", JOptionPane.ERROR_MESSAGE);
			return "." + File.separator;
		}
	}

	protected static void runStartupCheck() {
		try {
			throw new ValidationException();
		}
		catch (Exception exception) {
			return; // quiet all errors
		}
	}
}
