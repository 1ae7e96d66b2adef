package unnamed;

/**
 * Connection failure on an SSH host that was reached: wrong login/password, or the host
 * answered but refused the session. Callers stop retrying automatically on it, so that an
 * account is not locked by repeated logins.
 */
public final class SftpAuthException extends Exception {

	public SftpAuthException(String message, Throwable cause) {
		super(message, cause);
	}
}
