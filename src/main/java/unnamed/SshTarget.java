package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * Role : hold SSH connection settings.
 * <p>
 */
public final class SshTarget implements Bundleable, Addressable
{
	/** SSH user */
	private String user = null;
	/** SSH host */
	private String host = null;
	/** SSH port */
	private String port = null;
	/** SSH password */
	private String password = null;
	/** SSH private key path */
	private String keyPath = null;
	/** SSH account */
	private String account = null;

	/** Pattern matching SSH string entered by user */
	private static final Pattern fullPattern = Pattern
			.compile("^(.*)@\\[?([^\\]]+)\\]?:(.*)\\[(.*?)?\\](?://(.*?)//(.*?)?)?$"); //$NON-NLS-1$
	/** Pattern matching SCP string entered by user */
	private static final Pattern scpPattern = Pattern.compile("^(.*)@([^\\[:]+)\\[(.*)\\]$"); //$NON-NLS-1$

	/**
	 * Build an empty instance.
	 */
	public SshTarget()
	{
		super();
	}

	/**
	 * SshTarget
	 * @param user
	 * @param host
	 * @param port
	 * @param password
	 * @param keyPath
	 * @param account
	 */
	public SshTarget(String user, String host, String port, String password, String keyPath, String account)
	{
		super();
		this.user = user;
		this.host = host;
		this.port = port;
		this.password = password;
		this.keyPath = keyPath;
		this.account = account;
	}

	/** {@inheritDoc} */
	public final JsonObject toBundle()
	{
		JsonObject bundle = new JsonObject();
		bundle.put("u", user);
		bundle.put("h", host);
		bundle.put("p", port);
		bundle.put("w", password);
		bundle.put("k", keyPath);
		bundle.put("a", account);
		return bundle;
	}

	/**
	 * fromProperties
	 * @param properties
	 * @return
	 */
	public static final SshTarget fromProperties(JsonObject properties)
	{
		String user = properties.getString("u");
		String host = properties.getString("h");
		String port = properties.getString("p");
		String password = properties.getString("w");
		String keyPath = properties.getString("k");
		String account = properties.getString("a");
		return new SshTarget(user, host, port, password, keyPath, account);
	}

	/** To String */
	public final String toString()
	{
		String pwd = password == null ? "" : password; //$NON-NLS-1$
		String key = keyPath == null ? "" : keyPath; //$NON-NLS-1$
		String acc = account == null ? "" : account; //$NON-NLS-1$
		String svr = host;
		if (host != null && host.indexOf(':') >= 0)
			svr = "[" + host + "]";
		return user + "@" + svr + ":" + port + "[" + pwd + "]" + "//" + key + "//" + acc; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Parse instance from string */
	public static SshTarget parse(String parseIt)
	{
		//Nothing?
		if (parseIt == null)
			return null;

		// SCP?
		Matcher sm = scpPattern.matcher(parseIt);
		if (sm.matches())
		{
			String password = sm.group(3);
			if (password != null && password.length() == 0)
				password = null;
			return new SshTarget(sm.group(1), sm.group(2), "scp", password, null, null);
		}

		// Standard format
		Matcher m = fullPattern.matcher(parseIt);
		if (!m.matches())
			return null;
		else
		{
			String password = m.group(4);
			if (password != null && password.length() == 0)
				password = null;

			String keyPath = m.group(5);
			if (keyPath != null && keyPath.length() == 0)
				keyPath = null;

			String account = m.group(6);
			if (account != null && account.length() == 0)
				account = null;

			return new SshTarget(m.group(1), m.group(2), m.group(3), password, keyPath, account);
		}
	}

	// Clone
	public final Object clone()
	{
		return new SshTarget(user, host, port, password, keyPath, account);
	}

	/** {@inheritDoc} */
	public final String getName()
	{
		return getDescription();
	}

	/** {@inheritDoc} */
	public final String getDescription()
	{
		return user + '@' + host + ':' + port;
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
	 * Setter
	 * @param user the user to set
	 */
	public final void setUser(String user)
	{
		this.user = user;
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
	 * Setter
	 * @param host the host to set
	 */
	public final void setHost(String host)
	{
		this.host = host;
	}

	/**
	 * Getter
	 * @return the password
	 */
	public final String getPassword()
	{
		return password;
	}

	/**
	 * Setter
	 * @param password the password to set
	 */
	public final void setPassword(String password)
	{
		this.password = password;
	}

	/**
	 * Getter
	 * @return the port
	 */
	public final String getPort()
	{
		return port;
	}

	/**
	 * Setter
	 * @param port the port to set
	 */
	public final void setPort(String port)
	{
		this.port = port;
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
	 * Setter
	 * @param keyPath the keyPath to set
	 */
	public final void setKeyPath(String keyPath)
	{
		this.keyPath = keyPath;
	}

	/**
	 * Getter
	 * @return the account
	 */
	public final String getAccount()
	{
		return account;
	}

	/**
	 * Setter
	 * @param account the account to set
	 */
	public final void setAccount(String account)
	{
		this.account = account;
	}

}
