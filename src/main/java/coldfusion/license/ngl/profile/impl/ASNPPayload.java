/*
 * Holds a decoded license profile. The app, user, relationship and legacy sections arrive as JSON
 * strings and are parsed on demand into cached restfb JsonObjects. The accessible item, its source
 * and the fulfillable items are derived from the app profile and kept in fields, so what some
 * getters return depends on which others ran earlier. Item selection and license-type
 * classification both compare fulfillable item keys against the standard and enterprise
 * subscription code lists from the config singleton.
 */
package coldfusion.license.ngl.profile.impl;

import coldfusion.license.LicenseEdition;
import coldfusion.license.ngl.CFNGLController;
import coldfusion.license.ngl.config.AdobeFIConfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.restfb.json.JsonArray;
import com.restfb.json.JsonObject;

import java.util.Iterator;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ASNPPayload {

	private String id;
	private String responseType;
	private ControlProfile controlProfile;
	private String serverId;
	private String profileStatus;
	private String appProfile;
	/**
	 * Cached parse of appProfile; setAppProfile resets it to null so the next parse uses the new
	 * string.
	 */
	private JsonObject appProfileJson;
	private String legacyProfile;
	private JsonObject legacyProfileJson;
	private String userProfile;
	private JsonObject userProfileJson;
	private String appLicenseMode;
	private String frlProfile;
	private String relationshipProfile;
	private JsonObject relationshipJson;
	private String additionalLegacyProfiles;

	private String nglAppId;
	private JsonArray accessibleItems;
	/**
	 * Written by getAccessibleItem, getSource and getFulfillableItems, and read by
	 * getAccessibleItemStatus.
	 */
	private JsonObject accessibleItem;
	private String accessibleItemStatus;
	private JsonObject source;
	/**
	 * Kept once non-null; unlike appProfileJson, it is not reset when the app profile changes.
	 */
	private JsonObject fulfillableItems;
	private JsonObject secondaryAppProfiles;
	/**
	 * Overwritten on each getLicenseType call.
	 */
	private int licenseType;
	private int profileStatusReason;
	private String profileStatusReasonText;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResponseType() {
		return responseType;
	}

	public void setResponseType(String responseType) {
		this.responseType = responseType;
	}

	public int getProfileStatusReason() {
		return profileStatusReason;
	}

	public void setProfileStatusReason(int profileStatusReason) {
		this.profileStatusReason = profileStatusReason;
	}

	public String getProfileStatusReasonText() {
		return profileStatusReasonText;
	}

	public void setProfileStatusReasonText(String profileStatusReasonText) {
		this.profileStatusReasonText = profileStatusReasonText;
	}

	/**
	 * Reads appId from the parsed app profile and stores it in nglAppId. appProfile must already
	 * hold a JSON object string.
	 */
	public String getNglAppId() {
		String appId = null;
		appId = parseAppProfileJson().getString("appId");
		nglAppId = appId;
		return nglAppId;
	}

	/**
	 * Refreshes the field from the app profile on each call; when the profile has no
	 * accessibleItems key, the field becomes null.
	 */
	public JsonArray getAccessibleItems() {
		if (parseAppProfileJson() != null) {
			accessibleItems = parseAppProfileJson().has("accessibleItems")
					? parseAppProfileJson().getJsonArray("accessibleItems")
					: null;
		}

		return accessibleItems;
	}

	/**
	 * With exactly one item, that item is chosen. With several, the controller's edition picks the
	 * code list: STANDARD uses the standard list, while ENTERPRISE, any other constant, or a null
	 * or empty edition use the enterprise list. An edition naming no LicenseEdition constant makes
	 * valueOf throw IllegalArgumentException. The first item whose fulfillable_items has any
	 * listed code wins. For example, items [A, B] where only B has a standard code select B under
	 * STANDARD. If nothing matches, the last item stays selected. With no items, the field keeps
	 * its earlier value.
	 */
	public JsonObject getAccessibleItem() {
		AdobeFIConfig.INSTANCE.getCentSubscription();
		JsonArray accessibleItemsArray = getAccessibleItems();
		int size = accessibleItemsArray != null ? accessibleItemsArray.length() : -1;
		if (size == 1) {
			accessibleItem = accessibleItemsArray.getJsonObject(0);

		}
		if (size > 1) {
			List<String> currentEdition = null;
			String edition = CFNGLController.INSTANCE.getEdition();

			if (edition != null && !edition.isEmpty()) {
				LicenseEdition enumEdition = LicenseEdition.valueOf(edition.toUpperCase());
				switch (enumEdition) {
				case STANDARD:
					currentEdition = AdobeFIConfig.INSTANCE.getCstdSubscription();
					break;
				case ENTERPRISE:
					currentEdition = AdobeFIConfig.INSTANCE.getCentSubscription();
					break;
				default:
					currentEdition = AdobeFIConfig.INSTANCE.getCentSubscription();
					break;
				}
			} else {
				currentEdition = AdobeFIConfig.INSTANCE.getCentSubscription();
			}

			for (int accessibleItemObjects = 0; accessibleItemObjects < size; accessibleItemObjects++) {
				accessibleItem = accessibleItemsArray.getJsonObject(accessibleItemObjects);

				JsonObject edjsonobj = null;

				JsonObject fulfillable_items = accessibleItem.getJsonObject("fulfillable_items");

				for (String str : currentEdition) {
					if (fulfillable_items.has(str)) {
						edjsonobj = fulfillable_items.getJsonObject(str);
						break;
					}
				}

				if (edjsonobj != null) {
					break;
				}

			}
		}

		return accessibleItem;
	}

	/**
	 * Reads status from whatever accessibleItem is stored, so it returns null until
	 * getAccessibleItem, getSource or getFulfillableItems has selected an item.
	 */
	public String getAccessibleItemStatus() {
		accessibleItemStatus = accessibleItem != null ? accessibleItem.getString("status") : null;
		return accessibleItemStatus;
	}

	/**
	 * Selects an item only when none is stored yet, then returns that item's source object, or
	 * null when there is no item.
	 */
	public JsonObject getSource() {

		if (accessibleItem == null) {
			accessibleItem = getAccessibleItem();
		}
		source = accessibleItem != null ? accessibleItem.getJsonObject("source") : null;
		return source;
	}

	public String getOwnerId() {
		if (getSource() != null) {
			return getSource().getString("owner_id");
		} else {
			return null;
		}
	}

	public String getLicenseId() {
		if (getSource() != null) {
			return getSource().getString("id");
		} else {
			return null;
		}
	}

	/**
	 * Returns -1 when no source exists; getSubscriptionEndTimestamp returns this same value.
	 */
	public long getCanAccessUntil() {
		if (getSource() != null) {
			return getSource().getLong("can_access_until");
		} else {
			return -1;
		}
	}

	/**
	 * Once non-null, the result is reused without selecting again; a null result is recomputed on
	 * the next call. Each computation also overwrites accessibleItem with a fresh selection.
	 */
	public JsonObject getFulfillableItems() {

		if (fulfillableItems == null) {

			accessibleItem = getAccessibleItem();
			fulfillableItems = accessibleItem != null ? accessibleItem.getJsonObject("fulfillable_items") : null;
		}

		return fulfillableItems;
	}

	public JsonObject getSecondaryAppProfiles() {
		JsonObject appProfile = parseAppProfileJson();
		secondaryAppProfiles = appProfile != null && appProfile.has("secondaryAppProfiles")
				? appProfile.getJsonObject("secondaryAppProfiles")
				: null;
		return secondaryAppProfiles;
	}

	public long getSubscriptionEndTimestamp() {
		return getCanAccessUntil();
	}

	/**
	 * Returns the string value stored under whichever key the iterator yields first, or null when
	 * there are no fulfillable items or no keys.
	 */
	public String getFeatureSets() {
		String featurePackId = null;
		JsonObject fulfillableItems = getFulfillableItems();
		if (fulfillableItems != null) {
			Iterator<String> keys = fulfillableItems.keys();
			if (keys.hasNext()) {
				featurePackId = fulfillableItems.getString(keys.next());
			}
		}
		return featurePackId;
	}

	/**
	 * Checks every standard code and then every enterprise code against the fulfillable items. A
	 * standard match gives 1; otherwise an enterprise match gives 2; otherwise the result is 4.
	 * For example, items holding both kinds of code give 1. The fulfillable items must be non-null
	 * here.
	 */
	public int getLicenseType() {
		List<String> cstdSubscription = AdobeFIConfig.INSTANCE.getCstdSubscription();
		List<String> cEntSubscription = AdobeFIConfig.INSTANCE.getCentSubscription();
		JsonObject cstdFulfillableItem = null;
		JsonObject centFulfillableItem = null;
		JsonObject fulfilableItems = getFulfillableItems();
		for (String cstdItemCode : cstdSubscription) {
			if (fulfilableItems.has(cstdItemCode)) {
				cstdFulfillableItem = fulfilableItems.getJsonObject(cstdItemCode);
			}
		}
		for (String centItemCode : cEntSubscription) {
			if (fulfilableItems.has(centItemCode)) {
				centFulfillableItem = fulfilableItems.getJsonObject(centItemCode);
			}
		}
		if (cstdFulfillableItem != null) {
			this.licenseType = 1;
		} else if (centFulfillableItem != null) {
			this.licenseType = 2;
		} else {
			this.licenseType = 4;
		}

		return this.licenseType;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getProfileStatus() {
		return profileStatus;
	}

	public void setProfileStatus(String profileStatus) {
		this.profileStatus = profileStatus;
	}

	public String getAppLicenseMode() {
		return appLicenseMode;
	}

	public void setAppLicenseMode(String appLicenseMode) {
		this.appLicenseMode = appLicenseMode;
	}

	public String getAdditionalLegacyProfiles() {
		return additionalLegacyProfiles;
	}

	public void setAdditionalLegacyProfiles(String additionalLegacyProfiles) {
		this.additionalLegacyProfiles = additionalLegacyProfiles;
	}

	public String getAppProfile() {
		return appProfile;
	}

	/**
	 * Clearing appProfileJson makes the next parse see the new string; NULProfileManager depends
	 * on this when it copies in an earlier app profile.
	 */
	public void setAppProfile(String appProfile) {
		this.appProfile = appProfile;
		this.appProfileJson = null;
	}

	public String getLegacyProfile() {
		return legacyProfile;
	}

	public void setLegacyProfile(String legacyProfile) {
		this.legacyProfile = legacyProfile;
	}

	public String getUserProfile() {
		return userProfile;
	}

	public void setUserProfile(String userProfile) {
		this.userProfile = userProfile;
	}

	public String getFrlProfile() {
		return frlProfile;
	}

	public void setFrlProfile(String frlProfile) {
		this.frlProfile = frlProfile;
	}

	public String getRelationshipProfile() {
		return relationshipProfile;
	}

	public void setRelationshipProfile(String relationshipProfile) {
		this.relationshipProfile = relationshipProfile;
	}

	public ControlProfile getControlProfile() {
		return controlProfile;
	}

	public void setControlProfile(ControlProfile controlProfile) {
		this.controlProfile = controlProfile;
	}

	/**
	 * Reads from the first object of the relationshipProfile array with getLong and getString,
	 * whereas getAccountIdent and getUserEmailId use optString and fall back to an empty string.
	 */
	public long getLicenseExpiryTimestamp() {
		JsonObject relProfile = parseRelationshipJson();

		return relProfile.getLong("licenseExpiryTimestamp");
	}

	public String getAppEntitlementStatus() {
		JsonObject relProfile = parseRelationshipJson();

		return relProfile.getString("appEntitlementStatus");
	}

	public String getAccountIdent() {
		JsonObject userJson = parseUserProfileJson();

		return userJson.optString("userId", "");
	}

	public String getUserEmailId() {
		JsonObject userJson = parseUserProfileJson();

		return userJson.optString("email", "");
	}

	/**
	 * Parses relationshipProfile as a JSON array once and caches its first element;
	 * setRelationshipProfile does not reset this cache.
	 */
	private JsonObject parseRelationshipJson() {
		if (relationshipJson != null) {
			return relationshipJson;
		}

		relationshipJson = new JsonArray(relationshipProfile).getJsonObject(0);
		return relationshipJson;
	}

	private JsonObject parseAppProfileJson() {

		if (appProfileJson == null) {
			appProfileJson = new JsonObject(appProfile);
		}

		return appProfileJson;
	}

	private JsonObject parseUserProfileJson() {
		if (userProfileJson == null) {
			userProfileJson = new JsonObject(userProfile);
		}
		return userProfileJson;
	}

	private JsonObject parseLegacyProfileJson() {
		if (legacyProfileJson == null) {
			legacyProfileJson = new JsonObject(legacyProfile);
		}
		return legacyProfileJson;
	}

}
