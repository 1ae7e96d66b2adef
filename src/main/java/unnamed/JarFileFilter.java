/*
 * Accepts every name ending in ".jar", ignoring case, so that ClassPathIndex can expand a wildcard
 * class path directory into its archives.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A {@link FilenameFilter} used to accept only JARs for classpath entries
 * expansion if the entry is a wildcard for JARs in directory.
 */
final class JarFileFilter implements FilenameFilter {

    JarFileFilter(ClassPathIndex cdi) {

    }

    @Override
    public final boolean accept(final File f, final String name) {
        if (name != null && name.toLowerCase().endsWith(".jar")) {
            return true;
        }
        return false;
    }

}
