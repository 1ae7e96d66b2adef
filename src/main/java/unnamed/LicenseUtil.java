/*
 * Maps a license type code to a user-count label, builds the license properties file path in the
 * application directory, and returns null from getLicense.
 */
package unnamed;

import com.tortaria.logmx.LogMX;

import java.io.File;

public final class LicenseUtil {

	public static String getLicenseTypeName(String key) {
		int licenseType;
		try {
			// Parses the key in base ten, and codes 10 to 14 fold to 0 to 4, so "13" gives "Up to
			// 50 users"; text that is not a number, or any other value, gives "N/A".
			licenseType = Integer.parseInt(key, 10);
			if (licenseType >= 10 && licenseType <= 14)
				licenseType = licenseType - 10;
		} catch (NumberFormatException e) {
			return "N/A";
		}
		if (licenseType == 0) {
			return "Single user";
		}
		if (licenseType == 1) {
			return "Up to 5 users";
		}
		if (licenseType == 2) {
			return "Up to 10 users";
		}
		if (licenseType == 3) {
			return "Up to 50 users";
		}
		if (licenseType == 4) {
			return "More than 50 users";
		}
		return "N/A";
	}
	private static LicenseKey currentLicense = null;
	public static File getLicenseFile() {
		// The directory string is joined directly to the file name, with no separator added.
		String path = LogMX.getAppDirectory() + "license.properties";
		return new File(path);
	}

	public static LicenseKey getLicense() {
		return null;
	}

}
