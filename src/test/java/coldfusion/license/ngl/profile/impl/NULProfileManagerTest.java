/*
 * Checks how the manager reads the stored profile and its signed server response from the
 * properties store in the .nglfiles folder under the server root. Entries are keyed by the app
 * info string, with the response under the same key plus "response". Each test points the root at
 * a temporary folder in non-standalone mode and clears the manager's latest profile before and
 * after, so a profile loaded in one test can't be seen by the next.
 */
package coldfusion.license.ngl.profile.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import coldfusion.license.ngl.LogCapture;
import coldfusion.license.ngl.storage.StorageManager;
import coldfusion.server.CFService;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 4: the stored named-user profile, read from the store in the server's NGL files folder.
 */
class NULProfileManagerTest {

    private static final NULProfileManager MANAGER = NULProfileManager.INSTANCE;
    private static final String PROFILE = "{\"asnpSpecVersion\":\"1\",\"payload\":\"e30=\",\"signatures\":[{\"signature\":\"AAAA\"}]}";

    @TempDir
    Path root;

    private String savedRoot;
    private boolean savedStandalone;

    @BeforeEach
    void pointAtRoot() {
        savedRoot = CFService._rootdir;
        savedStandalone = CFService._isStandalone;
        CFService._rootdir = root.toString();
        // Non-standalone mode puts .nglfiles inside the root, which is where store() writes.
        CFService._isStandalone = false;
        // The manager is a singleton, so its cached latest profile would otherwise carry over
        // between tests.
        MANAGER.clearLatestProfile();
    }

    @AfterEach
    void restore() {
        CFService._rootdir = savedRoot;
        CFService._isStandalone = savedStandalone;
        MANAGER.clearLatestProfile();
    }

    /**
     * Each call replaces the whole store file, and a null argument leaves that entry out.
     */
    private Path store(String profile, String response) throws Exception {
        Path store = Files.createDirectories(root.resolve(".nglfiles")).resolve(StorageManager.STORE_FILE_NAME);
        Properties properties = new Properties();
        String key = MANAGER.getAppInfoString();
        if (profile != null) {
            properties.setProperty(key, profile);
        }
        if (response != null) {
            properties.setProperty(key + "response", response);
        }
        try (OutputStream out = new FileOutputStream(store.toFile())) {
            properties.store(out, null);
        }
        return store;
    }

    private static Properties read(Path store) throws Exception {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(store.toFile())) {
            properties.load(in);
        }
        return properties;
    }

    @Test
    void unverifiedStoredProfileGivesNoProfileAndLogsTheMismatch() throws Exception {
        // The response wraps the same profile with signature "AAAA". That signature does not
        // match, so loading gives null and logs the mismatch.
        store(PROFILE, "{\"asnp\":" + PROFILE + ",\"signatures\":[\"AAAA\"]}");
        try (LogCapture log = new LogCapture()) {
            assertNull(MANAGER.loadStoredProfile());
            assertTrue(log.has("signature of the license server response does not match"), log.all());
        }
        // A failed load leaves no current profile.
        assertNull(MANAGER.getCurrentProfile());
    }

    @Test
    void responseWithoutProfileIsRemoved() throws Exception {
        // A response with no profile beside it is dropped when the current profile is read, which
        // leaves the store empty.
        Path store = store(null, "{\"signatures\":[]}");
        assertNull(MANAGER.getCurrentProfile());
        assertEquals(0, read(store).size());
    }

    @Test
    void profileWithoutResponseGivesNoProfileAndStays() throws Exception {
        Path store = store(PROFILE, null);
        // A profile without a response gives no profile, but its entry stays in the store
        // unchanged.
        assertNull(MANAGER.loadStoredProfile());
        assertEquals(PROFILE, read(store).getProperty(MANAGER.getAppInfoString()));
    }
}
