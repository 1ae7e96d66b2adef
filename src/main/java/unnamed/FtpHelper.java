package unnamed;

import java.io.IOException;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPConnectionClosedException;

/**
 * Helpers for the FTP file manager: server reply text, path splitting and
 * detection of a lost connection.
 */
public final class FtpHelper {

	private FtpHelper() {
	}

	/**
	 * @return the last reply of the server ("Server reply: CODE text"), or a
	 *         note when there is no client or no reply
	 */
	public static String replyText(final FTPClient client) {
		if (client == null) {
			return "(no FTP client)";
		}
		final String reply = client.getReplyString();
		if (reply == null || reply.trim().length() == 0) {
			return "(no server reply)";
		}
		return "Server reply: " + reply.trim();
	}

	/**
	 * Splits a file path into its directory and its file name, e.g.
	 * "/var/log/app.log" gives {"/var/log", "app.log"} and "/app.log" gives
	 * {"/", "app.log"}.
	 */
	public static String[] splitPath(final String filePath) {
		final int idx = filePath.lastIndexOf('/');
		if (idx < 0) {
			return new String[] { "/", filePath };
		}
		final String dir = (idx == 0 ? "/" : filePath.substring(0, idx));
		return new String[] { dir, filePath.substring(idx + 1) };
	}

	/**
	 * @return true if the exception (or one of its causes) tells that the
	 *         connection to the server was closed or broken
	 */
	public static boolean isConnectionLost(final Throwable e) {
		for (Throwable t = e; t != null; t = t.getCause()) {
			if (t instanceof FTPConnectionClosedException || t instanceof SocketException) {
				return true;
			}
			if (t instanceof IOException && t.getMessage() != null
					&& t.getMessage().toLowerCase().contains("connection closed")) {
				return true;
			}
			if (t.getCause() == t) {
				break;
			}
		}
		return false;
	}
}
