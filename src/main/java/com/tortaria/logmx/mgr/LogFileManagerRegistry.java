package com.tortaria.logmx.mgr;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.mgr.managers.FTPDirectoryManager;
import com.tortaria.logmx.mgr.managers.FTPFileManager;
import com.tortaria.logmx.mgr.managers.FTPSDirectoryManager;
import com.tortaria.logmx.mgr.managers.FTPSFileManager;
import com.tortaria.logmx.mgr.managers.HTTPFileManager;
import com.tortaria.logmx.mgr.managers.HTTPSFileManager;
import com.tortaria.logmx.mgr.managers.ExcludedManagerB;
import com.tortaria.logmx.mgr.managers.ExportResultManager;
import com.tortaria.logmx.mgr.managers.LocalDirectoryManager;
import com.tortaria.logmx.mgr.managers.LocalFileManager;
import com.tortaria.logmx.mgr.managers.MergedFilesManager;
import com.tortaria.logmx.mgr.managers.SCPFileManager;
import com.tortaria.logmx.mgr.managers.SFTPDirectoryManager;
import com.tortaria.logmx.mgr.managers.SFTPFileManager;
import com.tortaria.logmx.mgr.managers.SMBDirectoryManager;
import com.tortaria.logmx.mgr.managers.SMBFileManager;
import com.tortaria.logmx.mgr.managers.SocketManager;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.ResourceClassLoader;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MainWindow;
import unnamed.ValidationException;

public final class LogFileManagerRegistry {
  /**
   * Map of managers available by manager index.
   */
  private Map<Integer, ManagerEntry> managersByIndex = new LinkedHashMap<Integer, ManagerEntry>(20);
  private int localManagerIndex = 0;
  private static LogFileManagerRegistry instance = null;

  private static final Class<?> baseManagerClass = LogFileManager.class;
  private static final Class<?> excludedManagerClassOne = ExcludedManagerB.class;
  private static final Class<?> excludedManagerClassTwo = MergedFilesManager.class;
  private static final Class<?> excludedManagerClassThree = ExportResultManager.class;

  private static Pattern protocolPattern = Pattern.compile("^(.*?)://.*$"); 
  private static Pattern directoryPattern =
    Pattern.compile("^(.+-)?dir$", Pattern.CASE_INSENSITIVE);
  
  public static final String[] builtinManagerNames = new String[] {
      LocalFileManager.class.getName(),
      LocalDirectoryManager.class.getName(),
      SFTPFileManager.class.getName(),
      SFTPDirectoryManager.class.getName(),
      FTPFileManager.class.getName(),
      FTPDirectoryManager.class.getName(),
      FTPSFileManager.class.getName(),
      FTPSDirectoryManager.class.getName(),
      SocketManager.class.getName(),
      SCPFileManager.class.getName(),
      HTTPFileManager.class.getName(),
      HTTPSFileManager.class.getName(),
      SMBFileManager.class.getName(),
      SMBDirectoryManager.class.getName(),
      };
  
  private static final List<String> protocolNames = new ArrayList<String>(12);
  
  private static final Pattern directorySuffixPattern =
    Pattern.compile("^(.*)-dir$", Pattern.CASE_INSENSITIVE);
  
  private LogFileManagerRegistry() {
    loadManagers();
  }
  
  /**
   * Singleton constructor.
   * @return a valid LogFileManagerRegistry
   */
  public static synchronized LogFileManagerRegistry getInstance() {
    if (instance == null) {
      instance = new LogFileManagerRegistry();
    }
    return instance;
  }
  
  /**
   * Loads all available managers from properties.
   */
  @SuppressWarnings("unchecked")
  public final synchronized void loadManagers() {
    managersByIndex.clear();
    /* Load all Managers. */
    Class<? extends LogFileManager> managerClass = null;
    LogFileManager manager;
    int managerIndex = 0;
    int possibleLocalManagerIndex = -1;
    localManagerIndex = -1;
    // for each defined manager, load it
    for (String managerName : AppConfig.managers) {
      managerClass = (Class<? extends LogFileManager>) loadManagerClass(managerName);
      if (managerClass == null) {
        continue;
      }
      /* instantiate the manager (basic validation) */
      if ((manager = instantiateManager(managerClass)) == null) {
        continue;
      }
      if (! isValidManager(manager)) {
      	continue;
      }
      /* All OK. */
      ManagerEntry entry = new ManagerEntry(managerClass, manager, managerIndex);
      managersByIndex.put(managerIndex, entry);
      if (LocalFileManager.class.getName().equals(managerClass.getName())) {
        localManagerIndex = managerIndex;
      } else if (LocalFileManager.class.isAssignableFrom(managerClass)) {
      	possibleLocalManagerIndex = managerIndex;
      }
      managerIndex++;
    }
    
    if (localManagerIndex == -1) {
      localManagerIndex = possibleLocalManagerIndex;
    }
  }
  
  /**
   * Opens a LogFileManager for the specified URL.
   * @param logURL  URL to find the manager for.
   * @return	a new instance of LogFileManager for the specified URL.
   * @throws Exception if unable to find a manager (no appropriate manager found).
   */
  public final synchronized LogFileManager openManager(String logURL) throws Exception {
    ManagerEntry entry = findEntryForUrl(logURL);
    Class<? extends LogFileManager> managerClass = entry.getManagerClass();
    LogFileManager manager = instantiateManagerClass(managerClass);
    if (manager == null) {
      throw new Exception("Unable to initialize manager");
    }
    String urlPattern = "[ERROR: no URL pattern specified by Manager]";
    try {
      /* Instantiate new LogURL object from templates. */
      LogURL newLog = (LogURL) manager.getTemplateLogURL().clone();
      /* Get URL pattern from manager. */
      urlPattern = manager.getURLPattern();
      /* Fill LogURL with URL substrings. */
      UrlPatterns.matchUrl(newLog, urlPattern, logURL);
      /* Initialize manager with LogURL. */
      manager.init(newLog, logURL);
		} catch (IOException e) {
      e.printStackTrace();
      DialogUtils.showWarning(
          "Unable to initialize manager [" + managerClass.getName()
          + "] for URL \"" + logURL + "\".\n"
          + AppUtils.describeException(e), MainWindow.getInstance());
      throw e;
		} catch (Exception e) {
      e.printStackTrace();
      DialogUtils.showWarning(
          "Unable to initialize manager [" + managerClass.getName()
          + "] for URL \"" + logURL + "\".\n"
          + "This may be an invalid URL for this Manager. "
          + "It only supports this format:\n\n" + urlPattern + "\n\n"
          + AppUtils.describeException(e), MainWindow.getInstance());
      throw e;
		}
    return manager;
  }
  
  /**
   * Retrieves ManagerEntry which need to be used for the specified URL.
   * Based on the protocol specified in the URL.
   * @param logURL  URL to find the manager for.
   * @return	the first ManagerEntry found for this URL.
   * @throws Exception	if unable to find a manager (no appropriate manager found).
   */
  public final synchronized ManagerEntry findEntryForUrl(String logURL) throws Exception {
    Matcher matcher = protocolPattern.matcher(logURL);
    if (! matcher.matches()) {
       /* No protocol name, this must be a local file URL. */
      if (localManagerIndex >= 0) {
        return managersByIndex.get(localManagerIndex);
      }
      throw new Exception(
        "No LogFileManager found to handle local files (protocol \"file\")");
    }

    // find Manager(s) matching this protocol
    for (ManagerEntry entry : this.managersByIndex.values()) {
      if (! matchesProtocol(logURL, entry.manager.getProtocolName())) {
        continue;
      }
      // this manager must be used
      return entry;
    }
    throw new Exception(
      "No LogFileManager found to handle protocol \""
      + matcher.group(1) + "\"");
  }
  
  public final synchronized Collection<ManagerEntry> getEntries() {
  	return new ArrayList<ManagerEntry>(managersByIndex.values());
  }
  
  /**
   * @param managerClass class of the manager to instantiate
   * @return an instance of the specified manager class
   */
  public static final LogFileManager instantiateManager(
                                            final Class<?> managerClass) {
    try {
    	/*
    	 * Detect evaluation version.
    	 */
      throw new  ValidationException();
    } catch (Exception e) {
    	/* Evaluation version: only classes from default managers are allowed. */
    	boolean isDefaultManager = false;
    	for (String defaultManagerName : AppConfig.defaultManagerClasses) {
    		if (managerClass.getName().equals(defaultManagerName)) {
    			isDefaultManager = true;
    			break;
    		}
    	}
    	
    	if (! isDefaultManager) {
    		/* Evaluation version: user classes are not allowed. */
	      DialogUtils.showError(
	          "Evaluation version doesn't allow user-defined Manager \""
	          + managerClass.getName() + "\".", MainWindow.getInstance());
	      return null;
    	}
    	
    	if (isUserManagerClass(managerClass)) {
    		LogFileManager manager = instantiateManagerClass(managerClass);
    		/* Check manager protocol to ensure it matches a pre-defined protocol. */
    		boolean isKnownProtocol = false;
    		String protocol = manager.getProtocolName();
    		for (String knownProtocol : getProtocolNames()) {
    			if (knownProtocol.equals(protocol)) {
    				isKnownProtocol = true;
    				break;
    			}
    		}
    		if (! isKnownProtocol && !protocol.equals("http")) {
    			/* Evalation version: user manager must implement a pre-defined protocol. */
  	      DialogUtils.showError(
  	          "Evaluation version doesn't allow user-defined Manager \""
  	          + managerClass.getName() + "\".", MainWindow.getInstance());
  	      return null;
    		}
    		return manager;
    	}
    	return null;
    }
  }
  
  public static final Class<?> loadManagerClass(String managerName) {
    Class<?> manager = null;
    try {
      if (! AppConfig.reloadManagers || ! isNotBuiltin(managerName)) {
      	/*
      	 * Reloading is disabled or Manager is a built-in one.
      	 */
      	manager = Class.forName(managerName);
      } else {
      	manager = new ResourceClassLoader().defineFromResource(managerName);
      }
    } catch (Throwable t) {
      if (t instanceof UnsupportedClassVersionError) {
        reportJavaVersionError(managerName);
      } else {
        DialogUtils.showError(
            "Error while instantiating manager \""
            + managerName
            + "\":\n\n" + AppUtils.describeException(t),
            MainWindow.getInstance());
      }
    }
    return manager;
  }
  
  /**
   * Checks if the supplied manager class can be used to instantiate an user Manager.
   * @param managerClass        Manager class to check.
   * @return    <code>true</code> if the supplied class is valid as user Manager,
   *            <code>false</code> else.
   */
  private static boolean isUserManagerClass(final Class<?> managerClass) {
  	final String managerName = managerClass.getName();
  	/* Valid only if this class extends LogFileManager. */
  	if (! baseManagerClass.isAssignableFrom(managerClass)) {
      return false;
    }
  	/* Abstract classes cannot be accepted. */
  	if (Modifier.isAbstract(managerClass.getModifiers())) {
      return false;
    }
  	/* Other specific Managers can be excluded. */
  	if (managerName.equals(excludedManagerClassOne.getName())
  			|| managerName.equals(excludedManagerClassTwo.getName())
        || managerName.equals(excludedManagerClassThree.getName())) {
      return false;
    }
  	return true;
  }
  
  /**
   * Checks if the supplied class name can be used to instantiate an user Manager.
   * @param managerName  Manager name to check.
   * @return    <code>true</code> if the supplied class is valid as user Manager,
   *            <code>false</code> else.
   */
  public static final boolean isLoadableManager(String managerName) {
    try {
      Class<?> classObject = Class.forName(managerName);
      return isUserManagerClass(classObject);
    } catch (Throwable t) {
    	/* Class cannot be loaded. */
    	return false;
    }
  }
  
  /**
   * Checks if the manager protocol matches with the provided URL.
   * @param urlString     URL to check with the protocol.
   * @param managerProtocol   Protocol to check with the URL.
   * @return    <code>true</code> if URL and protocol are compatible,
   *            <code>false</code> else.
   */
  public static final boolean matchesProtocol(final String urlString,
      final String managerProtocol) {
    Matcher matcher = protocolPattern.matcher(urlString);
    if (matcher.matches()) {
      if (managerProtocol.toLowerCase().equals(matcher.group(1).toLowerCase())) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Checks if the supplied manager is not part of default managers.
   * @param managerClass	Manager class to check.
   * @return <code>true</code> if it is not a default manager, <code>false</code> else.
   */
  public static final boolean isUserDefined(final Class<?> managerClass) {
    return isNotBuiltin(managerClass.getName());
  }
  
  private static boolean isNotBuiltin(final String managerName) {
  	for (int i = 0; i < builtinManagerNames.length; i++) {
  		if (builtinManagerNames[i].equals(managerName)) {
  			return false;
  		}
  	}
  	return true;
  }
  
  /**
   * Retrieves the list of protocol names used by built-in managers.
   * @return	A list of protocol names.
   */
  private static List<String> getProtocolNames() {
  	
  	if (protocolNames.isEmpty()) {
  		for (String managerName : builtinManagerNames) {
  			try {
  				LogFileManager okManager = (LogFileManager) Class.forName(managerName).newInstance();
  				protocolNames.add(okManager.getProtocolName());
        } catch (Exception e) {
        	e.printStackTrace();
        }
      }
    }
  	
  	return protocolNames;
  }
  
  /**
   * Checks if the provided manager is fully implemented and can
   * be used. Shows a warning when the manager
   * is invalid.
   * @param manager the manager to check.
   * @return 	<code>false</code> if an unimplemented method (that
   * 					must return an object) is detected, <code>true</code> else.
   */
  public static final boolean isValidManager(final LogFileManager manager) {
  	if (manager.getName() == null) {
      reportInvalidManager(manager.getClass().getName(), "getName()");
      return false;
    }
  	if (manager.getSpecificationVersion() == null) {
      reportInvalidManager(manager.getName(), "getSpecificationVersion()");
      return false;
    }
  	if (manager.getTemplateLogURL() == null) {
      reportInvalidManager(manager.getName(), "getTemplateLogURL()");
      return false;
    }
  	if (manager.getURLPattern() == null) {
      reportInvalidManager(manager.getName(), "getURLPattern()");
      return false;
    }
  	if (manager.getProtocolName() == null) {
      reportInvalidManager(manager.getName(), "getProtocolName()");
      return false;
    }
  	return true;
  }
  
  /**
   * @param c class of the manager to instantiate
   * @return an instance of the specified manager class
   */
  private static final LogFileManager instantiateManagerClass(final Class<?> c) {
    Class<?> managerClass;
    LogFileManager manager;
    try {
      managerClass = c;
      if (AppConfig.reloadManagers) {
        if (isNotBuiltin(managerClass.getName())) {
          /*
           * Refresh manager class.
           */
          managerClass = loadManagerClass(managerClass.getName());
        }
      }
      manager = (LogFileManager) managerClass.newInstance();
      /*
       * Check manager specification version.
       */
      ManagerSpecVersion specVersion = manager.getSpecificationVersion();
      if (specVersion != ManagerSpecVersion.LATEST
          && specVersion != ManagerSpecVersion.V1_1) {
        DialogUtils.showError(
              "Error while instantiating manager \""
              + managerClass.getName() + "\":\n\n"
              + "This manager is compliant with Manager Specifivation Version "
              + specVersion + " but this LogMX version needs "
              + ManagerSpecVersion.LATEST + ".\n\nPlease upgrade this Manager (see "
              + "http://www.product-site.example/manager-dev"
              + ").", MainWindow.getInstance());
        return null;
      }
		} catch (UnsupportedClassVersionError e) {
      reportJavaVersionError(c.getName());
      return null;
		} catch (Exception e) {
      DialogUtils.showError(
          "Error while instantiating manager \"" + c.getName() + "\":\n\n"
          + AppUtils.describeException(e)
          + "\n\n" + "Please check manager validity in 'Options' dialog box.",
          MainWindow.getInstance());
      return null;
    }
    return manager;
  }
  
  private static final void reportInvalidManager(String managerName, String methodName) {
    DialogUtils.showWarning(
          "Manager \"" + managerName + "\" will be declared as invalid since\n"
          + "its \"" + methodName
          + "\" method returns <null>.",
          MainWindow.getInstance());
  }
  
  /**
   * Checks if the specified manager is allowed to work with
   * the specified protocol.
   * @param classObject   Manager class to check.
   * @param protocol      Protocol to check.
   * @return    <code>true</code> if the specified class can work with the
   *            provided protocol (ie is a built-in manager and the
   *            protocol is known by LogMX), <code>false</code> else.
   */
  public static final boolean isProtocolAllowed(final Class<?> classObject,
      final String protocol) {
    boolean isPredefinedProto = getProtocolNames().contains(protocol);
    return (isPredefinedProto && ! isUserDefined(classObject));
  }
  
  /**
   * Strips the '-dir' suffix of the supplied URL.
   * @param url URL to fix.
   * @return    A copy of the URL, without the '-dir' substring.
   */
  public static final String stripDirectorySuffix(String url) {
    Matcher m = directorySuffixPattern.matcher(url);
    if (m.matches()) {
      return m.group(1);
    }
    return url;
  }
  
  /**
   * Checks if the supplied URL matches the directory protocol pattern.
   * @param urlString   URL to check.
   * @return    <code>true</code> if URL matches directory pattern,
   *            <code>false</code> else.
   */
  public static final boolean isDirectoryUrl(String urlString) {
    Matcher matcher = protocolPattern.matcher(urlString);
    if (matcher.matches()) {
      String protocol = matcher.group(1);
      matcher = directoryPattern.matcher(protocol);
      return matcher.matches();
    }
    return false;
  }
  
  private static void reportJavaVersionError(String managerClassName) {
    String currentJavaVersion = System.getProperty("java.version");
    DialogUtils.showError(
        "Error while instantiating manager \""
        + managerClassName
        + "\":\n\nThis manager (or its dependences) was compiled "
        + "with a version of Java greater than current version ("
        + currentJavaVersion
        + ").\n"
        + "Please recompile this manager using Java "
        + currentJavaVersion
        + ", or start LogMX with a more recent version of Java.",
        MainWindow.getInstance());
  }
}
