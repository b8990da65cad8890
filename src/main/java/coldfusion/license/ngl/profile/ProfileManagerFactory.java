package coldfusion.license.ngl.profile;

import coldfusion.license.ngl.operationConfig.OperatingMode;
import coldfusion.license.ngl.operationConfig.OperationConfig;
import coldfusion.license.ngl.profile.impl.NULProfileManager;

public enum ProfileManagerFactory {
	INSTANCE;

	/**
	 * The mode the cached profile belongs to; OperationConfig starts in UNKNOWN.
	 */
	private OperatingMode operatingMode = OperatingMode.UNKNOWN;

	/**
	 * Drops the cached profile when the operating mode has changed since the last call.
	 */
	public final void refresh() {
		OperatingMode currentMode = OperationConfig.INSTANCE.getOperatingMode();
		if (currentMode != operatingMode) {
			operatingMode = currentMode;
			NULProfileManager.INSTANCE.clearLatestProfile();
		}
	}
}
