/*
 * Routes JSch library log messages to the application's "SSH" logger, translating JSch's integer
 * levels into java.util.logging levels; isEnabled answers true for every level, so JSch passes all
 * messages on.
 */
package unnamed;

import com.jcraft.jsch.Logger;
import com.tortaria.logmx.util.log.AppLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

final class SshLogger implements Logger {

    private Map<Integer,Level> levels = new HashMap<Integer,Level>(8);
    private final AppLogger logger;


    public SshLogger() {
        // Log levels mapping
        levels.put(DEBUG, Level.FINE);
        levels.put(INFO, Level.INFO);
        levels.put(WARN, Level.WARNING);
        levels.put(ERROR, Level.SEVERE);
        levels.put(FATAL, Level.SEVERE);
        // Logger for SSH messages
        logger = AppLogger.getLogger("SSH");
    }

    @Override
    public boolean isEnabled(int level) {
        return true;
    }


    @Override
    public void log(int level, String message) {
        Level l = levels.get(level);
        // Any level outside the five mapped ones is logged as SEVERE.
        if (l == null) {
            l = Level.SEVERE;
        }
        logger.log(l, message);
    }

}
