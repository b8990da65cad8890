package coldfusion.license.ngl.profile;

import coldfusion.license.ngl.profile.impl.ASNP;
import coldfusion.license.ngl.util.LicenseLogger;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Gets the licence profile (ASNP) of this server, from the store or from the licence server.
 */
public interface ProfileManager {

	ASNP loadStoredProfile();

	ASNP fetchProfile();

	ASNP fetchProfile(boolean skipCache);

	void clearLatestProfile();

	ASNP getCurrentProfile();

	String getAppInfoString();

	/**
	 * Binds profile JSON to an ASNP. Null text gives null; text that does not bind is logged and
	 * gives null.
	 */
	default ASNP parseProfile(String asnpString) {
		if (asnpString == null) {
			return null;
		}
		try {
			return new ObjectMapper().readValue(asnpString, ASNP.class);
		} catch (Exception e) {
			LicenseLogger.logException(e);
			return null;
		}
	}
}
