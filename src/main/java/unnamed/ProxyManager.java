package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.mgr.LogFileManagerRegistry;
import com.tortaria.logmx.mgr.ProxySettings;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.MultiValueMap;
import com.tortaria.logmx.util.log.AppLogger;

import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Proxy.Type;
import java.net.ProxySelector;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public abstract class ProxyManager
{
	private static final Pattern dotlessHostPattern = Pattern.compile("^[^\\.]+$");
	/** The proxies for each protocol scheme */
	private static final Map<String,Proxy> proxyByScheme = new HashMap<String,Proxy>();

	// Init proxies to NO_PROXY (overridden in buildProxyCache())
	static
	{
		proxyByScheme.put("http", Proxy.NO_PROXY);
		proxyByScheme.put("https", Proxy.NO_PROXY);
		proxyByScheme.put("ftp", Proxy.NO_PROXY);
		proxyByScheme.put("socket", Proxy.NO_PROXY);
	}
	/** Cache log summary content */
	private static String cacheSummary = null;
	/** All keys (Host:Port) of all different proxies */
	final static Set<String> proxyKeys = new HashSet<String>();

	/** Logger */
	final static AppLogger logger = AppLogger.getLogger("ProxyManager");

	/**
	 * Return true if the specified host should use proxy, in regards to filter settings.
	 * @param host
	 * @return
	 */
	private static final boolean shouldUseProxy(String host, ProxyConfig proxySettings)
	{
		// No proxy
		if (!proxySettings.useProxy() || host == null)
			return false;
		// Native host (no extension)
		if (proxySettings.getBypassSimpleHosts() && dotlessHostPattern.matcher(host).matches())
			return false;
		// Filter hosts
		if (proxySettings.getBypassHosts() != null)
		{
			String lowerHost = host.trim().toLowerCase();
			for (String bypassExpr : proxySettings.getBypassHosts())
			{
				// No expression?
				if (bypassExpr == null)
					continue;
				// => equality ?
				if (bypassExpr.toLowerCase().equals(lowerHost))
					return false;
				// Contain wildcards?
				if (bypassExpr.contains("*"))
					// Translate wildcards into regular expression
					try
					{
						// Build regexp
						String pattern = "";
						String[] tokens = bypassExpr.toLowerCase().split("\\*");
						for (int i = 0; i < tokens.length; i++)
						{
							if (tokens[i] != null && tokens[i].length() != 0)
								pattern += "\\Q" + tokens[i] + "\\E";
							if (i < tokens.length - 1 || bypassExpr.endsWith("*"))
								pattern += ".*";
						}
						Pattern p = Pattern.compile("^" + pattern + "$");

						// => match found?
						if (p.matcher(lowerHost).matches())
							return false;
					}
					catch (PatternSyntaxException pse)
					{
						pse.printStackTrace();
					}
			}
		}
		// Does not match any bypass rule
		return true;
	}

	/**
	 * Return the proxy current settings.
	 * @param address
	 * @param protocol
	 * @param managerClass
	 * @return
	 */
	public static ProxySettings getProxySettings(String address, String protocol, Class<?> managerClass)
	{
		boolean displayPassword = LogFileManagerRegistry.isProtocolAllowed(managerClass, protocol);
		return getProxySettings(address, protocol, displayPassword, true);
	}

	static final String SOCKET_PROT = "socket";

	/**
	 * Return the proxy current settings.
	 * @param address
	 * @param protocol
	 * @param displayPassword Whether the password is clear or protected.
	 * @param nativeSocket Whether log plugin will connect to address natively
	 * @return
	 */
	public static ProxySettings getProxySettings(String address, String protocol, boolean displayPassword, boolean nativeSocket)
	{
		// Re-map protocol to one of those handled by proxies
		if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol) && !"ftp".equalsIgnoreCase(protocol))
			protocol = SOCKET_PROT;
		// Get current settings
		ProxyConfig config = AppConfig.proxySettings;
		// No proxy
		if (!config.useProxy())
			return noProxySettings();
		// Native forwarding enabled
		if (nativeSocket && config.getForwardAll())
			return noProxySettings();
		// System proxy...
		if (config.getSystemProxy())
		{
			// Ask the default selector
			List<Proxy> proxies = null;
			try
			{
				proxies = ProxySelector.getDefault().select(new URI(protocol.toLowerCase() + "://" + address));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// No system proxy available?
			if (proxies == null || proxies.size() == 0)
				return noProxySettings();
			// Use first
			Proxy proxy = proxies.get(0);
			InetSocketAddress addr = (InetSocketAddress) proxy.address();
			if (addr == null)
				return noProxySettings();
			return new ProxySettings(true, addr.getHostName(), addr.getPort(), false, null, null);
		}
		// Should use proxy for this address?
		if (!shouldUseProxy(address, config))
			return noProxySettings();
		// Copy settings
		ProxySettings proxySettings = (ProxySettings) config.clone();
		if (!displayPassword)
			proxySettings.setPasswd("<protected password>");
		return proxySettings;
	}

	/** Set System properties according to this proxy settings. */
	public static final void applySystemProxy()
	{
		ProxyConfig proxySettings = AppConfig.proxySettings;
		if (proxySettings == null)
		{
			System.err.println("Warning: No PSTA");
			return;
		}

		// Init Proxy Selector to handle proxy resolution
		if (proxySettings.getSystemProxy())
			System.setProperty("java.net.useSystemProxies", "true");
		else
			System.clearProperty("java.net.useSystemProxies");
		try
		{
			ProxySelector.setDefault(new LogMxProxySelector());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			DialogUtils.showWarning("Unable to use LogMX ProxySelector (=> you will probably have trouble with netowrk/proxy):\n"
					+ AppUtils.describeException(e), null);
		}

		// Proxy disabled => clean all properties
		if (!proxySettings.useProxy())
		{
			System.clearProperty("http.proxySet");
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			return;
		}

		// System proxy => get proxies settings
		if (proxySettings.getSystemProxy())
		{
			Proxy proxy = proxyByScheme.get("http");
			if (proxy.type() != Type.DIRECT)
			{
				InetSocketAddress addr = (InetSocketAddress) proxy.address();
				System.setProperty("http.proxySet", "true");
				System.setProperty("http.proxyHost", addr.getHostName());
				System.setProperty("http.proxyPort", Integer.toString(addr.getPort()));
			}
			else
			{
				System.clearProperty("http.proxySet");
				System.clearProperty("http.proxyHost");
				System.clearProperty("http.proxyPort");
			}
		}
		// Basic proxy
		else
		{
			// Login => authenticator
			if (proxySettings.useLogin())
				Authenticator.setDefault(new ProxyAuthenticator(proxySettings));
			// Proxy
			System.setProperty("http.proxySet", "true");
			System.setProperty("http.proxyHost", proxySettings.getHost());
			System.setProperty("http.proxyPort", Integer.toString(proxySettings.getPort()));
		}
	}

	/** Return proxy settings that mean no proxy */
	private static ProxySettings noProxySettings()
	{
		return new ProxySettings(false, null, 0, false, null, null);
	}

	/** Default proxy config */
	public static final ProxyConfig defaultConfig()
	{
		// Default bypassed hosts
		List<String> bl = new ArrayList<String>(2);
		bl.add("127.0.0.1");
		bl.add("localhost");
		return new ProxyConfig(true, true, true, "", 0, false, "", "", true, bl);
	}

	/** Build a summary of the proxies found for each protocol */
	public static final void buildProxyCache()
	{
		// Find all proxies for a same URL (using a fake URL)
		MultiValueMap<String,String> reverseCache = new MultiValueMap<String,String>();
		for (Entry<String,Proxy> entry : proxyByScheme.entrySet())
		{
			Proxy proxy = findSystemProxy(entry.getKey() + "://www.proxy-check.example");
			if (proxy == null)
				proxy = Proxy.NO_PROXY;
			entry.setValue(proxy);

			// Reverse entry
			{
				String addr = proxy.address() == null ? "no proxy" : proxy.address().toString();
				reverseCache.put(addr, entry.getKey());
			}
		}

		// Build summary
		StringBuilder tmpSummary = new StringBuilder();
		for (Entry<String,List<String>> entry : reverseCache.entries())
		{
			// Register proxy key
			proxyKeys.add(entry.getKey());
			// Build protocol list
			StringBuilder protocols = new StringBuilder();
			for (String protocol : entry.getValue())
			{
				if (protocols.length() != 0)
					protocols.append('+');
				protocols.append(protocol);
			}
			// Add protocols + key
			if (tmpSummary.length() != 0)
				tmpSummary.append(", ");
			tmpSummary.append(protocols).append(": ").append(entry.getKey());
		}
		cacheSummary = tmpSummary.toString();

		logger.fine("ProxySelector.cache=" + cacheSummary);
	}

	public static final String getCacheSummary()
	{
		return cacheSummary;
	}

	/** Return system proxy for the specified URL, using the default proxy selector. */
	private static final Proxy findSystemProxy(String url)
	{
		String saveValue = System.setProperty("java.net.useSystemProxies", "true");
		Proxy proxy = null;
		try
		{
			List<Proxy> proxies = null;
			try
			{
				ProxySelector dps = ProxySelector.getDefault();
				if (dps != null)
					proxies = dps.select(new URI(url));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			if (proxies != null && proxies.size() != 0)
				proxy = proxies.get(0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (saveValue == null)
				System.clearProperty("java.net.useSystemProxies");
			else
				System.setProperty("java.net.useSystemProxies", saveValue);
		}
		return proxy;
	}

}
