package com.tortaria.logmx;

import java.io.File;

import unnamed.ErrorCodeException;

/**
 * Start class: boots the program and knows the folders of the installation.
 */
public final class LogMX
{
	/** Folder of the images, under the base folder */
	private static final String PICS_DIR = "pics/";
	/** Folder of the look and feel images, under the base folder */
	private static final String LNF_DIR = "pics/lnf/";
	/** Folder of the configuration files, under the base folder */
	private static final String CONFIG_DIR = "config/";
	/** Folder of the help pages, under the base folder */
	private static final String HELP_DIR = "help/";
	/** Folder of the libraries, under the base folder */
	private static final String LIB_DIR = "lib/";

	/** Base folder of the installation (ends with a separator) */
	private static String baseDirectory = null;

	public LogMX() {
	}

	public static void main(String[] args) throws Exception {
		LogMXBootstrap.configureSystemProperties();
		try {
			LogMXMain.start2(args);
			baseDirectory = LogMXBootstrap.getInstallDirectory();
			LogMXBootstrap.initServices(PICS_DIR, LNF_DIR, CONFIG_DIR);
			LogMXMain.getInstance().execute();
		}
		catch (ErrorCodeException e) {
			System.exit(e.getCode());
		}
	}

	/**
	 * @return Base folder of the installation, ending with a separator
	 */
	public static String getBaseDirectory() {
		if (baseDirectory == null) {
			baseDirectory = LogMXBootstrap.getInstallDirectory();
		}
		return baseDirectory;
	}

	/**
	 * @return Configuration folder, ending with a separator
	 */
	public static String getAppDirectory() {
		return getBaseDirectory() + CONFIG_DIR.replace('/', File.separatorChar);
	}

	/**
	 * @return Help pages folder, ending with a separator
	 */
	public static String getHelpDir() {
		return getBaseDirectory() + HELP_DIR.replace('/', File.separatorChar);
	}

	/**
	 * @return Libraries folder, ending with a separator
	 */
	public static String getLibDir() {
		return getBaseDirectory() + LIB_DIR.replace('/', File.separatorChar);
	}

	/**
	 * @return User's current directory
	 */
	public static String getUserDir() {
		return System.getProperty("user.dir");
	}
}
