/*
 * Checks that the endpoint, key and subscription singletons give their production values, that the
 * router returns exactly one key for every mode and environment pair, that the environment is read
 * from a system property with a production fallback, and that each per-environment map covers
 * every environment. The singletons and the environment property are shared by the whole JVM. The
 * environment test sets the property and clears it in a finally block, so the other tests see the
 * production default.
 */
package coldfusion.license.ngl.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import coldfusion.license.ngl.environment.EnvironmentDiscoverer;
import coldfusion.license.ngl.environment.EnvironmentDiscoverer.AdobeEnvironment;
import coldfusion.license.ngl.keys.EndpointRouter;
import coldfusion.license.ngl.operationConfig.OperatingMode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Job 2: endpoints and keys of the discovered environment, and the rules they rest on.
 */
class EndpointsAndKeysTest {

    @Test
    void endpointsAndKeysOfTheDefaultProductionEnvironment() {
        // This expects production values, so it only holds while the environment property is unset
        // when it runs.
        AdobeEndpointConfig endpoints = AdobeEndpointConfig.INSTANCE;
        assertEquals("https://activation.example/v1/lps/cf", endpoints.getLpsRegisterEndpoint());
        assertEquals("https://activation.example/v1/lps/cf/validate", endpoints.getLpsValidateEndpoint());
        // The URL is built from the register root, the id, the action and an api_key query, and
        // then the whole string is percent-encoded: with id "abc" and key "k", each '/' becomes
        // %2F, ':' becomes %3A, '?' becomes %3F and '=' becomes %3D.
        assertEquals("https%3A%2F%2Factivation.example%2Fv1%2Flps%2Fcf%2Fabc%2Factivate%3Fapi_key%3Dk",
                endpoints.buildActivationUrl("abc", "k"));
        assertEquals("https%3A%2F%2Factivation.example%2Fv1%2Flps%2Fcf%2Fabc%2Fdeactivate%3Fapi_key%3Dk",
                endpoints.buildDeactivationUrl("abc", "k"));
        assertEquals("https://login.example", endpoints.getImsRootEndpoint());
        assertEquals("<IMS_CLIENT_ID_PRODUCTION>", APIConsumerConfig.INSTANCE.getImsClientId());
        assertEquals("<API_KEY_PRODUCTION>", APIConsumerConfig.INSTANCE.getApiKey());
        // The subscription lists are compared by equals with the production entries of newly built
        // maps, so the config has to agree with the maps' contents.
        assertEquals(new CstdSubscriptionListMap().get(AdobeEnvironment.PRODUCTION), AdobeFIConfig.INSTANCE.getCstdSubscription());
        assertEquals(new CentSubscriptionListMap().get(AdobeEnvironment.PRODUCTION), AdobeFIConfig.INSTANCE.getCentSubscription());
    }

    @Test
    void routerPicksAKeySetForEveryMode() {
        AdobeEnvironment prod = AdobeEnvironment.PRODUCTION;
        assertArrayEquals(new String[] { "<FRL_CONNECTED_KEY_PRODUCTION>" }, EndpointRouter.selectEndpoints(prod, OperatingMode.FRL_CONNECTED));
        // FRL_ISOLATED and FRL_OFFLINE share the offline key, and UNKNOWN falls back to the
        // default key.
        assertArrayEquals(new String[] { "<FRL_OFFLINE_KEY_PRODUCTION>" }, EndpointRouter.selectEndpoints(prod, OperatingMode.FRL_ISOLATED));
        assertArrayEquals(new String[] { "<FRL_OFFLINE_KEY_PRODUCTION>" }, EndpointRouter.selectEndpoints(prod, OperatingMode.FRL_OFFLINE));
        assertArrayEquals(new String[] { "<NAMED_USER_KEY_PRODUCTION>" }, EndpointRouter.selectEndpoints(prod, OperatingMode.NAMED_USER));
        assertArrayEquals(new String[] { "<DEFAULT_KEY_PRODUCTION>" }, EndpointRouter.selectEndpoints(prod, OperatingMode.UNKNOWN));
        // DEV is given the staging named-user key.
        assertArrayEquals(new String[] { "<NAMED_USER_KEY_STAGING>" }, EndpointRouter.selectEndpoints(AdobeEnvironment.DEV, OperatingMode.NAMED_USER));
        // A null mode is not mapped to the default key; it throws.
        assertThrows(NullPointerException.class, () -> EndpointRouter.selectEndpoints(prod, null));
        // The sweep requires a single-key entry for every mode and environment pair, so a new enum
        // constant in either type must be routed before this passes.
        for (OperatingMode mode : OperatingMode.values()) {
            for (AdobeEnvironment environment : AdobeEnvironment.values()) {
                assertEquals(1, EndpointRouter.selectEndpoints(environment, mode).length, mode + " " + environment);
            }
        }
    }

    @Test
    void environmentIsReadFromItsPropertyAndDefaultsToProduction() {
        try {
            // The value " stage " gives STAGE, so surrounding spaces and lowercase are accepted.
            System.setProperty(EnvironmentDiscoverer.ENVIRONMENT_PROPERTY, " stage ");
            assertEquals(AdobeEnvironment.STAGE, EnvironmentDiscoverer.INSTANCE.getEnvironment());
            // An unrecognised value such as "qa" falls back to PRODUCTION instead of failing.
            System.setProperty(EnvironmentDiscoverer.ENVIRONMENT_PROPERTY, "qa");
            assertEquals("PRODUCTION", EnvironmentDiscoverer.INSTANCE.getEnvironmentName());
        } finally {
            // Clearing the property here keeps it from leaking into tests that expect production.
            System.clearProperty(EnvironmentDiscoverer.ENVIRONMENT_PROPERTY);
        }
        // Once the property is gone, the next call returns PRODUCTION again. This shows the
        // discoverer reads the property on every call instead of caching it.
        assertEquals(AdobeEnvironment.PRODUCTION, EnvironmentDiscoverer.INSTANCE.getEnvironment());
    }

    @Test
    void everyMapCoversEveryEnvironmentAndTheEscapedRootsMatchTheRoots() {
        List<Map<AdobeEnvironment, ?>> maps = Arrays.asList(new ImsClientIdMap(), new ApiKeyMap(), new ImsRootEndpointMap(),
                new CopsRootEndpointMap(), new LpsRootEndpointMap(), new LpsRootEscapedEndpointMap(),
                new CstdSubscriptionListMap(), new CentSubscriptionListMap());
        for (Map<AdobeEnvironment, ?> map : maps) {
            // Each map must hold one entry per environment. The class name labels the failing map.
            assertEquals(AdobeEnvironment.values().length, map.size(), map.getClass().getSimpleName());
        }
        LpsRootEndpointMap roots = new LpsRootEndpointMap();
        LpsRootEscapedEndpointMap escaped = new LpsRootEscapedEndpointMap();
        for (AdobeEnvironment environment : AdobeEnvironment.values()) {
            // Every escaped root must equal the UTF-8 form-encoding of its plain root, so the two
            // maps have to be changed together.
            assertEquals(URLEncoder.encode(roots.get(environment), StandardCharsets.UTF_8), escaped.get(environment));
        }
        // DEV and STAGE share an API key but point at different COPS roots.
        assertEquals(new ApiKeyMap().get(AdobeEnvironment.DEV), new ApiKeyMap().get(AdobeEnvironment.STAGE));
        assertNotEquals(new CopsRootEndpointMap().get(AdobeEnvironment.DEV), new CopsRootEndpointMap().get(AdobeEnvironment.STAGE));
    }
}
