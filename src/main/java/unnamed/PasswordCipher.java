package unnamed;

import com.tortaria.logmx.util.AppUtils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>
 * Utility class to encrypt and decrypt passwords.
 * </p>
 */
public final class PasswordCipher
{
	/** Cipher to use */
	private static Cipher cipher = null;

	// Methods

	/**
	 * Encrypt the specified data. Erase the data plain array when done.
	 * @param plain
	 * @return encrypted data in hex, followed by the generated key in hex
	 * @throws Exception
	 */
	public static String encrypt(char[] plain) throws Exception
	{
		// Init cipher
		initCipher();

		// Generate key
		KeyGenerator kgen = KeyGenerator.getInstance("DESede");
		kgen.init(168);
		SecretKey key = kgen.generateKey();
		byte[] raw = key.getEncoded();

		// Init
		cipher.init(Cipher.ENCRYPT_MODE, key);

		// Get character
		CharsetEncoder encoder = AppUtils.getDefaultCharset().newEncoder();
		ByteBuffer encodedData = encoder.encode(CharBuffer.wrap(plain));
		byte[] passwordData = Arrays.copyOfRange(encodedData.array(), encodedData.position(), encodedData.limit());

		// "Hide" password
		Arrays.fill(plain, (char) 0);

		// Encrypt
		byte[] encryptedData = cipher.doFinal(passwordData);

		// Write hex EPD + key to a string
		String epw = toHex(encryptedData);
		String epd = toHex(raw);
		return epw + epd;
	}

	/**
	 * Decrypt the EPD with the key stored at its end
	 * @param encrypted
	 * @return
	 * @throws Exception
	 */
	public static char[] decrypt(String encrypted) throws Exception
	{
		// Init cipher
		initCipher();

		// Read encrypted password and key
		String epd, epk;
		try
		{
			int len = 24 * 2; // 24 Bytes of triple DES key
			int pos = encrypted.length() - len;
			epk = encrypted.substring(pos);
			epd = encrypted.substring(0, pos);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new Exception("Invalid ESL");
		}

		// Convert encoded data to bytes
		byte[] encryptedData = fromHex(epd);
		byte[] rawKey = fromHex(epk);

		// Decrypt
		SecretKeySpec seckey = new SecretKeySpec(rawKey, "DESede");
		cipher.init(Cipher.DECRYPT_MODE, seckey);
		byte[] clearData = cipher.doFinal(encryptedData);

		// Get character
		CharsetDecoder decoder = AppUtils.getDefaultCharset().newDecoder();
		CharBuffer chars = decoder.decode(ByteBuffer.wrap(clearData));
		char[] plain = Arrays.copyOfRange(chars.array(), chars.position(), chars.limit());

		// "Hide" password
		Arrays.fill(clearData, (byte) 0);

		return plain;
	}

	/** Initialize cipher */
	private static void initCipher() throws Exception
	{
		cipher = Cipher.getInstance("DESede");
	}

	/**
	 * Return the input as a string in hexadecimal format.
	 * @param bytes
	 * @return
	 */
	private static final String toHex(byte bytes[])
	{
		StringBuffer strbuf = new StringBuffer(bytes.length);
		String res = null;
		int j = 0;

		for (int i = 0; i < bytes.length; ++i)
		{
			j = bytes[i] + 128;
			res = Integer.toHexString(j).toUpperCase();
			if (res.length() == 1)
				res = "0" + res;
			strbuf.append(res);
		}
		return strbuf.toString();
	}

	/**
	 * <p>
	 * Converts a string in hexadecimal format in a byte array
	 * </p>
	 * 
	 * @param h
	 * @return
	 */
	private static final byte[] fromHex(String h)
	{
		byte[] res = new byte[h.length() >> 1];
		String item = null;
		int j = 0;
		int val = 0;

		for (int i = 0; i < h.length(); i += 2)
		{
			item = h.substring(i, i + 2);
			val = Integer.parseInt(item, 16);
			val = val - 128;
			j = i / 2;
			res[j] = (byte) val;
		}
		return res;
	}
}
