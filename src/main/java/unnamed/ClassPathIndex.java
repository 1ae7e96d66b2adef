/*
 * Builds an index of every class name found on the running JVM's class path, plus the JDK's
 * rt.jar, with one IndexedName per path element. Both getters start the scan on their first
 * call. The scan splits the class path and expands trailing-wildcard directories into their JAR
 * files through listJarPaths. It then walks each element with scanDirectory or scanJar, and both
 * pass class file paths through addClassName into the shared currentEntry field. The user list
 * holds the same entry objects as the full list, minus any whose path ends in rt.jar, and the
 * window only shows a wait cursor while scanning.
 */
package unnamed;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.tortaria.logmx.util.gui.GuiUtils;

public final class ClassPathIndex {

    /** All classpath entries, including rt.jar. */
    private ArrayList<IndexedName> entries = null;
    /** Same list without the JDK classes.*/
    private ArrayList<IndexedName> userEntries = null;
    /** Current classpath entry, only for current scan. */
    private IndexedName currentEntry = null;
    /**
     * Set true only at the end of scan, so each getter scans on its first call and afterwards
     * returns the stored lists.
     */
    private boolean scanned = false;
    /** Unique instance (singleton) */
    private static ClassPathIndex instance = null;
    /**
     * This is 6; addClassName strips this many characters, which relies on callers having checked
     * that the name ends with ".class" in any case.
     */
    private static final int classSuffixLength = ".class".length();
    /**
     * Pattern matching file path separators.
     */
    private static final Pattern separatorPattern = Pattern.compile("\\\\|/");

    /**
     * Private constructor used to avoid direct instanciation (singleton).
     */
    private ClassPathIndex() {
    }

    /**
     * Returns the classpath index, creating it on first call.
     *
     * @return the classpath index.
     */
    public final synchronized static ClassPathIndex getInstance() {
        // The instance is created lazily, and the method is synchronized so concurrent first calls
        // cannot build two instances.
        if (instance == null) {
            instance = new ClassPathIndex();
        }
        return instance;
    }

    /**
     * Complete list with user classes and JDK ones.
     */
    public final ArrayList<IndexedName> getEntries(final Window w) {
        if (!scanned) {
            scan(w);
        }
        // Entries follow class path order with rt.jar last, and they are the same objects that
        // getUserEntries returns.
        return entries;
    }

    /**
     * User classes only, such as those which would differ from default setup
     * with JDK libs.<br>
     * Trick: rt.jar file is excluded.
     */
    public final ArrayList<IndexedName> getUserEntries(final Window w) {
        if (!scanned) {
            scan(w);
        }
        return userEntries;
    }

    /**
     * Scans the class path once (synchronized).
     *
     * @see #getEntries(Window)
     * @see #getUserEntries(Window)
     */
    private synchronized void scan(final Window w) {
        // scanDirectory and scanJar catch their own exceptions, so an unreadable directory or a
        // faulty archive does not stop the loop before the cursor is restored at the end.
        w.setCursor(GuiUtils.WAIT_CURSOR);

        // Prepare complete path list to iterate on for scan
        // Put system class path as string-based list.
        final String classpath  = System.getProperty("java.class.path");
        final String pathSep    = System.getProperty("path.separator");
        final List<String> paths = new ArrayList<String>(
                Arrays.asList((classpath + pathSep
                        + System.getProperty("java.home") + "/lib/rt.jar")
                        .split(pathSep)));
        // If some path ends with "*", it must be a directory wildcard for JARs.
        // Need to expand this in a set of JARs entries.
        for (int i = 0; i < paths.size(); i++) {
            String p = paths.get(i);
            if (p != null) {
                p = p.trim();
                if (p.endsWith("*") && p.length() > 2) {
                    // Get the corresponding JARs under this directory
                    final List<String> jarPaths = listJarPaths(p.substring(0,
                            p.length() - 2)); // cutting off /*
                    // Replace current entry by expanded list
                    paths.remove(i);
                    // The wildcard is removed and i steps back one, so the loop revisits index i,
                    // which now holds the first inserted JAR path. JAR names don't end in '*', so
                    // they pass through. With no JARs, the next element slides into i and is
                    // checked instead.
                    paths.addAll(i, jarPaths);
                    // Step back so the inserted entries are checked too
                    i--;
                }
            }
        }

        // Scan paths
        File f = null; // virtual file pointer
        String fname   = null;
        // lower case of fname, which is used for various tests.
        String lowercaseFname = null;
        // Kind codes are shared with ClassTreeCellRenderer: 0 directory, 3 JAR, 4 missing; the
        // tree uses 1 and 2 for packages and classes.
        int type = 0;
        // Fresh lists are built on every scan, so a repeated scan replaces the old lists instead
        // of appending to them.
        entries = new ArrayList<IndexedName>();
        userEntries = new ArrayList<IndexedName>();
        for (final String s : paths) {
            // Skips blank elements, such as those from an empty class path or doubled separators.
            if (s == null || s.trim().length() <= 0) {
                continue;
            }
            // File pointer for this path
            f = new File(s.trim());
            // Build list entry
            currentEntry = new IndexedName();
            // The entry is listed before it is filled; the scans write classes into it through
            // currentEntry, and kind and path are set last.
            entries.add(currentEntry);
            // Also build subset of user classpath entries (no JDK classes).
            // Compare the absolute path in lower case with forward slashes.
            fname = f.getAbsolutePath();
            // Lower case and forward slashes let both "C:\JDK\LIB\RT.JAR" and "/jdk/lib/rt.jar"
            // match the rt.jar test; any user archive named rt.jar is excluded too.
            lowercaseFname = fname.toLowerCase().replaceAll("\\\\", "/");
            if (!lowercaseFname.endsWith("/rt.jar")) {
                userEntries.add(currentEntry);
            }
            // Scan files of this path
            if (!f.exists()) {
                type = 4; // missing file
                // The suffix is stored in the path, so the tree label shows it, while kind 4
                // selects the missing icon.
                fname += " (missing)";
            } else if (f.isDirectory()) {
                type = 0; // class dir
                // The base path length lets every nested file strip the same prefix. For the base
                // "/app/classes" (12 characters), "/app/classes/a/B.class" becomes "a/B.class"
                // after substring(13).
                scanDirectory(f, fname.length());
            } else {
                type = 3; // JAR file
                // Anything that exists and is not a directory is opened as an archive; if opening
                // fails, the entry keeps kind 3 with no classes.
                scanJar(f);
            }
            // Set the class path entry type according to the entry kind
            currentEntry.index = type;
            currentEntry.label = fname;
        }

        scanned = true;

        w.setCursor(GuiUtils.DEFAULT_CURSOR);
    }

    /**
     * Scans the given archive and adds all classes found to the current entry.
     */
    private void scanJar(final File f) {
        // Guard bloc for all exceptions, because of all the low-level
        // zip/jar errors that may occur because of faulty JARs or ZIPs
        try {
            // Open the file and search the entries (classes/resources)
            try (final ZipFile zipFile = new ZipFile(f,
                    ZipFile.OPEN_READ)) {
                // This local shadows the entries field, so inside this block the name refers to
                // the archive's zip entries.
                final Enumeration<? extends ZipEntry> entries =
                        zipFile.entries();
                ZipEntry entry = null;
                String fname   = null;
                while (entries.hasMoreElements()) {
                    entry = entries.nextElement();
                    fname = entry.getName();
                    // Zip names use '/', so "java/lang/String.class" becomes "java.lang.String",
                    // and a nested "a/B$C.class" becomes "a.B$C".
                    if (!entry.isDirectory() &&
                            fname.toLowerCase().endsWith(".class")) {
                        addClassName(fname);
                    }
                }
            }
        } catch (Exception ex) {
            // The error goes to standard error, and classes added before the failure stay in the
            // entry.
            System.err.println("Error while processing archive \""
                    + f.getAbsolutePath() + "\": ");
            ex.printStackTrace();
        }
    }

    /**
     * Scans directory recursively and adds all classes found to the current
     * entry.
     *
     * @param dir      The directory to scan.
     * @param startPos Length of the base path, needed for class-file path
     *                 substring
     */
    private void scanDirectory(final File dir, final int startPos) {
        File fi = null;
        String classPath = null;
        try {
            // List all files and scan them
            final File[] lf = dir.listFiles();
            // If listFiles returns null for a directory it cannot list, the resulting exception is
            // caught below, and classes already added remain.
            for (int i = 0; i < lf.length; i++) {
                fi = lf[i];
                if (fi.isDirectory()) {
                    // Recurse
                    scanDirectory(fi, startPos);
                } else {
                    classPath = fi.getAbsolutePath();
                    // The suffix test ignores case; platform separators of either kind are later
                    // turned into dots by addClassName.
                    if (classPath.toLowerCase().endsWith(".class")) {
                        // Remove class path start.
                        classPath = classPath.substring(startPos+1);
                        addClassName(classPath);
                    }
                }
            }
        } catch (Exception ex) {
            System.err.println("Error while processing directory \""
                    + dir.getAbsolutePath() + "\": ");
            ex.printStackTrace();
        }
    }

    /**
     * Adds the class name built from the given path to the current entry.
     * Shared by directory and archive scan.
     *
     * @param classPath path of the class file
     */
    private void addClassName(String classPath) {
        // Cut off ".class" suffix
        classPath = classPath.substring(0, classPath.length() - classSuffixLength);
        // Replace separator by '.'
        classPath = separatorPattern.matcher(classPath).replaceAll(".");
        // Add to list
        currentEntry.add(classPath);
    }


    // **************
    // Misc internals
    // **************

    /**
     * Returns JAR path list of the given classpath element if it is a
     * directory.
     */
    private List<String> listJarPaths(final String p) {
        final File f = new File(p);
        try {
            // List JARs of classpath directory
            final File[] lf = f.listFiles(new JarFileFilter(this));
            // Build the JAR path list (using classpath as base)
            final List<String> classpathEntries =
                    new ArrayList<String>(lf.length);
            // Paths are built from the given string and not the absolute path, so "lib" yields
            // relative entries like "lib/x.jar"; listFiles guarantees no order, so the JARs come
            // in file system order.
            for (int i = 0; i < lf.length; i++) {
                classpathEntries.add(p + File.separatorChar +lf[i].getName());
            }
            return classpathEntries;
        } catch (Exception ex) {
            // On failure an empty list is returned, and the wildcard element then vanishes from
            // the scan.
            System.err.println("Error while processing JARs in directory \""
                    + f.getAbsolutePath() + "\": ");
            ex.printStackTrace();
        }
        // Return an empty list
        return new ArrayList<String>(0);
    }
}
