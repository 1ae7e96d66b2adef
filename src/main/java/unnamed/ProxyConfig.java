package unnamed;

import com.tortaria.logmx.ConfigValues;
import com.tortaria.logmx.mgr.ProxySettings;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * Holder for proxy connection settings
 * </p>
 */
public final class ProxyConfig extends ProxySettings
{
	/** Whether the system proxy is used, or the settings entred by user are used  */
	private boolean systemProxy = false;

	/** Whether native socket connections bypass the proxy */
	private boolean forwardAll = false;
	/** Do not use  proxy for simple host names like localhost. */
	private boolean bypassSimpleHosts = true;
	/** Host names or wildcard expressions that do not use the proxy. */
	private List<String> bypassHosts = new ArrayList<String>();
	/** Pattern matching the encoded settings string */
	private static final Pattern settingsPattern = Pattern
			.compile("(true|sys|false)(?:-(true|false))?,(.*):(\\d*)/(true|false),(.*)\\[(.*)\\](?:,(true|false),(.*))?");

	public ProxyConfig()
	{
		super();
	}

	/**
	 * ProxyConfig
	 * @param useProxy
	 * @param systemProxy
	 * @param forwardAll
	 * @param host
	 * @param port
	 * @param useLogin
	 * @param login
	 * @param passwd
	 * @param bypassSimpleHosts
	 * @param bypassHosts
	 */
	public ProxyConfig(boolean useProxy, boolean systemProxy, boolean forwardAll, String host, int port, boolean useLogin,
			String login, String passwd, boolean bypassSimpleHosts, List<String> bypassHosts)
	{
		super();
		this.useProxy = useProxy;
		this.systemProxy = systemProxy;
		this.forwardAll = forwardAll;
		this.host = host;
		this.port = port;
		this.useLogin = useLogin;
		this.login = login;
		this.passwd = passwd;
		this.bypassSimpleHosts = bypassSimpleHosts;
		this.bypassHosts = bypassHosts;
	}

	// Public methods

	/**
	 * Settings encoded as a String
	 * @return
	 */
	public final String toString()
	{
		return (systemProxy ? "sys" : (Boolean) useProxy) + "-" + forwardAll + "," + host + ":" + port + "/" + useLogin + ","
				+ login + "[" + passwd + "]," + bypassSimpleHosts + "," + ConfigValues.joinSemicolon(bypassHosts);

	}

	/**
	 * Parse a String containing all connection settings
	 * @param value
	 * @return
	 */
	public static ProxyConfig parse(final String value)
	{
		// Wrong data
		if (value == null)
			return null;
		// Parse string
		Matcher matcher = settingsPattern.matcher(value);
		if (!matcher.matches())
			return null;
		else
		{
			// Read data
			String useProxyString = matcher.group(1);
			boolean useProxy, systemProxy;
			if (useProxyString.equals("sys"))
			{
				useProxy = true;
				systemProxy = true;
			}
			else
			{
				useProxy = Boolean.valueOf(useProxyString);
				systemProxy = false;
			}
			boolean useLogin = Boolean.valueOf(matcher.group(5));
			boolean forwardAll = Boolean.valueOf(matcher.group(2));
			int port = Integer.parseInt(matcher.group(4));
			boolean bypassSimpleHosts = Boolean.valueOf(matcher.group(8));
			List<String> bypassHosts = ConfigValues.splitSemicolon(matcher.group(9));

			// Build proxy settings
			return new ProxyConfig(useProxy, systemProxy, forwardAll, matcher.group(3), port, useLogin, matcher.group(6), matcher
					.group(7), bypassSimpleHosts, bypassHosts);
		}
	}

	/**
	 * To clone parameters to new object.
	 * @return
	 */
	public final Object clone()
	{
		return new ProxyConfig(useProxy, systemProxy, forwardAll, host, port, useLogin, login, passwd, bypassSimpleHosts,
				bypassHosts);
	}

	// Getters & Setters

	/**
	 * Return the systemProxy.
	 * @return the systemProxy
	 */
	public final boolean getSystemProxy()
	{
		return systemProxy;
	}

	/**
	 * Set the systemProxy.
	 * @param systemProxy The systemProxy to set.
	 */
	public final void setSystemProxy(boolean systemProxy)
	{
		this.systemProxy = systemProxy;
	}

	/**
	 * Return the bypassSimpleHosts.
	 * @return the bypassSimpleHosts
	 */
	public final boolean getBypassSimpleHosts()
	{
		return bypassSimpleHosts;
	}

	/**
	 * Set the bypassSimpleHosts.
	 * @param bypassSimpleHosts The bypassSimpleHosts to set.
	 */
	public final void setBypassSimpleHosts(boolean bypassSimpleHosts)
	{
		this.bypassSimpleHosts = bypassSimpleHosts;
	}

	/**
	 * Return the bypassHosts.
	 * @return the bypassHosts
	 */
	public final List<String> getBypassHosts()
	{
		return bypassHosts;
	}

	/**
	 * Set the bypassHosts.
	 * @param bypassHosts The bypassHosts to set.
	 */
	public final void setBypassHosts(List<String> bypassHosts)
	{
		this.bypassHosts = bypassHosts;
	}

	/**
	 * @return the forwardAll
	 */
	public final boolean getForwardAll()
	{
		return forwardAll;
	}

	/**
	 * @param forwardAll the forwardAll to set
	 */
	public final void setForwardAll(boolean forwardAll)
	{
		this.forwardAll = forwardAll;
	}

}
