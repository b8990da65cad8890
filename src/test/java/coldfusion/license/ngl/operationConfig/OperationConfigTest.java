/*
 * Tests FRL-mode activation from operating-config files, the hashing of app ids into file names,
 * mode parsing from deployment-mode text, and the precedence order of config files. The activation
 * scenario runs in a child JVM started by the first test, because the manager reads the
 * ProgramData environment variable. The parent only checks that the child exits with status 0
 * within 60 seconds. In main, the steps build on one folder and one log capture: no folder, an
 * empty folder, matching files of different precedence, then a corrupt file. After each step the
 * config must still be in named-user mode.
 */
package coldfusion.license.ngl.operationConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import coldfusion.license.ngl.LogCapture;
import coldfusion.license.ngl.os.OSManager;
import coldfusion.license.ngl.profile.impl.NULProfileManager;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 3: FRL mode from the operating configs under the ProgramData folder, and the rules it rests on.
 */
class OperationConfigTest {

    /**
     * This singleton keeps its state across every step of main, so each step starts from whatever
     * the previous one left.
     */
    private static final OperationConfig CONFIG = OperationConfig.INSTANCE;
    private static final String APP_ID = "app1";
    /**
     * signString gives this value for APP_ID, as namesAreHashedFromTheAppId checks. The file names
     * in main start with it so that activateFrlMode finds them.
     */
    private static final String APP_HASH = "3be577579fae2c3d5baf96cdcf023edf76087fc035a760c35502477875d582ac";
    /** the hash of the library's own app id, in the app info string */
    private static final String OWN_APP_HASH = "9440ddae06263f24d2162528cc94487a7d0d630ff3d194cf38793d553a44589d";

    /**
     * WindowsOSManager reads the ProgramData environment variable, which a test can't set for its own
     * JVM, so the job runs in a child JVM given a fresh folder (main below).
     */
    @Test
    void frlModeFromOperatingConfigsInAChildJvm(@TempDir Path programData) throws Exception {
        // The child uses this JVM's java binary and classpath to run this class's main. Error
        // output is merged in, so any failure text reaches the assertion messages.
        ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), OperationConfigTest.class.getName()).redirectErrorStream(true);
        builder.environment().put("ProgramData", programData.toString());
        Process process = builder.start();
        // All output is read before waiting, so the child can't block on a full pipe. The captured
        // text then serves as the message of both assertions.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The 60-second bound fails a hung child instead of waiting forever. exitValue is only
        // read after waitFor has returned true.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), out);
        assertEquals(0, process.exitValue(), out);
    }

    /**
     * A failed assertion throws out of main and gives a non-zero exit status, which the parent
     * test reports along with the captured output.
     */
    public static void main(String[] args) throws Exception {
        Path configs = Paths.get(System.getenv("ProgramData"), OSManager.VENDOR_NAME, OperationConfig.OPERATING_CONFIGS_DIRECTORY_NAME);
        // The capture stays open for the whole sequence. Later has() checks therefore search the
        // lines of all earlier steps as well.
        try (LogCapture log = new LogCapture()) {
            // no OperatingConfigs folder, then no NPD id: named-user mode, nothing thrown
            CONFIG.activateFrlMode(APP_ID, "7");
            // With no OperatingConfigs folder, an NPD id of "7" still leaves named-user mode and
            // nothing is thrown.
            assertNamedUser();
            Files.createDirectories(configs);
            // Once the folder exists, null and empty NPD ids are both treated as absent.
            CONFIG.activateFrlMode(APP_ID, null);
            CONFIG.activateFrlMode(APP_ID, "");
            assertNamedUser();

            // With the folder present but no file for NPD 7, activation throws. The log names the
            // pattern it searched: the app hash, the NPD id, then any suffix.
            assertThrows(OperationConfig$LicenseValidationFailedException.class, () -> CONFIG.activateFrlMode(APP_ID, "7"));
            assertTrue(log.has("no matching file " + APP_HASH + "-7-*.operatingconfig"), log.all());
            assertNamedUser();

            // the highest precedence of the files for NPD 7 is read, then its signature is refused
            write(configs.resolve(APP_HASH + "-7-a.operatingconfig"), 10);
            // Precedence 20 beats 10, so the b file is the one chosen.
            write(configs.resolve(APP_HASH + "-7-b.operatingconfig"), 20);
            // This file is skipped despite its precedence of 99, because its name carries NPD id
            // 8.
            write(configs.resolve(APP_HASH + "-8-c.operatingconfig"), 99);
            assertThrows(OperationConfig$LicenseValidationFailedException.class, () -> CONFIG.activateFrlMode(APP_ID, "7"));
            assertTrue(log.has("Operating config file found: " + APP_HASH + "-7-b.operatingconfig"), log.all());
            // Because the log holds every step so far, this also confirms the a file was never
            // reported as found.
            assertFalse(log.has("found: " + APP_HASH + "-7-a"), log.all());
            // The chosen file's signature "AAAA" fails verification, so activation still throws
            // and the mode stays named-user.
            assertTrue(log.has("verifies the profile") && log.has("OC can not be verified"), log.all());
            assertNamedUser();

            // one corrupt match spoils the search
            Files.writeString(configs.resolve(APP_HASH + "-7-c.operatingconfig"), "{\"payload\":\"not base64\"}");
            assertThrows(OperationConfig$LicenseValidationFailedException.class, () -> CONFIG.activateFrlMode(APP_ID, "7"));
            // The log line shows the undecodable payload is what made the search fail, even though
            // a valid b file is present.
            assertTrue(log.has("Corrupt payload in OC file"), log.all());
            assertNamedUser();
        }
    }

    /**
     * Checks the three visible parts of the fallback state together: the mode, the FRL flag, and
     * that no payload is kept.
     */
    private static void assertNamedUser() {
        assertEquals(OperatingMode.NAMED_USER, CONFIG.getOperatingMode());
        assertFalse(CONFIG.isFRL());
        assertNull(CONFIG.getOperatingConfigPayload());
    }

    private static void write(Path file, int npdPrecedence) throws Exception {
        // Only npdPrecedence changes between files. Every file claims NPD 7 and app1 in its
        // payload whatever its name says.
        String payload = "{\"npdId\":\"7\",\"nglAppId\":\"app1\",\"npdPrecedence\":" + npdPrecedence
                + ",\"deploymentMode\":\"FRL_CONNECTED\",\"asnpData\":{\"templateId\":\"t\",\"adobeCertSignedValues\":"
                + "{\"signatures\":{\"signature1\":\"AAAA\"},\"values\":{\"licenseId\":\"L1\"}}}}";
        // The file wraps the Base64 of the payload JSON in a single "payload" field.
        Files.writeString(file, "{\"payload\":\"" + Base64.getEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + "\"}");
    }

    @Test
    void namesAreHashedFromTheAppId() {
        // The hash for APP_ID here is the same prefix main uses for its file names.
        assertEquals(APP_HASH, CONFIG.signString(APP_ID, false));
        String appInfo = NULProfileManager.INSTANCE.getAppInfoString();
        // The app info string ends with the environment name and the hash of the library's own app
        // id in parentheses. It shows PRODUCTION because no environment property is set.
        assertTrue(appInfo.endsWith(" App Info (PRODUCTION) (" + OWN_APP_HASH + ")"), appInfo);
    }

    @Test
    void modeIsReadFromTheDeploymentModeText() throws Exception {
        for (OperatingMode mode : OperatingMode.values()) {
            // Every mode must round-trip through getValue and fromString.
            assertEquals(mode, OperatingMode.fromString(mode.getValue()));
        }
        // Matching is case-sensitive: lowercase text gives UNKNOWN. A null gives UNKNOWN rather
        // than throwing.
        assertEquals(OperatingMode.UNKNOWN, OperatingMode.fromString("frl_isolated"));
        assertEquals(OperatingMode.UNKNOWN, OperatingMode.fromString(null));
        ObjectMapper mapper = new ObjectMapper();
        OperatingConfigPayloadPOJO isolated = mapper.readValue("{\"deploymentMode\":\"FRL_ISOLATED\"}", OperatingConfigPayloadPOJO.class);
        assertEquals(OperatingMode.FRL_ISOLATED, OperatingMode.fromString(isolated.getDeploymentMode()));
        // With overrideDevice true, FRL_CONNECTED comes back from getDeploymentMode as text that
        // parses to FRL_OFFLINE. The override therefore lives in the POJO getter, not in
        // fromString.
        OperatingConfigPayloadPOJO overridden = mapper.readValue("{\"deploymentMode\":\"FRL_CONNECTED\",\"overrideDevice\":true}",
                OperatingConfigPayloadPOJO.class);
        assertEquals(OperatingMode.FRL_OFFLINE, OperatingMode.fromString(overridden.getDeploymentMode()));
    }

    @Test
    void highestPrecedenceSortsFirst() {
        // The sort puts higher precedence first, and -1 sorts after every positive precedence: 20,
        // 5, then -1.
        List<OperatingConfigFile> files = new ArrayList<>(List.of(new OperatingConfigFile("five", 5, ""),
                new OperatingConfigFile("none", -1, ""), new OperatingConfigFile("twenty", 20, "")));
        Collections.sort(files);
        assertEquals(List.of("twenty", "five", "none"), files.stream().map(OperatingConfigFile::getName).toList());
    }
}
