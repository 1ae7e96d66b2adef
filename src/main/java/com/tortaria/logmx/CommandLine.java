/*
 * Parses the command-line arguments into public fields and checks the console-mode option rules,
 * printing usage and exiting through LogMXMain on a syntax error. Static helpers cover the rest of
 * the startup and runtime tasks: sending alert e-mails through JavaMail, the evaluation-period
 * check, loading and instantiating parser classes with error dialogs, and looking up or storing
 * SSH account passwords in AppConfig.userAccounts. The remaining helpers run a weekly update check
 * over HTTP and append missing keys to the startup config file. The helpers share no state among
 * themselves except the static fields of AppConfig they read and write.
 */
package com.tortaria.logmx;

import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.business.AlertSettings;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.SmtpSettings;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.LogFileManagerRegistry;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.PathUtils;
import com.tortaria.logmx.util.ResourceClassLoader;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import unnamed.ConnectionInfo;
import unnamed.ErrorCodeException;
import unnamed.ExportFormat;
import unnamed.MainWindow;
import unnamed.PasswordCipher;
import unnamed.PasswordDialog;
import unnamed.SshTarget;
import unnamed.ValidationException;

/**
 * Callers build one instance from the program arguments and then read its public fields. Every
 * field keeps its default when its option is absent.
 */
public class CommandLine
{
    /**
     * Every argument not recognized as an option ends up here, in the order given, including
     * "workspace:" and "bookmark:" names.
     */
    public List<String> inputFiles = new ArrayList<String>();
    public boolean consoleMode = false;
    public ExportFormat exportType = null;
    public String outputFile = null;
    public boolean allEntries = false;
    public boolean allFields = false;
    public boolean monitor = false;
    /**
     * Stays null unless "--monitor" is followed by a value; otherwise it holds a fixed-size list
     * backed by the split array.
     */
    public List<String> alertNames = null;
    public boolean verbose = false;

    /**
     * Scans the arguments once, left to right. An option that takes a value consumes the next
     * element by pre-incrementing i, so that element is not seen again as an option or input file.
     * The combination checks run only after the scan, and only in console mode.
     */
    public CommandLine(String[] args) throws ErrorCodeException
    {
        String arg = null;
        String val = null;
        for (int i = 0; i < args.length; i++)
        {
            arg = args[i];
            // val is only a lookahead used to test that a parameter exists; an option in last
            // position therefore gets null and is reported as missing its parameter.
            if (i + 1 < args.length)
                val = args[i + 1];
            else
                val = null;
            if (arg.equals("--console"))
            {
                consoleMode = true;
                // Console mode is switched on as soon as the flag is met, before the remaining
                // arguments are read.
                LogMXMain.getInstance().enableConsoleMode(true);
            }
            else if (arg.equals("--export"))
            {
                if (val == null)
                    printSyntaxError("Parameter expected after option \"--export\"");
                else
                {
                    // Only the presence of a next element is checked, so "--export --output" takes
                    // "--output" itself as the format, which then fails valueOf below and is
                    // reported as an invalid type.
                    arg = args[++i];
                    try
                    {
                        // Upper-casing lets lower-case input match the constant names; any text
                        // that is not a constant name makes valueOf throw, which lands in the
                        // catch below.
                        exportType = ExportFormat.valueOf(arg.toUpperCase());
                    }
                    catch (Exception ex)
                    {
                        // The list of valid types shown comes from joinExportTypes, which leaves
                        // out TAB.
                        printSyntaxError("Invalid export type \"" + arg + "\" after option \"--export" + 
                                "\": valid types are: " + joinExportTypes(", "));
                    }
                }
            }
            else if (arg.equals("--output"))
            {
                if (val == null)
                    printSyntaxError("Parameter expected after option \"--output\"");
                else
                    outputFile = args[++i];
            }
            else if (arg.equals("--allentries"))
            {
                allEntries = true;
            }
            else if (arg.equals("--allfields"))
            {
                allFields = true;
            }
            else if (arg.equals("--monitor"))
            {
                // The flag is set before the value is checked, so it is true even when the alert
                // list is missing.
                monitor = true;
                if (val == null)
                    printSyntaxError("Alert(s) name expected after option \"--monitor\"");
                else
                {
                    String alert = args[++i];
                    // Commas split the list and each item is trimmed, e.g. "A , B" gives [A, B];
                    // String.split drops trailing empty items, so "A," gives [A], while "A,,B"
                    // keeps an empty middle name.
                    String[] alerts = alert.split(",");
                    for (int j=0; j < alerts.length; j++)
                    {
                        // Removing starting and/or ending spaces
                        alerts[j] = alerts[j].trim();
                    }
                    alertNames = Arrays.asList(alerts);
                }
            }
            else if (arg.equals("--verbose"))
            {
                verbose = true;
            }
            else if (arg.equals("--help"))
            {
                consoleMode = true;
                printUsage();
                LogMXMain.exit(ExitCode.EXIT_CODE_OK);
            }
            else if (arg.equals("--all"))
            {
                // The old option is rejected with a hint instead of being taken as an input file
                // name.
                printSyntaxError("Option \"--all\" not supported anymore, please use \"--allentries\" instead.");
            }
            else if (arg.matches("--conf\\s*=.+"))
            {
                // This is a "--conf=" option: just ignore it.
            }
            else
                inputFiles.add(arg);
        }
        // Console mode needs exactly one of export or monitor, "--export" and "--output" need each
        // other, and both export and monitor need at least one input file.
        if (consoleMode)
        {
            // A single argument here can only be "--console" itself, since "--help" exits before
            // this point.
            if (args.length == 1)
                printSyntaxError("Please specify at least one option for console mode.");
            if (exportType != null && monitor)
                printSyntaxError("Both options \"--export\" and \"--monitor\" can't be used at the same time");
            if (exportType != null && outputFile == null)
                printSyntaxError("Option \"--export\" requires option \"--output\"");
            if (outputFile != null && exportType == null)
                printSyntaxError("Option \"--output\" requires option \"--export\"");
            if (exportType != null && inputFiles.isEmpty())
                printSyntaxError("Option \"--export\" requires at least one input log file in command line");
            if (monitor && inputFiles.isEmpty())
                printSyntaxError("Option \"--monitor\" with alert(s) " + alertNames + 
                        " requires at least one input log file in command line");
            // Catches a console run with only input files, e.g. "--console app.log".
            if (!monitor && exportType == null)
                printSyntaxError("Please specify at least one option for console mode.");
        }
    }

    /**
     * The full usage goes to standard output first, then the message to standard error, then the
     * program exits with the syntax-error code.
     */
    private void printSyntaxError(String msg) throws ErrorCodeException
    {
        printUsage();
        System.err.println("\n**SYNTAX ERROR: " + msg);
        LogMXMain.exit(ExitCode.EXIT_CODE_CMD_LINE_SYNTAX_ERROR);
    }

    /**
     * Appends the lower-case name of every format except TAB, each followed by the separator, and
     * then strips the last separator.
     */
    private static String joinExportTypes(String separator)
    {
        StringBuilder sb = new StringBuilder();
        for (ExportFormat val: ExportFormat.values())
            if (val != ExportFormat.TAB)
                sb.append(val.toString().toLowerCase()).append(separator);
        
        // Removing trailing separator
        String separatorPattern = "\\Q" + separator + "\\E"; // And not regex pattern, yes...
        // \Q and \E make the separator literal, so "|" is not read as regex alternation; the
        // greedy group with "$" removes only the final separator, e.g. "a|b|" becomes "a|b", and
        // an empty result stays empty.
        return sb.toString().replaceAll("^(.*)" + separatorPattern + "$", "$1");
    }

    private void printUsage()
    {
        StringBuilder sb = new StringBuilder(2048);
        sb.append("\nGraphical Mode syntax\n");
        sb.append("=====================\n");
        sb.append("  logmx [< file 1>] [... [< file N>]]\n\n");
        sb.append("Open LogMX in graphical mode, with optionally specified files loaded at startup.\n");
        sb.append("Note: you can open a workspace or a bookmark using prefixes \"workspace:\" and\n");
        sb.append("      \"bookmark:\" followed by the workspace or bookmark name. Example:\n");
        sb.append("logmx workspace:development bookmark:\"production logs\"\n");

        sb.append("\n\nConsole Mode syntax\n");
        sb.append("===================\n");
        sb.append("  logmx --console <options> < file 1> [... [< file N>]]\n\n");
        sb.append("Where <options> is one of:\n");
        // The format list is joined with "|" so it reads as a choice between the allowed values.
        sb.append("  --export <").append(joinExportTypes("|")).append("> [--allentries")
            .append("] [--allfields").append("] --output")
            .append(" <output_file>\n");
        sb.append("    * Export log file(s) to <output_file> using the specified output format.\n");
        sb.append("    * If [--allentries] is specified, all file(s) entries will be exported\n" +
                "      (current export/display preferences ignored).\n");
        sb.append("    * If [--allfields] is specified, all entry fields will be exported\n" +
                "      (current export/display preferences ignored).\n");
        sb.append("\n");
        sb.append("  --monitor \"<alert_name 1>[,...[,<alert_name N>]]\" [--verbose]\n");
        sb.append("    * Monitor log file(s) with specified alert(s).\n");
        sb.append("    * Do not forget quotes (\"\") around alerts list.\n");
        sb.append("    * If [--verbose] is specified, processed alerts will be displayed\n" +
                "      in console.\n");
        sb.append("\n");
        sb.append("Note: you can specify, as input file, a workspace or a bookmark using prefixes\n");
        sb.append("      \"workspace:\" and \"bookmark:\" followed by the workspace or bookmark name:\n");
        sb.append("logmx --console --monitor \"Support Team alert\" workspace:\"Production workspace\"\n");
        sb.append("\n");
        sb.append("  --help\n");
        sb.append("     Display command line help\n");
        // Flushed so the usage text is written out before any syntax-error line that follows on
        // standard error.
        System.out.println(sb);
        System.out.flush();
    }

    /**
     * Sends an email to alert recipients.
     */
    @SuppressWarnings("deprecation")
	public static void sendAlertEmail(Alert alert, LogEntry entry, String fileName) throws Exception
    {
        // Retrieving SMTP config
        SmtpSettings smtpConfig = AppConfig.smtpSettings;
        // Host and sender are checked before any mail object is built; null and empty values both
        // fail with an Exception that carries the bad value.
        String smtpHost = smtpConfig.host;
        String from = smtpConfig.from;
        if (smtpHost == null || smtpHost.length() == 0)
            throw new Exception("Invalid SMTP host \"" + smtpHost + "\"");
        if (from == null || from.length() == 0)
            throw new Exception("Invalid SMTP 'from' address \"" + from + "\"");
        // Retrieving alert mail settings
        AlertSettings alertSettings = alert.mailSettings;
        // Quoting metacharacters to avoid errors when using String.replaceAll()
        String strEntry = null, strFileName = null;
        // quoteReplacement escapes "\" and "$", so an entry such as "cost $5" is inserted
        // literally instead of "$5" being read as a group reference by replaceAll.
        if (entry != null)
            strEntry = Matcher.quoteReplacement(entry.toString());
        if (fileName != null)
            strFileName = Matcher.quoteReplacement(fileName);
        // "%e" becomes the entry text and "%f" the file name, in the subject and again in the
        // body; when the entry or the file name is null, its placeholder is left as written.
        String subject = alertSettings.subject;
        if (strEntry != null)
            subject = subject.replaceAll("%e", strEntry);
        if (strFileName != null)
            subject = subject.replaceAll("%f", strFileName);
        String body = alertSettings.body;
        if (strEntry != null)
            body = body.replaceAll("%e", strEntry);
        if (strFileName != null)
            body = body.replaceAll("%f", strFileName);
        // Setting mail properties
        String smtpProtocol = smtpConfig.ssl ? "smtps": "smtp";
        // Only the auth key is set, e.g. "mail.smtps.auth" when SSL is on; host and port are given
        // to connect below rather than through properties.
        Properties props = new Properties();
        if (smtpConfig.auth)
            props.put("mail."+smtpProtocol+".auth", "true");
        // Debug mode
        Session mailSession =  Session.getInstance(props, null);
        // JavaMail debug output follows AppConfig.mailDebug.
        mailSession.setDebug(AppConfig.mailDebug);
        // Creating the mail content
        Message msg = new MimeMessage(mailSession);
        msg.setFrom(new InternetAddress(from));
        // Each list is optional; addRecipients adds nothing for a null or blank value.
        addRecipients(msg, alertSettings.to, Message.RecipientType.TO);
        addRecipients(msg, alertSettings.cc, Message.RecipientType.CC);
        addRecipients(msg, alertSettings.bcc, Message.RecipientType.BCC);
        msg.setSubject(subject);
        msg.setText(body);
        // Sending the message
        Transport transport = mailSession.getTransport(smtpProtocol);
        try
        {
            // Login and password are passed only when auth is on; the stored password is kept in
            // cipher form and is decrypted just for this call.
            transport.connect(smtpHost, smtpConfig.port, smtpConfig.auth ? smtpConfig.login : null,
                    smtpConfig.auth ? new String(PasswordCipher.decrypt(smtpConfig.password)) : null);
            // saveChanges updates the message headers before the send.
            msg.saveChanges();
            // One send reaches all TO, CC and BCC addresses collected above.
            transport.sendMessage(msg, msg.getAllRecipients());
        }
        finally
        {
            // The transport is closed even if connect or send throws; the exception still reaches
            // the caller.
            transport.close();
        }
    }
    
    /**
     * Add to a mail given recipients.
     * @param recipients The recipients email addresses, separated by commas.
     * @param recipientType Recipient type: TO, CC, BCC
     */
    private static void addRecipients(Message msg, String recipients, Message.RecipientType recipientType) throws Exception
    {
        // A null or whitespace-only list adds no recipient.
        if (recipients == null || recipients.trim().length() == 0)
            return;
        String[] emails = recipients.split(",");
        for (int i=0; i < emails.length; i++)
            msg.addRecipient(recipientType, new InternetAddress(emails[i].trim()));
    }

    /**
     * Check if the evaluation period of LogMX has expired.
     * @return <b>true</b> if the evaluation period of LogMX has expired, <b>false</b> otherwise.
     */
    public static boolean isEvaluationExpired()
    {
        // Starts as not expired; the try below always throws, so the catch block always decides
        // the result.
        boolean expired = false;
        try
        {
            // Always thrown, so that the evaluation check below is always performed
            throw new ValidationException();
        }
        catch (Exception ex)
        {
            // With no recorded first run, or a first-run time equal to the build date, the result
            // stays false.
            Long firstRunTime = AppConfig.getFirstRunTime();
            if (firstRunTime != null && !firstRunTime.equals(AppConfig.buildDate))
            {
                // LogMX has already run once at least: checking if evaluation period is expired (more than 30 days since first run).
                long now = System.currentTimeMillis();
                long elapsed = now - firstRunTime;
                // The 30-day limit is 2,592,000,000 ms, more than the int range allows; the
                // leading 30L makes the whole product long arithmetic.
                expired = (elapsed > 30L /*days*/ * 24 /*hours*/ * 3600 * 1000 /*msecs*/) || elapsed <= 0 /*clock changed to past?*/;
            }
        }
        return expired;
    }

    /**
     * With AppConfig.reloadJavaParsers set, each call defines the class through a new
     * ResourceClassLoader; otherwise Class.forName is used. Only the three linkage errors below
     * are caught and turned into a null result, with an optional dialog; anything else, such as
     * ClassNotFoundException, reaches the caller.
     */
    @SuppressWarnings("unchecked")
    public static Class<?> loadParserClass(String parserClassName, String resourceName, boolean hasOtherParsers, Window topWindow, boolean showError) throws Exception
    {
        Class<?> parserClass = null;
        Throwable exception = null;
        try
        {
            if (AppConfig.reloadJavaParsers)
                parserClass = new ResourceClassLoader().defineFromResource(parserClassName);
            else
                parserClass = Class.forName(parserClassName);
        }
        catch (UnsupportedClassVersionError ucve)
        {
            exception = ucve;
        }
        catch (ExceptionInInitializerError eiie)
        {
            exception = eiie;
        }
        catch (NoClassDefFoundError ncdfe)
        {
            exception = ncdfe;
        }
        if (exception != null)
        {
            parserClass = null;
            if (showError)
                showParserError(exception, parserClassName, resourceName, hasOtherParsers, topWindow);
        }
        return parserClass;
    }

    /**
     * newInstance runs the public no-argument constructor and the result is cast to LogFileParser.
     * Only the three errors below become a null result; other throwables, such as a
     * ClassCastException when the class is not a parser, reach the caller.
     */
    @SuppressWarnings("unchecked")
    public static LogFileParser instantiateParser(Class<?> parserClass, boolean hasOtherParsers, Window topWindow, boolean showError) throws Exception
    {
        LogFileParser parser = null;
        Throwable exception = null;
        try
        {
            parser = (LogFileParser)parserClass.newInstance();
        }
        catch (UnsupportedClassVersionError ucve)
        {
            exception = ucve;
        }
        catch (ExceptionInInitializerError eiie)
        {
            exception = eiie;
        }
        catch (NoClassDefFoundError ncdfe)
        {
            exception = ncdfe;
        }
        if (exception != null)
        {
            parser = null;
            if (showError)
                showParserError(exception, parserClass.getName(), null, hasOtherParsers, topWindow);
        }
        return parser;
    }

    /**
     * The stack trace is always printed, but a dialog appears only for a class-version error, an
     * initializer error, or a NoClassDefFoundError whose message contains "Could not initialize
     * class"; any other throwable returns without a dialog.
     */
    private static void showParserError(Throwable ex, String className, String resourceName, boolean hasOtherParsers, Window topWindow)
    {
        ex.printStackTrace();
        // The resource name is shown in parentheses only when known; instantiateParser always
        // passes null.
        String strResourceName = resourceName != null ? " ("+resourceName+")" : "";
        String msg = "Error while instantiating Parser \"" + className + "\"" + strResourceName + ":\n\n";
        String strOthers = hasOtherParsers ? "\n\n(LogMX will now try to read this file with all your other parsers).": "";
        if (ex instanceof UnsupportedClassVersionError)
            msg += "This parser was compiled with a Java version greater than current version "+System.getProperty("java.version")+".\n"
                + "Please recompile this parser using your current Java version, or run LogMX with a more recent Java version." + strOthers;
        else if (ex instanceof ExceptionInInitializerError)
        {
            // The cause of the initializer error, when present, is described in the dialog text
            // after a blank line.
            String internalException = ((ExceptionInInitializerError)ex).getCause() != null ?
                    "\n\n" + AppUtils.describeException( ((ExceptionInInitializerError)ex).getCause() ) : "";
            msg += "This parser class was found but could not be instantiated (surely due to an exception while evaluating "
                + "its fields or its constructor)." + internalException + strOthers;
        }
        else if (ex instanceof NoClassDefFoundError && ex.getMessage() != null &&
                    ex.getMessage().contains("Could not initialize class"))
        {
            msg += "This parser class was found but could not be instantiated (surely due to an exception while evaluating "
                + "its fields or its constructor)." + strOthers;
        }
        else
            return;
        DialogUtils.showError(msg, topWindow);
    }

    /**
     * Helper method to store user password in valid cipher form.
     */
    public static void storePassword(String user, String host, String port, char[] password, boolean isAlreadyEncrypted)
    {
        // The lookup is case-insensitive on user, host and port. A match has its password
        // replaced; otherwise a new account is appended with its last two values null.
        SshTarget acc = findStoredPassword(user, host, port);
        try
        {
            // The password is encrypted unless the caller says it already is; if encryption
            // throws, the exception is only printed and nothing is stored.
            String pwd = isAlreadyEncrypted ? new String(password) : PasswordCipher.encrypt(password);
            if (acc == null) // Account not found: adding it to "accounts" list.
                AppConfig.userAccounts.add( new SshTarget(user, host, port, pwd, null, null) );
            else // Account found: storing cipher password.
                acc.setPassword(pwd);
        }
        catch (Exception ex) { ex.printStackTrace(); }
    }

    /**
     * Creates a ConnectionInfo object with stored username/password from Options Dialog as default values,
     * or asks the user for the password if no stored account matches the given user, host and port.
     */
    public static ConnectionInfo createCredentials(String user, String host, String port,
        Class<? extends LogFileManager> mgrClass)
    {
        // When the manager does not allow this protocol on the given port, passwords are treated
        // as cipher text and decrypted; otherwise they are used as plain characters, and the
        // ConnectionInfo flag below is set to the opposite of this value.
        boolean passwordRequired = !LogFileManagerRegistry.isProtocolAllowed(mgrClass, port);
        // Trying to find a matching stored account
        SshTarget acc = findStoredPassword(user, host, port);
        String presetPwd = null;
        if (acc != null) // Account found: retrieving its password
        {
            presetPwd = acc.getPassword();
        }

        ConnectionInfo result = null;
        try
        {
            // A stored account with a password skips the dialog entirely.
            if (presetPwd == null)
            {
                // Asking user for its password: showing password dialog
                PasswordDialog pa = new PasswordDialog(user, host, port, "password");
                String pwd = pa.askPassword();
                char[] password = null;
                // When askPassword returns null, the password stays null, yet a ConnectionInfo is
                // still built.
                if (pwd != null)
                    password = passwordRequired ? PasswordCipher.decrypt(pwd) : pwd.toCharArray();
                // The remember choice comes from the dialog; the stored-account path below always
                // passes false.
                result = new ConnectionInfo(user, host, port, password, !passwordRequired, null, pa.isRemembered());
            }
            else // Account found: taking its password
            {
                   char[] password = passwordRequired ? PasswordCipher.decrypt(presetPwd) : presetPwd.toCharArray();
                result = new ConnectionInfo(user, host, port, password, !passwordRequired, null, false);
            }
        }
        catch (Exception ex) { ex.printStackTrace(); }
        // Null when decryption or the dialog throws, since the exception is only printed.
        return result;
    }

    /**
     * Helper method to find the stored account matching the given user, host and port.
     */
    public static SshTarget findStoredPassword(String user, String host, String port)
    {
        // Linear scan in list order; the first account matching all three values wins, and acc is
        // reset after each miss so a full scan without a match returns null.
        SshTarget acc = null;
        for (Iterator<SshTarget> iter = AppConfig.userAccounts.iterator(); iter.hasNext();)
        {
            acc = iter.next();
            if (AppUtils.equalsIgnoreCase(user, acc.getUser()) &&
                AppUtils.equalsIgnoreCase(host, acc.getHost()) &&
                AppUtils.equalsIgnoreCase(port, acc.getPort()))
            {
                break;
            }
            acc = null;
        }
        return acc;
    }

    public static void checkUpdateIfDue(boolean evaluationMode)
    {
        // AppConfig.firstRunTimeDate serves as the time of the last check. A check is due when it
        // is null or more than 7 days old, which is 604,800,000 ms and still fits in int
        // arithmetic.
        Date lastCheckDate = AppConfig.firstRunTimeDate;
        Date now = new Date();
        boolean checkFreqExceeded = lastCheckDate == null ? true :
                (now.getTime() - lastCheckDate.getTime() > 7/* days */ * 24/* hours */ * 60/* mins */ * 60/* secs */ * 1000/* msecs */ );
        if (checkFreqExceeded)
        {
            // The timestamp is stored before the check, so a failed fetch still waits another 7
            // days before the next try.
            AppConfig.firstRunTimeDate = now;
            checkForUpdate(false);
        }
    }

    public static void checkForUpdate(boolean notifyIfUpToDate)
    {
        String myVersion = "v6.0.0";
        
        // Version, Java version, architecture and OS name go to the server as query parameters.
        String url = "http://www.vendor-site.example/check_update.php?ver=" + myVersion;
        url += "&java=" + System.getProperty("java.version");
        url += "&arch=" + System.getProperty("os.arch");
        url += "&os=" + AppUtils.getOsName();
        String newVersion = fetchLatestVersion(url);
        // fetchLatestVersion has already shown a warning when the call failed, so nothing more is
        // shown here.
        if (newVersion == null) // Error in HTTP call
            return;

        // The reply is the latest version string; both versions are compared as integers from
        // ConfigValues.versionToInt, and a dialog appears only when the reply is strictly newer.
        if (ConfigValues.versionToInt(newVersion) > ConfigValues.versionToInt(myVersion))
        {
            String link;
            // The two literals differ, so equals is false and the download link is always the one
            // used.
            if ("Free Evaluation Version".equals("Professional Version"))
                link = "<A href=\"http://www.vendor-site.example/update\">http://www.vendor-site.example/update</A>";
            else // Evaluation version
                link = "<A href=\"http://www.vendor-site.example/download\">http://www.vendor-site.example/download</A>";
            // The server's version text is HTML-escaped before it goes into the HTML dialog; the
            // local version is a literal and is inserted as is.
            DialogUtils.showInfoHtml("A new version of LogMX is available:<BR>" +
                    "<BR>your version: " + myVersion +
                    "<BR>new version: " + escapeHtml(newVersion) +
                    "<BR><BR>You can download it at " + link + ".",
                MainWindow.getInstance());
        }
        else if (notifyIfUpToDate)
        {
            DialogUtils.showInfo("LogMX is up to date (" + myVersion + ").", MainWindow.getInstance());
        }
    }

    /**
     * Replaces the five HTML-special characters with entities and copies all others, e.g. "1<2"
     * becomes "1&lt;2"; text must not be null.
     */
    private static String escapeHtml(String text)
    {
        StringBuilder sb = new StringBuilder(text.length());
        for (char ch : text.toCharArray())
        {
            switch (ch)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Performs a http call to fetch latest version available on LogMX website
     */
    private static String fetchLatestVersion(String url)
    {
        // Returns the first line of the response, or null on any exception, after a warning
        // dialog. An empty response also gives null from readLine, with no dialog.
        String newVersion = null;
        InputStream openStream = null;
        BufferedReader in = null;
        try
        {
            URL version = new URL(url);
            openStream = version.openStream();
            in = new BufferedReader(new InputStreamReader(openStream));
            // Only the first line is read, decoded with the platform default charset.
            newVersion = in.readLine();
            in.close();
            openStream.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            DialogUtils.showWarningHtml("Unable to check for a new version from LogMX website.<BR>"
                + "Please check your internet connexion or your proxy settings<BR>" +
                "in LogMX Options ('Network' tab).<BR><BR>" +
                "To manually check for updates, please visit <A href=\"http://www.vendor-site.example\">http://www.vendor-site.example</A>.",
                MainWindow.getInstance());
        }
        finally
        {
            // The finally block closes the streams again for the failure path, and errors from
            // closing are ignored.
            try
            {
                if (in != null)
                    in.close();
                if (openStream != null)
                    openStream.close();
            }
            catch (IOException ex) { }
        }
        return newVersion;
    }

    /**
     * Checks if newly added startup properties are present in startup config file
     * and adds them if not.
     */
    public static void addMissingStartupProperties()
    {
        // Reads the startup config file once to see which of two keys are present, and appends a
        // commented block for each missing one. If the file cannot be opened for reading, the
        // error is only printed; a failure while appending shows a dialog.
        File config = AppUtils.getStartupConfigFile();

        BufferedReader reader;
        try
        {
            reader = new BufferedReader(new FileReader(config));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return;
        }
        boolean missingLogging = true;
        boolean missingJvmOpt = true;
        String line = null;
        while (true)
        {
            try
            {
                line = reader.readLine();
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
                PathUtils.closeQuietly(reader);
                return;
            }
            if (line == null)
                break;
            // startsWith at offset 0 counts only a key at the very start of a line, so a commented
            // "# INTERNAL_LOGGING" line does not count, while any line starting with the key text
            // does.
            if (missingLogging && line.startsWith("INTERNAL_LOGGING", 0))
                missingLogging = false;
            if (missingJvmOpt && line.startsWith("JVM_EXTRA_OPTIONS", 0))
                missingJvmOpt = false;
        }
        // Closing file
        PathUtils.closeQuietly(reader);

        // Nothing is written when both keys were found.
        if (!missingLogging && !missingJvmOpt)
            // Properties already present in config file: nothing to do
            return;

        FileWriter fw;
        try
        {
            // Append mode keeps the existing content and adds the new lines at the end of the
            // file.
            fw = new FileWriter(config, true);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            showConfigUpdateError(config, missingLogging, missingJvmOpt);
            return;
        }
        BufferedWriter writer = null;
        try
        {
            writer = new BufferedWriter(fw);
            if (missingLogging)
            {
                // The leading blank lines keep the new block apart from the last existing line,
                // even if the file does not end with a newline.
                writer.append("\n\n# If an issue occurs with LogMX, you can enable internal logs to send them to \"support@vendor-site.example\""
                    + "\n# (1 to enable logs, 0 to disable). Logs are located in \"<UserHomeDir>/LogMX.log\" and are configured"
                    + "\n# in file \"config/logging.properties\""
                    + "\nINTERNAL_LOGGING=0\n");
            }
            if (missingJvmOpt)
            {
                writer.append("\n\n# If you want to use some extra JVM options, you can add them here, separated with whitespace."
                    + "\n# Note that these options are often VM-dependent, so be careful of invalid options (that may"
                    + "\n# silently fail or prevent the VM to start)."
                    + "\n# A common usage is to force the JVM to release memory back to the OS when it is not used by LogMX"
                    + "\n# anymore (may help with some 64-bits JVM). To do so, you can add the following options:"
                    + "\n# (for Oracle VM:) -XX:+UseSerialGC -XX:MinHeapFreeRatio=50 -XX:MaxHeapFreeRatio=50"
                    + "\n# (for IBM VM, more standard:) -Xminf0.5 -Xmaxf0.5"
                    + "\n# Xminf (or equivalent MinHeapFreeRatio) must be <= than Xmaxf (or equivalent MaxHeapFreeRatio)."
                    + "\n# The smaller Xmaxf (or equivalent MaxHeapFreeRatio), the more the VM may release memory."
                    + "\n# minf/maxf are percents in [0.0;1.0], and MaxHeapFreeRatio/MaxHeapFreeRatio percents in [0;100]."
                    + "\nJVM_EXTRA_OPTIONS=-Xms90m\n");
            }
            // Flushing inside the try lets a write error reach the catch and its dialog; the
            // finally block then closes the writer quietly.
            writer.flush();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            showConfigUpdateError(config, missingLogging, missingJvmOpt);
            return;
        }
        finally
        {
            PathUtils.closeQuietly(writer);
        }
    }

    /**
     * Builds the message for one or both missing keys, e.g. only the JVM key gives "property
     * JVM_EXTRA_OPTIONS" and "it", while both give "properties INTERNAL_LOGGING and
     * JVM_EXTRA_OPTIONS" and "them"; the dialog has no parent window.
     */
    private static void showConfigUpdateError(File config, boolean missingLogging, boolean missingJvmOpt)
    {
        boolean plural = (missingLogging && missingJvmOpt);
        String prenoun = plural ? "them" : "it";
        DialogUtils.showInfo("Unable to update startup config file \"" + PathUtils.canonicalPath(config) + "\"\n" +
            "to add missing propert" + (plural ? "ies":"y") + " "+
            (!missingLogging ? "":"INTERNAL_LOGGING") + (plural?" and ":"") + 
            (!missingJvmOpt ? "":"JVM_EXTRA_OPTIONS") + ".\n" +
            "Please add " + prenoun + " manually or update LogMX to use " + prenoun + ".",
        null);
    }
}
