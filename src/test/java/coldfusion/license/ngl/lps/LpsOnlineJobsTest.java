package coldfusion.license.ngl.lps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import coldfusion.license.ngl.profile.impl.NULProfileManager;
import coldfusion.license.ngl.util.LicenseLogger;
import coldfusion.util.RB;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Random;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The two online jobs against the licence server stand-in (stubs/lps), which always refuses. Host
 * lookup (jdk.net.hosts.file) and TLS trust (javax.net.ssl.trustStore) are read once per JVM, so
 * each job runs in a child JVM given those settings; the stand-in runs as a child process too.
 */
class LpsOnlineJobsTest {

    private static final String REFUSAL = "Refused by the licence server stand-in";

    // a loopback address of this run's own, so another run's stand-in on port 443 is not met
    private static final String ADDRESS = "127.0.0." + (2 + new Random().nextInt(250));

    @TempDir
    static Path dir;

    @BeforeAll
    static void setUp() throws Exception {
        Process setup = new ProcessBuilder("bash", "stubs/lps/setup.sh", dir.toString(), ADDRESS).inheritIO().start();
        assertEquals(0, setup.waitFor());
    }

    @Test
    void registrationRefusalReachesTheCaller() throws Exception {
        assertEquals("LpsException|" + RB.getString(LicenseLogger.class, "NGL.Lps.otherError") + "|" + REFUSAL,
                runJob("register", true));
        String log = Files.readString(dir.resolve("lps.log"));
        assertTrue(log.matches("(?s).*POST /v1/lps/cf \\{.*\"registrationId\":\"CODE-1\".*"), log);
    }

    @Test
    void registrationWithServerDownIsAConnectionFailure() throws Exception {
        assertEquals("LpsConnectionException|" + RB.getString(LicenseLogger.class, "NGL.Lps.connectionError"),
                runJob("register", false).replaceAll("\\|[^|]*$", ""));
    }

    @Test
    void onlineProfileIsRefusedAndNothingCached() throws Exception {
        String[] out = runJob("fetch", true).split("\\|");
        assertEquals("null null null", out[1]);
        // each fetch polls twice (with the feature pack id, then without), the second fetch polls again
        String log = Files.readString(dir.resolve("lps.log"));
        assertEquals(4, log.split(Pattern.quote("POST /v1/lps/cf/validate {\"appInfo\":\"" + out[0] + "\""), -1).length - 1);
    }

    /** Runs Job in a child JVM pointed at the stand-in, started first when serverUp; returns its result line. */
    private static String runJob(String job, boolean serverUp) throws Exception {
        Process server = null;
        if (serverUp) {
            Path log = dir.resolve("lps.log");
            server = new ProcessBuilder(java(), "stubs/lps/LicenceServerStandIn.java", dir.resolve("server.p12").toString(), ADDRESS)
                    .redirectErrorStream(true).redirectOutput(log.toFile()).start();
            for (int i = 0; i < 300 && server.isAlive() && !Files.readString(log).contains("listening"); i++) {
                Thread.sleep(100);
            }
            assertTrue(server.isAlive(), "stand-in did not start: " + Files.readString(log));
        }
        try {
            ProcessBuilder child = new ProcessBuilder(java(), "-cp", System.getProperty("java.class.path"),
                    "-Djdk.net.hosts.file=" + dir.resolve("hosts"), "-Djavax.net.ssl.trustStore=" + dir.resolve("trust.p12"),
                    "-Dserver.rootdir=" + dir.resolve("cfusion"), Job.class.getName(), job).redirectErrorStream(true);
            child.environment().put("ProgramData", dir.toString());
            String out = new String(child.start().getInputStream().readAllBytes());
            assertTrue(out.contains("RESULT "), out);
            return out.substring(out.lastIndexOf("RESULT ") + 7).lines().findFirst().orElse("");
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    private static String java() {
        return Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    }

    /** The job in the child JVM; prints one RESULT line. */
    public static class Job {
        public static void main(String[] args) {
            if (args[0].equals("register")) {
                try {
                    new LpsRegistrationClient().register("CODE-1");
                    System.out.println("RESULT registered");
                } catch (RuntimeException e) {
                    String cause = e.getCause() == null ? null : e.getCause().getMessage();
                    System.out.println("RESULT " + e.getClass().getSimpleName() + "|" + e.getMessage() + "|" + cause);
                }
            } else {
                NULProfileManager profiles = NULProfileManager.INSTANCE;
                System.out.println("RESULT " + profiles.getAppInfoString() + "|" + profiles.fetchProfile() + " "
                        + profiles.fetchProfile() + " " + profiles.getCurrentProfile());
            }
        }
    }
}
