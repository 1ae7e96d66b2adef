package unnamed;

/**
 * <p>
 * Role : encapsulate all information related to current connection.
 * </p>
 */
public final class ConnectionInfo
{
	/** SSH user */
	private String user = null;
	/** SSH host */
	private String host = null;
	/** SSH port */
	private String port = null;
	/** SSH password */
	private final char[] password;
	/** Whether the connection is secure */
	private final boolean secure;
	/** SSH private key path */
	private String keyPath = null;
	/** User will be asked to remember connection informations. */
	public boolean remember = false;

	public ConnectionInfo(String user, String host, String port, char[] password, boolean secure, String keyPath, boolean remember)
	{
		this.user = user;
		this.host = host;
		this.port = port;
		this.password = password;
		this.secure = secure;
		this.keyPath = keyPath;
		this.remember = remember;
	}

	// Public methods

	/** Description of SSH connection settings, with the password masked */
	public final String toString()
	{
		String pwd = password == null || password.length == 0 ? "" : "***"; //$NON-NLS-1$ //$NON-NLS-2$
		String key = keyPath == null ? "" : keyPath; //$NON-NLS-1$
		return user + "@" + host + ":" + port + "[" + pwd + "]" + "//" + key; //$NON-NLS-1$ //$NON-NLS-2$
	}

	// Clone
	public final Object clone()
	{
		return new ConnectionInfo(user, host, port, password, secure, keyPath, remember);
	}

	// Getters & setters

	/**
	 * Getter
	 * @return the user
	 */
	public final String getUser()
	{
		return user;
	}

	/**
	 * Getter
	 * @return the host
	 */
	public final String getHost()
	{
		return host;
	}

	/**
	 * Getter
	 * @return the password
	 */
	public final char[] getPassword()
	{
		return password;
	}

	/**
	 * Getter
	 * @return the keyPath
	 */
	public final String getKeyPath()
	{
		return keyPath;
	}

	/**
	 * Getter
	 * @return the secure
	 */
	public final boolean getSecure()
	{
		return secure;
	}
}
