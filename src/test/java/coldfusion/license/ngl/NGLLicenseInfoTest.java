package coldfusion.license.ngl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import coldfusion.license.ngl.NGLLicenseInfo.LicenseStatus;
import coldfusion.license.ngl.NGLLicenseInfo.ProfileStatus;
import coldfusion.license.ngl.operationConfig.OperatingMode;
import coldfusion.license.ngl.storage.StorageManager;
import coldfusion.server.CFService;
import coldfusion.server.ServiceFactory;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 1: the licence status text, read from the shared NGLLicenseInfo and the store.
 */
class NGLLicenseInfoTest {

    @TempDir
    Path root;

    private final NGLLicenseInfo shared = ServiceFactory.getLicenseService().getNGLLicenseInfo();

    private String savedRoot;
    private boolean savedStandalone;

    @BeforeEach
    void pointAtRoot() {
        savedRoot = CFService._rootdir;
        savedStandalone = CFService._isStandalone;
        CFService._rootdir = root.toString();
        CFService._isStandalone = false;
    }

    @AfterEach
    void restore() {
        CFService._rootdir = savedRoot;
        CFService._isStandalone = savedStandalone;
        shared.setActivationType(OperatingMode.NAMED_USER);
    }

    private void storeOnlineCounter(String counter) throws Exception {
        Path store = Files.createDirectories(root.resolve(".nglfiles")).resolve(StorageManager.STORE_FILE_NAME);
        Properties properties = new Properties();
        properties.setProperty("nul_online_counter", counter);
        try (OutputStream out = new FileOutputStream(store.toFile())) {
            properties.store(out, null);
        }
    }

    @Test
    void everyStatusHasBannerTextFromTheBundle() {
        shared.setDaysToExpire(5);
        for (LicenseStatus status : LicenseStatus.values()) {
            assertNotEquals(status.name(), status.getDisplayString());
            assertNotEquals(status.name(), status.getDetailedDisplayString());
        }
        assertEquals("Your license expires in 5 days.", LicenseStatus.ABOUT_TO_EXPIRE.getDisplayString());
        assertEquals("", LicenseStatus.ACTIVE.getDetailedDisplayString());
        assertEquals("", LicenseStatus.NOT_ACTIVE.getDetailedDisplayString());
    }

    @Test
    void accountLinkFollowsTheActivationType() {
        assertTrue(LicenseStatus.EXPIRED.getDetailedDisplayString().contains("href= 'https://www.vendor.example/go/cf_nul_prod'"));
        shared.setActivationType(OperatingMode.FRL_CONNECTED);
        assertTrue(LicenseStatus.PROFILE_DENIED.getDetailedDisplayString().contains("href= 'https://www.vendor.example/go/cf_frl_prod'"));
    }

    @Test
    void clockSkewWarningShowsTheDaysLeft() {
        shared.setClockSkewDaysLeft(3);
        assertTrue(LicenseStatus.CLOCK_SKEW_WARNING.getDetailedDisplayString()
                .startsWith("Correct the system clock within 3 days, or licensing will be disabled. For help"));
    }

    @Test
    void offlineDaysLeftAreThirtyLessTheStoredCounterAndNeverNegative() throws Exception {
        assertTrue(LicenseStatus.OFFLINE.getDetailedDisplayString().contains("within 30 days"));
        storeOnlineCounter("12");
        assertTrue(LicenseStatus.OFFLINE.getDetailedDisplayString().contains("within 18 days"));
        storeOnlineCounter("45");
        assertTrue(LicenseStatus.OFFLINE.getDetailedDisplayString().contains("within 0 days"));
        storeOnlineCounter("twelve");
        assertThrows(NumberFormatException.class, LicenseStatus.OFFLINE::getDetailedDisplayString);
    }

    @Test
    void profileStatusTextForEachStatusAndReason() {
        String fallback = "Check your subscription for details of its status.";
        assertEquals("Your subscription profile is available.", new ProfileStatus("PROFILE_AVAILABLE", 1000, null).getDisplayText());
        assertEquals(fallback, new ProfileStatus("PROFILE_AVAILABLE", 1002, null).getDisplayText());
        assertEquals("Your subscription profile has expired.", new ProfileStatus("PROFILE_EXPIRED", 2000, null).getDisplayText());
        assertEquals("No subscription profile is available for your account.", new ProfileStatus("PROFILE_UNAVAILABLE", 3000, null).getDisplayText());
        assertEquals("Your subscription profile was denied (reason 9003).", new ProfileStatus("PROFILE_DENIED", 9003, null).getDisplayText());
        assertEquals(fallback, new ProfileStatus("PROFILE_DENIED", 9004, null).getDisplayText());
        assertEquals(fallback, new ProfileStatus("SOMETHING_ELSE", 1000, null).getDisplayText());
    }
}
