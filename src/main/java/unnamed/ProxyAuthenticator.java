/*
 * Answers Java authentication requests for proxies only, pairing the configured login with the
 * stored password decrypted by PasswordCipher.
 */
package unnamed;

import com.tortaria.logmx.util.DialogUtils;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * <p>
 * Supplies the configured proxy login and decrypted password.
 * </p>
 */
final class ProxyAuthenticator extends Authenticator
{
	private ProxyConfig settings;

	ProxyAuthenticator(ProxyConfig proxySettings)
	{
		this.settings = proxySettings;
	}

	@Override
	protected final PasswordAuthentication getPasswordAuthentication()
	{
		// Server requests get null, leaving them unanswered here.
		if (getRequestorType() != Authenticator.RequestorType.PROXY)
		{
			return null;
		}
		char[] passwd;
		try
		{
			passwd = PasswordCipher.decrypt(settings.getPasswd());
		}
		catch (Exception e)
		{
			// On a decrypt failure the user is warned and no credentials are given.
			DialogUtils.showWarning("Error while decrypting proxy password", MainWindow.getInstance());
			return null;
		}
		return new PasswordAuthentication(settings.getLogin(), passwd);
	}
}
