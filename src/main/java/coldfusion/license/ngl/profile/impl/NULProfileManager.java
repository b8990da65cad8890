/*
 * Keeps the current license profile in a singleton. It loads a stored profile after verifying the
 * signature of the cached response, fetches fresh profiles by polling LpsController, and remembers
 * the previous profile when the latest is cleared. A later fetch can then reuse that earlier app
 * profile. latestASNP is the shared state read and written by getCurrentProfile, fetchProfile,
 * loadStoredProfile and clearLatestProfile.
 */
package coldfusion.license.ngl.profile.impl;

import coldfusion.license.ngl.CFNGLController;
import coldfusion.license.ngl.environment.EnvironmentDiscoverer;
import coldfusion.license.ngl.lps.LpsController;
import coldfusion.license.ngl.lps.LpsController.LpsPollResponse;
import coldfusion.license.ngl.operationConfig.OperationConfig;
import coldfusion.license.ngl.profile.ProfileManager;
import coldfusion.license.ngl.security.SignatureVerifier;
import coldfusion.license.ngl.storage.StorageManagerFactory;
import coldfusion.license.ngl.util.LicenseLogger;
import coldfusion.util.RB;

import com.restfb.json.JsonObject;

import java.util.Optional;

public enum NULProfileManager implements ProfileManager {

	INSTANCE;

	private ASNP latestASNP;
	private ASNP prevASNP;
	private final String ADOBE_INFO_SUFFIX = "Adobe App Info";
	private final String NUL_LICENSE_STATUS_ACTIVATED = "Activated";
	private final String NUL_LICENSE_STATUS_DEACTIVATED = "Deactivated";

	/**
	 * Reads the stored profile and a companion entry stored under the same key plus "response",
	 * and deletes a leftover response that has no profile. When a profile exists but its response
	 * is missing, or fails SignatureVerifier, it returns null; a failed check also clears
	 * latestASNP. With no stored profile, parseProfile is called with null.
	 */
	@Override
	public final ASNP loadStoredProfile() {
		String asnpString = StorageManagerFactory.INSTANCE.getStorageManager().read(getAppInfoString());
		String asnpResponseString = StorageManagerFactory.INSTANCE.getStorageManager()
				.read(getAppInfoString() + "response");

		if (asnpString == null && asnpResponseString != null) {
			StorageManagerFactory.INSTANCE.getStorageManager().remove(getAppInfoString() + "response");
		}

		if (asnpString != null) {
			if (asnpResponseString == null) {
				LicenseLogger.logDebug("Could not read response from cache", false);
				return null;
			}

			JsonObject asnpObject = new JsonObject(asnpResponseString);

			boolean isSigVerified = SignatureVerifier.verify(asnpObject);

			if (!isSigVerified) {
				this.setLatestProfile(null);
				LicenseLogger
						.logError(RB.getString(LicenseLogger.class, "NGL.Lps.signature.mismatch"));

				return null;
			} else {
				LicenseLogger.logDebug("Signature validation successful", false);
			}
		}

		return parseProfile(asnpString);
	}

	@Override
	public final ASNP fetchProfile() {
		return fetchProfile(false);
	}

	/**
	 * Returns the held profile without polling unless skipCache is set. Otherwise it polls with
	 * the feature pack id and keeps the result only when the activation status is Activated. If no
	 * profile is held after that, it polls again without a feature pack id and accepts any HTTP
	 * 200 response that carries a profile. A profile still held from before is returned without
	 * the second poll. The result is returned only when its payload has a status.
	 */
	@Override
	public final ASNP fetchProfile(boolean skipCache) {
		if (latestASNP != null && !skipCache) {
			return latestASNP;
		}
		final String appInfoString = CFNGLController.INSTANCE.getAppInfo();
		String featurePackId = CFNGLController.INSTANCE.getFeaturePackId();
		LpsPollResponse lpsPollResponse = LpsController.INSTANCE.poll(appInfoString, featurePackId);

		if (lpsPollResponse == null) {
			return null;
		}

		LpsPollResponse response = lpsPollResponse;
		if (isActivated(response)) {
			setLatestProfile(lpsPollResponse.getAsnpObject());
			latestASNP.setEmailId(lpsPollResponse.getEmailId());
		}
		if (latestASNP == null) {
			LpsController lpsController = LpsController.INSTANCE;

			lpsPollResponse = lpsController.poll(CFNGLController.INSTANCE.getAppInfo(), null);
			if (lpsPollResponse != null && lpsPollResponse.getHttpCode() == 200 && lpsPollResponse.getAsnp() != null) {
				setLatestProfile(lpsPollResponse.getAsnpObject());
				latestASNP.setEmailId(lpsPollResponse.getEmailId());

				// When the previous profile was PROFILE_AVAILABLE and the new one is not, the
				// earlier app profile string is copied into the new payload, so getters that read
				// the app profile see the earlier entitlements. The status reason text is then
				// logged.
				if (hasAvailableProfile(prevASNP) && !hasAvailableProfile(latestASNP)) {
					latestASNP.getPayloadObject().setAppProfile(prevASNP.getPayloadObject().getAppProfile());
					LicenseLogger.logInfo(
							"Profile Status Reason :" + latestASNP.getPayloadObject().getProfileStatusReasonText(),
							false);
				}
			}

		}
		if (hasProfileStatus(latestASNP)) {
			return latestASNP;
		}
		return null;
	}

	/**
	 * Moving latestASNP into prevASNP before clearing is what lets fetchProfile fall back to the
	 * earlier app profile.
	 */
	@Override
	public final void clearLatestProfile() {
		prevASNP = latestASNP;
		setLatestProfile(null);
	}

	/**
	 * A null load is not cached, so each call reads storage again until a load succeeds.
	 */
	@Override
	public final ASNP getCurrentProfile() {
		if (latestASNP == null) {
			latestASNP = loadStoredProfile();
		}
		return latestASNP;
	}

	private void setLatestProfile(ASNP asnpResponse) {
		this.latestASNP = asnpResponse;
	}
	
    /**
     * True for any non-null status, whatever its value; the status is logged at debug level.
     */
    public static boolean hasProfileStatus(ASNP asnpResponse) {
        if (asnpResponse != null) {
        	ASNPPayload payload = asnpResponse.getPayloadObject();
            if (payload != null && payload.getProfileStatus() != null) {
                LicenseLogger.logDebug("Profile status: " + payload.getProfileStatus(), false);
                return true;
            }
        }
        return false;
    }

	/**
	 * Storage key used by loadStoredProfile: ADOBE_INFO_SUFFIX, then the environment name in
	 * parentheses, then a fixed string signed by OperationConfig.
	 */
	@Override
	public final String getAppInfoString() {
		StringBuilder sb = new StringBuilder();
		sb.append(ADOBE_INFO_SUFFIX);
		sb.append(" (");
		sb.append(EnvironmentDiscoverer.INSTANCE.getEnvironmentName());
		sb.append(") ");
		sb.append(OperationConfig.INSTANCE.signString("ColdFusion1", true));

		return sb.toString();
	}
	
    public final boolean isActivated(LpsPollResponse lpsPollResponse) {
        return matchesActivationStatus(lpsPollResponse, NUL_LICENSE_STATUS_ACTIVATED);
    }

    public final boolean isDeactivated(LpsPollResponse lpsPollResponse) {
        return matchesActivationStatus(lpsPollResponse, NUL_LICENSE_STATUS_DEACTIVATED);
    }

    /**
     * False unless the response is HTTP 200 and carries a profile. The status comparison ignores
     * case, so "ACTIVATED" also matches.
     */
    private static boolean matchesActivationStatus(LpsPollResponse lpsPollResponse, String expectedStatus) {
        if (lpsPollResponse == null || lpsPollResponse.getHttpCode() != 200 || lpsPollResponse.getAsnp() == null) {
            return false;
        }
        String activationStatus = lpsPollResponse.getActivationStatus();
        return activationStatus != null && activationStatus.equalsIgnoreCase(expectedStatus);
    }
    
    /**
     * A null profile, payload or status yields false at any step; only the exact string
     * PROFILE_AVAILABLE yields true.
     */
    public static boolean hasAvailableProfile(ASNP asnpResponse) {
        return Optional.ofNullable(asnpResponse)
                .map(ASNP::getPayloadObject)
                .map(ASNPPayload::getProfileStatus)
                .map(status -> "PROFILE_AVAILABLE".equals(status))
                .orElse(Boolean.FALSE);
    }
}
