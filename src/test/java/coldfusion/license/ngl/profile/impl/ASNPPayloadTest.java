/*
 * Builds signed profile documents in memory and parses them through the profile manager. It then
 * checks the fields of the payload object, how lib/license.properties under the server root picks
 * one of several accessible items, and how the fulfillable-item key sets the licence type. It also
 * checks profile availability and the activation tests on poll responses. Each test points the
 * server root at a fresh temporary folder and restores it afterwards, so an edition file written
 * by one test is never seen by another.
 */
package coldfusion.license.ngl.profile.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import coldfusion.license.ngl.config.AdobeFIConfig;
import coldfusion.license.ngl.lps.LpsController.LpsPollResponse;
import coldfusion.server.CFService;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 5: the profile payload of a named-user profile, with the edition from license.properties.
 */
class ASNPPayloadTest {

    private static final NULProfileManager MANAGER = NULProfileManager.INSTANCE;
    /**
     * The enterprise item is keyed by the second entry of the configured cent subscription list,
     * and it carries a feature set.
     */
    private static final String ENTERPRISE_ITEM = "{\"status\":\"ACTIVE\",\"source\":{\"owner_id\":\"O1\",\"id\":\"LE\","
            + "\"can_access_until\":1767225600000},\"fulfillable_items\":{\"" + AdobeFIConfig.INSTANCE.getCentSubscription().get(1) + "\":"
            + "{\"feature_sets\":{\"CFENT_COM_VIP\":{}}}}}";
    /**
     * The standard item is keyed by the first cstd subscription entry, with a different owner, id,
     * status and end time from the enterprise item.
     */
    private static final String STANDARD_ITEM = "{\"status\":\"PENDING\",\"source\":{\"owner_id\":\"O2\",\"id\":\"LS\","
            + "\"can_access_until\":1700000000000},\"fulfillable_items\":{\"" + AdobeFIConfig.INSTANCE.getCstdSubscription().get(0) + "\":{}}}";

    @TempDir
    Path root;

    private String savedRoot;

    @BeforeEach
    void pointAtRoot() {
        savedRoot = CFService._rootdir;
        CFService._rootdir = root.toString();
    }

    @AfterEach
    void restore() {
        CFService._rootdir = savedRoot;
    }

    /**
     * The app, user and relationship profiles are JSON text nested as strings inside the payload
     * JSON. That payload is Base64-encoded into an envelope with one signature "AAAA" and then
     * parsed by the manager.
     */
    private static ASNP profile(String status, String... items) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        String payload = mapper.writeValueAsString(Map.of("id", "p1", "profileStatus", status, "profileStatusReason", 1000,
                "controlProfile", Map.of("refresh", 1),
                "appProfile", "{\"appId\":\"app1\",\"accessibleItems\":[" + String.join(",", items) + "]}",
                "userProfile", "{\"userId\":\"U1\",\"email\":\"a@b.example\"}",
                "relationshipProfile", "[{\"licenseExpiryTimestamp\":1767225600000,\"appEntitlementStatus\":\"ENTITLED\"}]"));
        String asnp = mapper.writeValueAsString(Map.of("asnpSpecVersion", "1", "signatures", List.of(Map.of("signature", "AAAA")),
                "payload", Base64.getEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8))));
        return MANAGER.parseProfile(asnp);
    }

    private void edition(String edition) throws Exception {
        // Creates the lib folder under the temporary root if needed and writes a one-line edition
        // setting.
        Files.writeString(Files.createDirectories(root.resolve("lib")).resolve("license.properties"), "edition=" + edition + "\n");
    }

    @Test
    void enterprisePayloadReadsItsAccessibleItem() throws Exception {
        edition("enterprise");
        // With the enterprise edition, the enterprise item is picked even though it is listed
        // second.
        ASNPPayload payload = profile("PROFILE_AVAILABLE", STANDARD_ITEM, ENTERPRISE_ITEM).getPayloadObject();
        assertEquals("app1", payload.getNglAppId());
        assertEquals("LE", payload.getLicenseId());
        assertEquals("O1", payload.getOwnerId());
        assertEquals("ACTIVE", payload.getAccessibleItemStatus());
        // canAccessUntil comes from the item's source, while the licence expiry below comes from
        // the relationship profile.
        assertEquals(1767225600000L, payload.getCanAccessUntil());
        // The cent subscription gives licence type 2. The standard test expects 1 for cstd and 4
        // for an unknown item key.
        assertEquals(2, payload.getLicenseType());
        // Feature sets come back as the raw JSON text of the item's entry.
        assertEquals("{\"feature_sets\":{\"CFENT_COM_VIP\":{}}}", payload.getFeatureSets());
        assertEquals(1767225600000L, payload.getLicenseExpiryTimestamp());
        assertEquals("ENTITLED", payload.getAppEntitlementStatus());
        assertEquals("U1", payload.getAccountIdent());
        assertEquals("a@b.example", payload.getUserEmailId());
        assertEquals(1000, payload.getProfileStatusReason());
    }

    @Test
    void editionPicksTheItemAndSubscriptionGivesTheLicenceType() throws Exception {
        edition("standard");
        // With the standard edition, the standard item is picked even though it is listed second.
        ASNPPayload standard = profile("PROFILE_AVAILABLE", ENTERPRISE_ITEM, STANDARD_ITEM).getPayloadObject();
        assertEquals("LS", standard.getLicenseId());
        assertEquals(1, standard.getLicenseType());
        Files.delete(root.resolve("lib").resolve("license.properties"));
        // With no license.properties, the enterprise item is picked even though it is listed
        // second.
        assertEquals("LE", profile("PROFILE_AVAILABLE", STANDARD_ITEM, ENTERPRISE_ITEM).getPayloadObject().getLicenseId());
        String otherItem = ENTERPRISE_ITEM.replace(AdobeFIConfig.INSTANCE.getCentSubscription().get(1), "other_product");
        // Replacing the subscription key with an unknown one gives licence type 4.
        assertEquals(4, profile("PROFILE_AVAILABLE", otherItem).getPayloadObject().getLicenseType());
    }

    @Test
    void availabilityAndActivationStatus() throws Exception {
        assertTrue(NULProfileManager.hasAvailableProfile(profile("PROFILE_AVAILABLE", ENTERPRISE_ITEM)));
        // Only PROFILE_AVAILABLE counts as available. An undecodable payload gives false rather
        // than throwing, while text that is not JSON parses to null.
        assertFalse(NULProfileManager.hasAvailableProfile(profile("PROFILE_EXPIRED", ENTERPRISE_ITEM)));
        assertFalse(NULProfileManager.hasAvailableProfile(MANAGER.parseProfile("{\"payload\":\"not base64\"}")));
        assertNull(MANAGER.parseProfile("not json"));
        // Activation needs a 200 status and a body. A 403, or a null body, is refused even when
        // the status text says activated.
        assertTrue(MANAGER.isActivated(new LpsPollResponse(200, "{}", "a@b.example", "activated")));
        assertFalse(MANAGER.isActivated(new LpsPollResponse(403, "{}", null, "Activated")));
        assertFalse(MANAGER.isActivated(new LpsPollResponse(200, null, null, "Activated")));
        assertTrue(MANAGER.isDeactivated(new LpsPollResponse(200, "{}", null, "Deactivated")));
    }
}
