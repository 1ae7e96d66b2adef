package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.mgr.ProxySettings;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Custom ProxySelector that enables to catch and implement settings applied by user.
 * </p>
 * <p>
 * When the system proxy is used, this ProxySelector delegates to the default one installed before it.
 * </p>
 */
public final class LogMxProxySelector extends ProxySelector
{
	private final ProxySelector defaultSelector;

	/**
	 * Build a LogMX Proxy Selector.
	 */
	public LogMxProxySelector()
	{
		this.defaultSelector = ProxySelector.getDefault();
	}

	@Override
	public final List<Proxy> select(URI uri)
	{
		// No URL?
		if (uri == null)
			return noProxyList();

		// Proxy filtering?
		List<Proxy> proxies;
		String key = uri.getHost() + ':' + uri.getPort();
		if (ProxyManager.proxyKeys.contains(key))
		{
			proxies = noProxyList();
		}
		else
		{
			ProxyConfig config = AppConfig.proxySettings;
			String protocol = uri.getScheme();
			boolean nativeSocket = ProxyManager.SOCKET_PROT.equalsIgnoreCase(protocol);

			// System proxy?
			if (config.getSystemProxy())
			{
				// No proxy (because socket + forwarding)?
				if (nativeSocket && config.getForwardAll())
					proxies = noProxyList();
				// Delegate (but may be null)
				else if (defaultSelector != null)
					proxies = defaultSelector.select(uri);
				// No default selector
				else
					proxies = noProxyList();
			}
			// Custom proxy
			else
			{
				// Get LogMX proxy settings
				ProxySettings settings = ProxyManager.getProxySettings(uri.getHost(), protocol, false, nativeSocket);
				// No proxy?
				if (settings == null || !settings.useProxy())
					proxies = noProxyList();
				// Use proxy
				else
				{
					InetSocketAddress address = new InetSocketAddress(settings.getHost(), settings.getPort());
					proxies = new ArrayList<Proxy>(1);
					proxies.add(new Proxy(Proxy.Type.HTTP, address));
				}
			}
		}

		// Log and return
		ProxyManager.logger.fine("ProxySelector.select(" + uri + ") => use " + proxies);
		return proxies;
	}

	@Override
	public final void connectFailed(URI uri, SocketAddress sa, IOException ioe)
	{
		ProxyManager.logger.warning("ProxySelector.connectFailed(" + uri + ", " + sa + ")");
		// Delegate
		if (defaultSelector != null)
			defaultSelector.connectFailed(uri, sa, ioe);
	}

	/** No proxy list */
	private static List<Proxy> noProxyList()
	{
		ArrayList<Proxy> l = new ArrayList<Proxy>(1);
		l.add(Proxy.NO_PROXY);
		return l;
	}

}
