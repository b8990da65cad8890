/*
 * Exercises the OS manager from the factory. It covers the folders derived from the server root
 * and the standalone flag, the hashed user name, the OS description and the platform key from
 * system properties, and the ProgramData and common-files folders from environment variables. The
 * tests change JVM system properties and static CFService fields, so each test runs between a
 * snapshot taken before it and a restore after it.
 */
package coldfusion.license.ngl.os;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import coldfusion.license.ngl.os.impl.WindowsOSManager;
import coldfusion.server.CFService;

import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Job 7: the OS paths and names the library reads through OSManagerFactory.
 */
class OSManagerTest {

    /**
     * A new field is built for each test instance, so this calls the factory once per test.
     */
    private final OSManager osManager = OSManagerFactory.INSTANCE.getOSManager();

    private Properties savedProperties;
    private String savedRoot;
    private boolean savedStandalone;

    @BeforeEach
    void save() {
        // The copy is cloned so that later setProperty and clearProperty calls don't alter it.
        // Putting it back undoes both kinds of change.
        savedProperties = (Properties) System.getProperties().clone();
        savedRoot = CFService._rootdir;
        savedStandalone = CFService._isStandalone;
    }

    @AfterEach
    void restore() {
        System.setProperties(savedProperties);
        CFService._rootdir = savedRoot;
        CFService._isStandalone = savedStandalone;
    }

    @Test
    void nglFilesAndCertificatesFoldersFollowTheServerRoot() {
        // In standalone mode .nglfiles sits beside the root folder, in its parent. Otherwise it
        // sits inside the root. Certificates always lives below .nglfiles.
        CFService._rootdir = "/opt/cf/cfusion";
        CFService._isStandalone = true;
        assertEquals(Paths.get("/opt/cf/.nglfiles").toString(), osManager.getNglFilesDirectory());
        assertEquals(Paths.get("/opt/cf/.nglfiles/Certificates").toString(), osManager.getCertificatesDirectory());
        CFService._isStandalone = false;
        assertEquals(Paths.get("/opt/cf/cfusion/.nglfiles").toString(), osManager.getNglFilesDirectory());
    }

    @Test
    void userNameIsHashedAndOsDescriptionLeavesOutMissingParts() {
        System.setProperty("user.name", "abc");
        // The hash depends only on user.name, so a fixed name gives this fixed 64-hex-digit value.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", osManager.getHashedUserName());
        System.setProperty("os.name", "Linux");
        System.setProperty("os.arch", "amd64");
        // The name is followed by the arch in parentheses. A missing name drops the name and its
        // space, and with both missing the result is an empty string.
        assertEquals("Linux (amd64)", osManager.getOsDescription());
        System.clearProperty("os.name");
        assertEquals("(amd64)", osManager.getOsDescription());
        System.clearProperty("os.arch");
        assertEquals("", osManager.getOsDescription());
    }

    @Test
    void platformKeyIsSixtyFourBitForAnyArchWith64() {
        // amd64 and aarch64 both give the 64-bit key, and x86 gives the 32-bit key.
        for (Map.Entry<String, String> arch : Map.of("amd64", "WINDOWS_64", "aarch64", "WINDOWS_64", "x86", "WINDOWS_32").entrySet()) {
            System.setProperty("os.arch", arch.getKey());
            assertEquals(arch.getValue(), osManager.getPlatformKey());
        }
    }

    @Test
    void programDataComesFromItsEnvironmentVariable() {
        // A test can't set its own environment, so the expectation depends on the host. Without
        // the variable the lookup throws; with it, the result is that folder plus the vendor name.
        String programData = System.getenv(WindowsOSManager.PROGRAM_DATA);
        if (programData == null) {
            assertThrows(OSManager.ErrorRetrievingProgramDataDirectoy.class, osManager::getProgramDataPath);
        } else {
            assertEquals(Paths.get(programData, OSManager.VENDOR_NAME).toString(), osManager.getProgramDataPath());
        }
    }

    @Test
    void noCommonFilesFolderWithoutProgramFiles() {
        // This is skipped on hosts that define either program-files variable. Without both, the
        // result is null rather than an exception.
        assumeTrue(System.getenv(WindowsOSManager.PROGRAM_FILES) == null && System.getenv(WindowsOSManager.PROGRAM_FILES_86) == null);
        assertNull(osManager.getCommonFilesDirectory());
    }
}
