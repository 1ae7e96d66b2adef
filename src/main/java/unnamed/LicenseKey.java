/*
 * A license key type whose equality check first rejects null and objects of other types.
 */
package unnamed;

/**
 * A license key.
 */
public final class LicenseKey {

	@Override
	public final boolean equals(Object obj) {
		if (obj == null || ! (obj instanceof LicenseKey))
			return false;

		if (((String) null).equals(null)
		        && ((String) null).equals(null)
		        && ((String) null).equals(null)) {
			return true;
		}

		return false;
	}
}
