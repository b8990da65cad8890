/*
 * Checks how the licence activation request, the activation response and the FRL profile request
 * turn into JSON with Jackson and back. Each test builds a pojo and writes it with the shared
 * mapper. It then reads the text back as a tree to check which field names appear and with what
 * values, and in places reads it back into the class to check the round trip. The feature-sets
 * test calls only the setter and getters, checking how the three parts are taken from the key
 * under feature_sets and what happens when later text gives none.
 */
package coldfusion.license.pojo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import coldfusion.license.LicenseDeploymentType.DeploymentType;
import coldfusion.license.ngl.profile.impl.FRLRequest;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

/**
 * Job 6: the activation request and response JSON, and the FRL profile request.
 */
class ActivationJsonTest {

    /**
     * One mapper with default settings serves every test, so any renamed or omitted field seen in
     * the output comes from the pojo classes themselves.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void activationRequestJson() throws Exception {
        LicenseActivateRequestPojo request = new LicenseActivateRequestPojo();
        request.setLicense_id("L1");
        request.setRequest_time(1700000000000L);
        LicenseActivateRequestPojo.Instance_info info = new LicenseActivateRequestPojo.Instance_info();
        info.setDeployment_type(DeploymentType.DISASTER_RECOVERY);
        info.setChildInstance(true);
        // Splitting the key CFENT_COM_VIP_X at its underscores gives the three parts asserted
        // below; the fourth part, X, is not asserted.
        info.setFeature_sets("{\"feature_sets\":{\"CFENT_COM_VIP_X\":{}}}");
        request.setInstance_info(info);
        assertEquals("CFENT", info.getSkuName());
        assertEquals("COM", info.getMarketSegment());
        assertEquals("VIP", info.getBuyingProgram());

        JsonNode json = mapper.readTree(mapper.writeValueAsString(request));
        assertEquals("L1", json.get("license_id").asText());
        // device_id is never set, and the output is expected to leave the key out rather than
        // write it as null.
        assertFalse(json.has("device_id"));
        JsonNode instance = json.get("instance_info");
        assertEquals("DISASTER_RECOVERY", instance.get("deployment_type").asText());
        // The JSON name keeps the is prefix although the setter is setChildInstance; the next
        // assertions check that the bean-style childInstance and the derived skuName and
        // marketSegment are not also written.
        assertTrue(instance.get("isChildInstance").asBoolean());
        // numOfChildInstances is never set, so the int default 0 is what gets written.
        assertEquals(0, instance.get("numOfChildInstances").asInt());
        assertFalse(instance.has("skuName") || instance.has("marketSegment") || instance.has("childInstance"));

        // The derived parts are absent from the JSON, so reading back must rebuild skuName from
        // the feature_sets text alone.
        LicenseActivateRequestPojo read = mapper.readValue(json.toString(), LicenseActivateRequestPojo.class);
        assertEquals(DeploymentType.DISASTER_RECOVERY, read.getInstance_info().getDeployment_type());
        assertEquals("CFENT", read.getInstance_info().getSkuName());
    }

    @Test
    void featureSetsKeepTheirEarlierPartsWhenTheTextDoesNotParse() {
        LicenseActivateRequestPojo.Instance_info info = new LicenseActivateRequestPojo.Instance_info();
        // A key with no underscore yields only the sku, CFSTD; the market segment stays null
        // rather than becoming an empty string.
        info.setFeature_sets("{\"feature_sets\":{\"CFSTD\":{}}}");
        assertEquals("CFSTD", info.getSkuName());
        assertNull(info.getMarketSegment());
        // After A_B_C, neither the unparsable text nor an empty feature_sets object clears the
        // parts A and C, yet the getter returns the last raw text exactly as it was given.
        info.setFeature_sets("{\"feature_sets\":{\"A_B_C\":{}}}");
        info.setFeature_sets("not json");
        info.setFeature_sets("{\"feature_sets\":{}}");
        assertEquals("A", info.getSkuName());
        assertEquals("C", info.getBuyingProgram());
        assertEquals("{\"feature_sets\":{}}", info.getFeature_sets());
    }

    @Test
    void activationResponseJson() throws Exception {
        // The data object carries an unknown field, extra, and the read is expected to ignore it
        // rather than fail.
        String text = "{\"data\":{\"identifier\":\"i1\",\"requestId\":\"r1\",\"time\":5,\"config\":{\"enabled\":true,\"count\":3},"
                + "\"extra\":1},\"signatures\":[{\"signature\":\"AAAA\"}]}";
        LicenseActivateResponsePojo response = mapper.readValue(text, LicenseActivateResponsePojo.class);
        assertEquals("r1", response.getLicenseActivateResponsePojoData().getRequestId());
        assertEquals(3, response.getLicenseActivateResponsePojoData().getConfig().getCount());
        assertEquals("AAAA", response.getSignatures().get(0).getSignature());

        LicenseActivateResponsePojo made = new LicenseActivateResponsePojo("i2", "r2", "k", null);
        made.getLicenseActivateResponsePojoData().setConfig(false, 0);
        // The expected text fixes the order: config first, then the other data fields
        // alphabetically. Unset time and signatures are written as null here, unlike device_id in
        // the request.
        assertEquals("{\"data\":{\"config\":{\"enabled\":false,\"count\":0},\"identifier\":\"i2\",\"requestId\":\"r2\","
                + "\"scenarioKey\":\"k\",\"time\":null},\"signatures\":null}", mapper.writeValueAsString(made));
    }

    @Test
    void frlRequestJson() throws Exception {
        FRLRequest request = new FRLRequest();
        request.setNpdId("7");
        FRLRequest.DeviceDetails device = new FRLRequest.DeviceDetails();
        device.setIsOsUserAccountInDomain(true);
        device.setEnableVdiMarkerExists(true);
        request.setDeviceDetails(device);
        JsonNode json = mapper.readTree(mapper.writeValueAsString(request));
        // npdPrecedence is never set, so its int default 0 is written.
        assertEquals(0, json.get("npdPrecedence").asInt());
        JsonNode details = json.get("deviceDetails");
        assertTrue(details.get("isOsUserAccountInDomain").asBoolean());
        assertFalse(details.get("isVirtualEnvironment").asBoolean());
        assertTrue(details.get("enableVdiMarkerExists").asBoolean());
        // As with the activation request, the is-prefixed names are kept and the bean-style names
        // are not written; the last line checks that the value survives reading back.
        assertFalse(details.has("osUserAccountInDomain") || details.has("virtualEnvironment"));
        assertTrue(mapper.readValue(json.toString(), FRLRequest.class).getDeviceDetails().isOsUserAccountInDomain());
    }
}
