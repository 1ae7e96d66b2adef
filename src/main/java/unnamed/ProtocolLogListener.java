package unnamed;

import com.tortaria.logmx.util.log.AppLogger;

import java.util.logging.Level;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;

/**
 * Writes the commands sent to and the replies received from an FTP server to
 * a logger, at the given level. The password given to PASS is masked.
 */
public final class ProtocolLogListener implements ProtocolCommandListener {

	private final AppLogger logger;

	private final Level level;

	private ProtocolLogListener(final AppLogger logger, final Level level) {
		this.logger = logger;
		this.level = level;
	}

	public static ProtocolLogListener create(final AppLogger logger, final Level level) {
		return new ProtocolLogListener(logger, level);
	}

	@Override
	public void protocolCommandSent(final ProtocolCommandEvent event) {
		String message = event.getMessage();
		if ("PASS".equalsIgnoreCase(event.getCommand())) {
			message = "PASS *******";
		}
		logger.log(level, "> " + message.trim());
	}

	@Override
	public void protocolReplyReceived(final ProtocolCommandEvent event) {
		logger.log(level, "< " + event.getMessage().trim());
	}
}
