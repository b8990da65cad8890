/*
 * Calls the installer's rules directly in this JVM, with no child process. XPlatUtils writes the
 * licence, licence-info, profile and port files, and also checks passwords and runs commands.
 * WindowsInstallerUtils creates a service, and each Validators class is tried on accepted and
 * rejected answers. Server trees come from InstallerJobsTest.copyServer in the temporary folder.
 * StaticVars holds a process-wide Java EE flag that some tests set, and resetJavaEE clears it
 * after every test so the next one starts from the standalone case.
 */
package com.adobe.coldfusion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adobe.coldfusion.Validators.AdminIpValidator;
import com.adobe.coldfusion.Validators.AvailablePortValidator;
import com.adobe.coldfusion.Validators.ColdfusionDirectoryValidator;
import com.adobe.coldfusion.Validators.DeploymentTypeValidator;
import com.adobe.coldfusion.Validators.FRLLicenseFilePathValidator;
import com.adobe.coldfusion.Validators.InputValidator;
import com.adobe.coldfusion.Validators.InstallTypeValidator;
import com.adobe.coldfusion.Validators.LicenseModeValidator;
import com.adobe.coldfusion.Validators.ProductEditionValidator;
import com.adobe.coldfusion.Validators.ReRunValidator;
import com.adobe.coldfusion.Validators.RuntimeUserValidator;
import com.adobe.coldfusion.Validators.ServerProfileValidator;
import com.adobe.coldfusion.constants.InstallerProperties;
import com.adobe.coldfusion.constants.StaticVars;
import com.adobe.coldfusion.utils.WindowsInstallerUtils;
import com.adobe.coldfusion.utils.XPlatUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The rules the installer's jobs rest on, called in this JVM.
 */
class InstallerRulesTest {
    @TempDir
    Path tmp;

    @AfterEach
    void resetJavaEE() {
        StaticVars.setIsJavaEE(false);
    }

    static Properties load(Path p) throws IOException {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(p.toFile())) {
            props.load(in);
        }
        return props;
    }

    /**
     * Takes alternating keys and values: inputs("A", "1", "B", "2") maps A to 1 and B to 2. A
     * repeated key keeps its last value, and an odd count throws ArrayIndexOutOfBoundsException.
     */
    static HashMap<String, String> inputs(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * A dash becomes null. When the edition is null, neither the edition nor the mode is put in
     * the inputs, and the file must then lack both keys. For example, type 1 with edition 2 and
     * mode 2 gives licensed, standard and frl.
     */
    @ParameterizedTest
    @CsvSource(nullValues = "-", value = {
            "1, 2, 2, false, licensed,  standard,   frl, standalone",
            "1, 1, 1, true,  licensed,  enterprise, nul, j2ee",
            // trial and developer installs asked on the console carry no edition and no mode
            "2, -, -, false, trial,     -,          -,   standalone",
            "3, -, -, true,  developer, -,          -,   j2ee" })
    void licencePropertiesHoldOnlyTheInstallersKeys(String type, String edition, String mode, boolean javaEE,
            String installType, String editionName, String modeName, String serverType) throws IOException {
        // The file starts with an unrelated key, so the check that old is gone proves the file is
        // rewritten rather than merged; listen=true is expected in every row.
        Path file = Files.writeString(tmp.resolve("license.properties"), "old=value\n");
        StaticVars.setIsJavaEE(javaEE);
        HashMap<String, String> in = inputs("INSTALL_TYPE", type);
        if (edition != null) {
            in.putAll(inputs("LICENSE_EDITION", edition, "LICENSE_ACTIVATION_MODE", mode));
        }
        assertTrue(XPlatUtils.updateLicensePropertiesFile(file.toString(), in));
        Properties p = load(file);
        assertEquals(installType, p.getProperty("installtype"));
        assertEquals(editionName, p.getProperty("edition"));
        assertEquals(modeName, p.getProperty("activationmode"));
        assertEquals(serverType, p.getProperty("servertype"));
        assertEquals(null, p.getProperty("old"));
        assertEquals("true", p.getProperty("listen"));
    }

    @Test
    void licenceInfoPropertiesHoldLowerCasedAnswersAndTheProfileName() throws IOException {
        Files.createDirectories(tmp.resolve("cfusion/lib"));
        XPlatUtils.updateLicenseInfoPropertiesFile(tmp.resolve("cfusion/lib/licenseinfo.properties").toString(), inputs("EULA_ACCEPTED", "TRUE", "DEPLOYMENT_TYPE", "STAGING",
                "SERVER_PROFILE", "3", "COLDFUSION_INSTALL_LOCATION", tmp.toString(), "COLDFUSION_ADMIN_PASSWORD", "x"));
        Properties p = load(tmp.resolve("cfusion/lib/licenseinfo.properties"));
        // Map equality proves the file holds exactly these three keys: the values are lower-cased,
        // profile 3 becomes Development, and the location and password are left out.
        assertEquals(Map.of("EULA_ACCEPTED", "true", "DEPLOYMENT_TYPE", "staging", "SERVER_PROFILE", "Development"), p);
    }

    /**
     * Each row gives the profile, then the expected RDS flag and secure-profile flag: profile 1 is
     * secure without RDS, 2 has neither, and 3 enables RDS.
     */
    @ParameterizedTest
    @CsvSource({
            "1, false, true",
            "2, false, false",
            "3, true,  false" })
    void serverProfileIsAppliedToTheThreeFiles(String profile, String rds, String secure) throws IOException {
        Path home = InstallerJobsTest.copyServer(tmp.resolve("server"));
        Path lib = home.resolve("cfusion/lib");
        assertTrue(XPlatUtils.applyServerProfile(lib + "/", inputs("SERVER_PROFILE", profile, "IP_ADDRESSES", "10.1.1.1")));
        String admin = Files.readString(lib.resolve("adminconfig.xml"));
        for (String part : List.of("<adminuser>admin<", "<rdsenabled>" + rds + "<", "<allowedadminips>10.1.1.1<",
                "<enablerds>" + rds + "<", "<runsecureprofile>" + secure + "<", "<runsetupwizard>true<")) {
            assertTrue(admin.contains(part), part + " in " + admin);
        }
        // Whitespace is stripped, so only the order and content of the vars count.
        assertTrue(Files.readString(lib.resolve("neo-security.xml")).replaceAll("\\s", "").contains(
                "admin.userid.root\"><string>admin</string></var><varname=\"rds.security.enabled\"><string>" + rds
                        + "</string></var><varname=\"rds.enabled\"><string>" + rds
                        + "</string></var><varname=\"allowedAdminIPList\"><string>10.1.1.1</string>"));
        // rds.enabled: both vars take the value; allowedAdminIPList: only securedefault does
        assertTrue(Files.readString(lib.resolve("neo-secureprofile.xml")).replaceAll("\\s", "").contains(
                "\"default\"><string>" + rds + "</string></var><varname=\"securedefault\"><string>" + rds
                        + "</string></var></struct></var><varname=\"allowedAdminIPList\"><struct><varname=\"default\"><string/>"
                        + "</var><varname=\"securedefault\"><string>10.1.1.1</string>"));
        // Applying the profile is also expected to leave a backup of neo-security.xml.
        assertTrue(Files.exists(lib.resolve("neo-security.xml.backup")));
    }

    @Test
    void adminPortChangesOnlyTheHttpConnector() throws IOException {
        Path home = InstallerJobsTest.copyServer(tmp.resolve("server"));
        assertTrue(XPlatUtils.updateColdfusionAdministratorPort(home + "/", "8123"));
        String xml = Files.readString(home.resolve("cfusion/runtime/conf/server.xml"));
        // Only the HTTP connector gets the new port; the AJP connector keeps 8018.
        assertTrue(xml.contains("port=\"8123\" protocol=\"HTTP/1.1\"") && xml.contains("port=\"8018\" protocol=\"AJP/1.3\""), xml);
    }

    @Test
    void passwordComplexityNeedsEightCharactersOfFourKinds() {
        assertTrue(XPlatUtils.isPasswordComplex("Passw0rd!"));
        assertTrue(XPlatUtils.isPasswordComplex("aB3@aaaa"));
        for (String weak : new String[] { null, "Pa0!", "Password1", "passw0rd!", "PASSW0RD!", "Password!", "Passw0rd+" }) {
            assertFalse(XPlatUtils.isPasswordComplex(weak), weak);
        }
    }

    @Test
    void execFailureMarker() {
        String marker = InstallerProperties.COLDFUSION_NZEC_STRING;
        // The string form returns the command's standard output without a trailing newline; the
        // expected 0 means the tests run with user id 0.
        assertEquals("0", XPlatUtils.exec("id -u"));
        // A non-zero exit or a command that cannot start returns the marker instead of any output.
        assertEquals(marker, XPlatUtils.exec("false"));
        assertEquals(marker, XPlatUtils.exec(new String[] { "/no/such/command" }));
        // Lines of output are joined by \n, with the last newline dropped.
        assertEquals("a b\nc", XPlatUtils.exec(new String[] { "sh", "-c", "echo 'a b'; echo c" }));
        assertEquals(marker, XPlatUtils.exec(new String[] { "sh", "-c", "echo out; exit 2" }));
        // a child that fills its standard error pipe still ends
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> assertEquals("done",
                XPlatUtils.exec(new String[] { "sh", "-c", "head -c 200000 /dev/zero >&2; echo done" })));
        // With true, a failed command gives its exit code and then its output lines; a command
        // that cannot start gives a list holding only the marker.
        assertEquals(List.of("2", "out"), XPlatUtils.exec(new String[] { "sh", "-c", "echo out; exit 2" }, true));
        assertEquals(List.of(marker), XPlatUtils.exec(new String[] { "/no/such/command" }, true));
    }

    @Test
    void windowsServiceIsCreatedFromAnInstallFolderWithSpaces() throws IOException {
        Path args = tmp.resolve("args");
        // The folder name contains a space, and the service program is a shell script with an .exe
        // name that writes each argument it receives on its own line.
        Path svc = Files.createDirectories(tmp.resolve("Program Files/cfusion/bin")).resolve("coldfusionsvc.exe");
        Files.writeString(svc, "#!/bin/sh\nprintf '%s\\n' \"$@\" > '" + args + "'\n");
        assertTrue(svc.toFile().setExecutable(true));
        assertTrue(WindowsInstallerUtils.createWindowsService("CF Server", "Runs it", svc.toString()));
        // Getting back exactly these lines proves that CF Server, with its space, arrives as a
        // single argument each time it is passed.
        assertEquals(List.of("-install", "-serviceName", "CF Server", "-displayName", "CF Server", "-instanceName", "cfusion",
                "-serviceDescription", "Runs it"), Files.readAllLines(args));
    }

    @Test
    void validatorsRejectWrongAnswers() throws IOException {
        Path json = Files.writeString(tmp.resolve("l.json"), "{}");
        Path emptyJson = Files.createFile(tmp.resolve("e.json"));
        Path txt = Files.writeString(tmp.resolve("l.txt"), "{}");
        Files.createDirectories(tmp.resolve("server/cfusion"));
        // Each case is a validator, answers it must accept, and answers it must reject. Among
        // them: a leading space, a trailing comma, and a host name are refused; rerun answers are
        // case-insensitive; a licence path must be a non-empty existing .json file; and an install
        // folder is accepted only if it holds cfusion.
        List<Object[]> cases = new ArrayList<>(List.<Object[]>of(
                new Object[] { new AdminIpValidator(), List.of("127.0.0.1", "127.0.0.1, ::1", "fe80::1,10.0.0.255"),
                        List.of("localhost", "256.1.1.1", "1.2.3", "", "127.0.0.1,", "::g") },
                new Object[] { new ColdfusionDirectoryValidator(), List.of(tmp.resolve("server").toString()),
                        List.of(tmp.toString(), "") },
                new Object[] { new RuntimeUserValidator(), List.of("root", "daemon"), List.of("no_such_user_x", "") },
                new Object[] { new ServerProfileValidator(), List.of("1", "3"), List.of("4", " 1", "0", "") },
                new Object[] { new DeploymentTypeValidator(), List.of("1", "5"), List.of("0", "6", "x") },
                new Object[] { new InstallTypeValidator(), List.of("1", "3"), List.of("4", "") },
                new Object[] { new LicenseModeValidator(), List.of("1", "2"), List.of("3", "frl") },
                new Object[] { new ProductEditionValidator(), List.of("1", "2"), List.of("3", "") },
                new Object[] { new ReRunValidator(), List.of("Y", "yes", "N", "No"), List.of("Y/N", "") },
                new Object[] { new FRLLicenseFilePathValidator(), List.of(json.toString()),
                        List.of(emptyJson.toString(), txt.toString(), tmp.resolve("none.json").toString(), "") }));
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            InputValidator<String> v = (InputValidator<String>) c[0];
            for (Object ok : (List<?>) c[1]) {
                assertTrue(v.isInputValid((String) ok), v.getClass().getSimpleName() + " " + ok);
            }
            for (Object bad : (List<?>) c[2]) {
                assertFalse(v.isInputValid((String) bad), v.getClass().getSimpleName() + " " + bad);
            }
        }
        // With the Java EE flag set, edition 2 is refused and edition 1 is still accepted.
        StaticVars.setIsJavaEE(true);
        assertFalse(new ProductEditionValidator().isInputValid("2"));
        assertTrue(new ProductEditionValidator().isInputValid("1"));
    }

    @Test
    void availablePortValidatorRejectsBusyAndOutOfRangePorts() throws IOException {
        AvailablePortValidator v = new AvailablePortValidator();
        try (ServerSocket busy = new ServerSocket(0)) {
            // A port held by an open socket is refused, and so are 0 and 65536, which lie outside
            // the range of usable ports.
            assertFalse(v.isInputValid(busy.getLocalPort()));
        }
        assertFalse(v.isInputValid(0));
        assertFalse(v.isInputValid(65536));
        int free;
        try (ServerSocket s = new ServerSocket(0)) {
            free = s.getLocalPort();
        }
        // The port is accepted once its socket has been closed.
        assertTrue(v.isInputValid(free));
    }
}
