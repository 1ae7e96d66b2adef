package com.tortaria.logmx.mgr;

/**
 * <p>
 * The proxy a manager connects through: whether a proxy is used, its host and port, and whether
 * it needs a login (the password is kept encrypted, as stored in the options).
 * </p>
 */
public class ProxySettings
{
	/** Whether a proxy is used */
	protected boolean useProxy = false;
	/** Proxy host */
	protected String host = null;
	/** Proxy port */
	protected int port = 0;
	/** Whether the proxy needs a login */
	protected boolean useLogin = false;
	/** Proxy login */
	protected String login = null;
	/** Proxy password (encrypted) */
	protected String passwd = null;

	public ProxySettings()
	{
	}

	/**
	 * ProxySettings
	 * @param useProxy
	 * @param host
	 * @param port
	 * @param useLogin
	 * @param login
	 * @param passwd
	 */
	public ProxySettings(boolean useProxy, String host, int port, boolean useLogin, String login, String passwd)
	{
		this.useProxy = useProxy;
		this.host = host;
		this.port = port;
		this.useLogin = useLogin;
		this.login = login;
		this.passwd = passwd;
	}

	/**
	 * @return whether a proxy is used
	 */
	public final boolean useProxy()
	{
		return useProxy;
	}

	/**
	 * @return the proxy host
	 */
	public final String getHost()
	{
		return host;
	}

	/**
	 * @return the proxy port
	 */
	public final int getPort()
	{
		return port;
	}

	/**
	 * @return whether the proxy needs a login
	 */
	public final boolean useLogin()
	{
		return useLogin;
	}

	/**
	 * @return the proxy login
	 */
	public final String getLogin()
	{
		return login;
	}

	/**
	 * @return the proxy password (encrypted)
	 */
	public final String getPasswd()
	{
		return passwd;
	}

	/**
	 * @param passwd the proxy password (encrypted) to set
	 */
	public final void setPasswd(String passwd)
	{
		this.passwd = passwd;
	}

	/**
	 * @param useProxy whether a proxy is used
	 */
	public final void setUseProxy(boolean useProxy)
	{
		this.useProxy = useProxy;
	}

	/**
	 * @param host the proxy host to set
	 */
	public final void setHost(String host)
	{
		this.host = host;
	}

	/**
	 * @param port the proxy port to set
	 */
	public final void setPort(int port)
	{
		this.port = port;
	}

	/**
	 * @param useLogin whether the proxy needs a login
	 */
	public final void setUseLogin(boolean useLogin)
	{
		this.useLogin = useLogin;
	}

	/**
	 * @param login the proxy login to set
	 */
	public final void setLogin(String login)
	{
		this.login = login;
	}
}
