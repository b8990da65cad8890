/*
 * Runs each installer job end to end in a child JVM and checks what it prints and what it leaves
 * on disk. setUp gives every test a fresh working folder, a fresh copy of the server tree and a
 * licence JSON file. run starts the installer with that working folder, feeds it the answers, and
 * returns the exit status with the combined standard output and error. Console tests build their
 * answers with lines; silent tests write a properties file with silentFile and pass it after -f.
 * The mac tests add JVM options that change the reported OS name.
 */
package com.adobe.coldfusion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adobe.coldfusion.loc.Constants;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Each installer job run as a user runs it: the start class in a child JVM (ConsoleMessages ends
 * runs with System.exit), answers typed on its standard input, a scratch copy of stubs/server as
 * the server and a scratch working folder for installvariables.properties and the log.
 */
class InstallerJobsTest {
    /**
     * JUnit makes a new temporary folder for each test, so every test starts from an unmodified
     * copy of stubs/server.
     */
    @TempDir
    Path tmp;
    Path work, home, lib, licenseFile;

    @BeforeEach
    void setUp() throws IOException {
        // The child process runs in this folder, so installvariables.properties and cfinstall.log
        // are written here and are checked here.
        work = Files.createDirectories(tmp.resolve("work"));
        home = copyServer(tmp.resolve("server"));
        lib = home.resolve("cfusion/lib");
        // Only the file's existence and exact bytes matter: the console install expects
        // ngl-preconditioning-data.json to equal it byte for byte.
        licenseFile = Files.writeString(tmp.resolve("licence.json"), "{\"stand-in\":true}");
    }

    /**
     * Copies stubs/server, resolved against the process's working folder, to a target that must
     * not yet exist, because Files.copy without REPLACE_EXISTING throws if it does. Files.walk
     * yields each directory before its contents, and its first entry is the source itself, which
     * relativizes to an empty path and so creates the target. COPY_ATTRIBUTES keeps the file
     * permissions, so the stub scripts stay executable. InstallerRulesTest uses this too.
     */
    static Path copyServer(Path target) throws IOException {
        Path source = Paths.get("stubs/server").toAbsolutePath();
        try (Stream<Path> paths = Files.walk(source)) {
            // Casting the stream's iterator method to Iterable lets a plain for loop run over the
            // walk, so the IOException from Files.copy propagates without being wrapped.
            for (Path p : (Iterable<Path>) paths::iterator) {
                Files.copy(p, target.resolve(source.relativize(p).toString()), StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        return target;
    }

    record Run(int exit, String out) {
    }

    /**
     * The options in jvmOptions go before -cp and the main class so the JVM takes them rather than
     * the installer. All input is written and standard input is closed before any output is read,
     * so the installer reaches end of input after the last answer instead of waiting for more. The
     * output is read to its end before waitFor, so the child never blocks on a full pipe. If the
     * child does not end within 60 seconds, the failed assertion shows the captured output.
     */
    Run run(String input, List<String> jvmOptions, String... args) throws Exception {
        // the installer's classes and libraries without the test classes (and their log config)
        String classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
                .filter(e -> !e.endsWith("test-classes")).collect(Collectors.joining(File.pathSeparator));
        // The child uses the same Java installation as the test JVM.
        List<String> cmd = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString()));
        cmd.addAll(jvmOptions);
        cmd.addAll(List.of("-cp", classPath, "com.adobe.coldfusion.Installer"));
        cmd.addAll(List.of(args));
        // Standard error is merged into standard output, so warnings printed to either stream show
        // up in out.
        Process p = new ProcessBuilder(cmd).directory(work.toFile()).redirectErrorStream(true).start();
        try (OutputStream in = p.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(60, TimeUnit.SECONDS), out);
        return new Run(p.exitValue(), out);
    }

    Run run(String input, String... args) throws Exception {
        return run(input, List.of(), args);
    }

    /**
     * For example, lines("a", "b") gives "a\nb\n". The trailing newline ends the last answer as
     * pressing Enter would.
     */
    static String lines(String... lines) {
        return String.join("\n", lines) + "\n";
    }

    static String read(Path p) throws IOException {
        return Files.readString(p);
    }

    /**
     * Writes a base set of valid silent answers, then the extra lines, to the same file each time.
     * An extra line can repeat a base key, as SERVER_PROFILE= does in the failing-step test, and
     * an empty extra adds a blank line. The admin port is a port that is free at the time of
     * writing.
     */
    Path silentFile(String... lines) throws IOException {
        return Files.writeString(tmp.resolve("silent.properties"), lines("COLDFUSION_INSTALL_LOCATION=" + home,
                "EULA_ACCEPTED=true", "SERVER_PROFILE=2", "IP_ADDRESSES=10.0.0.1", "COLDFUSION_ADMIN_PASSWORD=Secr3t!pw",
                "COLDFUSION_ADMIN_PORT=" + freePort(), "COLDFUSION_RUNTIME_USER=daemon", String.join("\n", lines)));
    }

    /**
     * Binding port 0 lets the OS pick a free port, and the socket is closed before returning. The
     * port is free at that moment, but another process could take it before the installer binds
     * it.
     */
    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    void consoleInstallOnLinuxAsksAgainAfterWrongAnswersAndConfiguresTheServer() throws Exception {
        // The busy socket stays open for the whole run, so its port is taken when the installer
        // checks it.
        int port = freePort();
        String dir = home + File.separator;
        try (ServerSocket busy = new ServerSocket(0)) {
            // Each of the six warnings below comes from one deliberately wrong answer followed by
            // its valid retry: the nowhere folder, then home; missing.json, then the licence file;
            // localhost, then the IP list; weak, then Passw0rd! twice; the busy port, then the
            // free one; no_such_user_x, then daemon.
            Run r = run(lines(tmp.resolve("nowhere").toString(), home.toString(), "y", "1", "1", "2",
                    tmp.resolve("missing.json").toString(), licenseFile.toString(), "1", "localhost", "127.0.0.1,::1",
                    "weak", "Passw0rd!", "Passw0rd!", String.valueOf(busy.getLocalPort()), String.valueOf(port),
                    "no_such_user_x", "daemon", "2", "y"), "install");
            assertEquals(0, r.exit(), r.out());
            for (String warning : List.of(Constants.COLDFUSION_LOCATION_INVALID, Constants.FRL_LICENSE_FILE_PATH_DNE,
                    Constants.IP_ADDRESS_INVALID_INPUT, Constants.PASSWORD_NOT_COMPLEX,
                    Constants.COLDFUSION_PORT_BUSY_MESSAGE, Constants.COLDFUSION_RUNTIME_USER_DOES_NOT_EXIST)) {
                assertTrue(r.out().contains(warning), warning);
            }
            assertTrue(r.out().contains(String.format(Constants.COLDFUSION_SUCCESS_MESSAGE_STRING_LINUX,
                    dir + "cfusion/bin", port)), r.out());
            assertTrue(r.out().contains("init service install: done"));
        }
        String vars = read(work.resolve("installvariables.properties"));
        // The admin password is blanked in installvariables.properties, although it is written in
        // full to password.properties.
        assertTrue(vars.contains("COLDFUSION_ADMIN_PASSWORD=\n") && vars.contains("DEPLOYMENT_TYPE=DEVELOPMENT"), vars);
        // The seed must be exactly 16 upper-case hex digits, followed by the cipher line with no
        // trailing newline.
        assertTrue(read(lib.resolve("seed.properties")).matches("seed=[0-9A-F]{16}\nalgorithm=AES/CBC/PKCS5Padding"));
        assertTrue(read(lib.resolve("password.properties")).startsWith("password=Passw0rd!\nrdspassword=\n"));
        assertTrue(read(home.resolve("cfusion/runtime/conf/server.xml")).contains("port=\"" + port + "\""));
        assertTrue(Files.isSymbolicLink(home.resolve("cfusion/wwwroot/cfide")));
        assertTrue(read(lib.resolve("license.properties")).contains("activationmode=frl"));
        assertTrue(read(lib.resolve("licenseinfo.properties")).contains("SERVER_PROFILE=ProdSecure"));
        assertEquals(read(licenseFile), read(lib.resolve("ngl-preconditioning-data.json")));
        assertTrue(read(lib.resolve("adminconfig.xml")).contains("<runsecureprofile>true<"));
        assertTrue(read(lib.resolve("neo-security.xml")).contains("<string>127.0.0.1,::1</string>"));
        assertTrue(read(home.resolve("cfusion/bin/coldfusion")).contains("RUNTIME_USER=\"daemon\""));
        assertTrue(read(home.resolve("config/cfsetup/cfsetup.sh")).contains("RUNTIME_USER=\"daemon\""));
        assertTrue(read(home.resolve("cfusion/bin/sysinit")).contains("CF_DIR=" + dir + "cfusion\n"));
        // The licence file is expected to belong to the chosen runtime user, and
        // password.properties to be readable and writable by its owner only.
        assertEquals("daemon", Files.getOwner(lib.resolve("license.properties")).getName());
        assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(lib.resolve("password.properties"))));
    }

    @Test
    void consoleRerunAnsweredNoChangesNothing() throws Exception {
        // An existing installvariables.properties in the working folder makes the installer treat
        // the run as a rerun and ask for confirmation first.
        Path vars = Files.writeString(work.resolve("installvariables.properties"), "COLDFUSION_INSTALL_LOCATION=" + home + "\n");
        Run r = run(lines("n"), "install");
        assertEquals(0, r.exit(), r.out());
        assertTrue(r.out().contains(Constants.COLDFUSION_RERUN_CONFIRMATION_PROMPT));
        // Answering n must leave the variables file untouched, create no seed file, and keep the
        // stub server.xml's original port 8500.
        assertEquals("COLDFUSION_INSTALL_LOCATION=" + home + "\n", read(vars));
        assertFalse(Files.exists(lib.resolve("seed.properties")));
        assertTrue(read(home.resolve("cfusion/runtime/conf/server.xml")).contains("port=\"8500\""));
    }

    @ParameterizedTest
    @ValueSource(booleans = { true, false })
    void silentInstallListsValuesAppliesDefaultsAndConfiguresTheServer(boolean withLicenceFile) throws Exception {
        // When the flag is false, the second extra line is empty, so only FOO=bar is added.
        Path silent = silentFile("FOO=bar", withLicenceFile ? "LICENSE_FILE_PATH=" + licenseFile : "");
        Run r = run("", "install", "-f", silent.toString());
        assertEquals(0, r.exit(), r.out());
        String out = r.out();
        // The heading must come before the user's own SERVER_PROFILE entry, so the file's values
        // are listed under it.
        assertTrue(out.indexOf(Constants.USER_PARAMS_HEADING) < out.indexOf("SERVER_PROFILE : 2"));
        // Only the text after the applied heading is searched, so the defaults must be listed
        // there. Without a licence file the expected defaults are activation mode 1 and install
        // type 2; with a file they are 2 and 1.
        String applied = out.substring(out.indexOf(Constants.APPLIED_PARAMS_HEADING));
        for (String value : List.of("DEPLOYMENT_TYPE : PRODUCTION", "LICENSE_EDITION : 1",
                "LICENSE_ACTIVATION_MODE : " + (withLicenceFile ? 2 : 1), "INSTALL_TYPE : " + (withLicenceFile ? 1 : 2))) {
            assertTrue(applied.contains(value), value);
        }
        // Neither the password value nor any key containing PASSWORD may be echoed to the console.
        assertFalse(out.contains("Secr3t!pw") || out.contains("PASSWORD"));
        assertTrue(out.contains(home + File.separator + "cfusion/bin"), out);
        // The unknown key FOO is reported in cfinstall.log, checked here through the Constants
        // message.
        assertTrue(read(work.resolve("cfinstall.log")).contains(
                String.format(Constants.COLDFUSION_UNKNOWN_PROPERTY_IN_SILENT_FILE, "FOO")));
        String licence = read(lib.resolve("license.properties"));
        assertTrue(licence.contains(withLicenceFile ? "installtype=licensed" : "installtype=trial"), licence);
        assertTrue(licence.contains(withLicenceFile ? "activationmode=frl" : "activationmode=nul"), licence);
        assertEquals(withLicenceFile, Files.exists(lib.resolve("ngl-preconditioning-data.json")));
        assertTrue(read(lib.resolve("password.properties")).startsWith("password=Secr3t!pw\n"));
        assertTrue(read(lib.resolve("adminconfig.xml")).contains("<allowedadminips>10.0.0.1<"));
        assertTrue(read(work.resolve("installvariables.properties")).contains("COLDFUSION_ADMIN_PASSWORD=\n"));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "LICENSE_FILE_PATH=@FILE;LICENSE_ACTIVATION_MODE=1 | NUL_LICENSE_MODE_WITH_FRL_FILE_PATH",
            "LICENSE_ACTIVATION_MODE=2                       | FRL_LICENSE_FILE_PATH_EMPTY",
            "LICENSE_FILE_PATH=@FILE;INSTALL_TYPE=3            | FRL_FILE_PATH_WITH_TRIAL_OR_DEV_INSTALL_TYPE",
            "LICENSE_FILE_PATH=/no/such.json                 | FRL_LICENSE_FILE_PATH_DNE",
            "INSTALL_TYPE=4                                  | INSTALL_TYPE_INVALID_VALUE",
            "DEPLOYMENT_TYPE=9                               | DEPLOYMENT_TYPE_INVALID_VALUE" })
    void silentInstallWithInvalidOrConflictingValuesEndsWithStatus3(String extra, String warning) throws Exception {
        Path silent = silentFile(extra.replace("@FILE", licenseFile.toString()).split(";"));
        Run r = run("", "install", "-f", silent.toString());
        // Exit status 3 marks a rejected silent file. The missing variables file and
        // licenseinfo.properties show that validation stopped the run before anything was written.
        assertEquals(3, r.exit(), r.out());
        assertTrue(r.out().contains((String) Constants.class.getField(warning).get(null)), r.out());
        assertFalse(Files.exists(work.resolve("installvariables.properties")));
        assertFalse(Files.exists(lib.resolve("licenseinfo.properties")));
    }

    @ParameterizedTest
    @ValueSource(booleans = { true, false })
    void uninstallStopsTheServerRemovesTheInitServiceAndEachInstance(boolean silent) throws Exception {
        Path calls = tmp.resolve("calls.txt");
        // Each script becomes a shell stub that appends its path and first argument to calls.txt,
        // so the installer's calls and their order are recorded.
        for (String script : List.of("cfusion/bin/coldfusion", "cfusion/bin/cf-install-init.sh", "cfusion/runtime/bin/wsconfig",
                "instance2/bin/coldfusion", "instance2/runtime/bin/wsconfig")) {
            Files.writeString(home.resolve(script), "#!/bin/sh\necho \"$0 $1\" >> " + calls + "\n");
        }
        // An empty sysinit is enough for the test to see whether the uninstall deletes it.
        Files.writeString(home.resolve("cfusion/bin/sysinit"), "");
        String location = "COLDFUSION_INSTALL_LOCATION=" + home + "\n";
        // The silent run reads the location from its own properties file; the console run finds it
        // in installvariables.properties in the working folder.
        Files.writeString(silent ? tmp.resolve("u.properties") : work.resolve("installvariables.properties"), location);
        Run r = silent ? run("", "uninstall", "-f", tmp.resolve("u.properties").toString()) : run(lines("y"), "uninstall");
        assertEquals(0, r.exit(), r.out());
        String stop = home + "/cfusion/bin/coldfusion stop";
        // The expected order is: stop cfusion, remove the init service, stop cfusion again and
        // remove its connector, then stop instance2 and remove its connector.
        assertEquals(List.of(stop, home + "/cfusion/bin/cf-install-init.sh uninstall",
                stop, home + "/cfusion/runtime/bin/wsconfig -uninstall", home + "/instance2/bin/coldfusion stop",
                home + "/instance2/runtime/bin/wsconfig -uninstall"), Files.readAllLines(calls));
        assertFalse(Files.exists(home.resolve("cfusion/bin/sysinit")));
        assertTrue(read(work.resolve("cfinstall.log")).contains(Constants.COLDFUSION_UNINSTALL_SUCCESS_MESSAGE_STRING));
    }

    @Test
    void javaEEInstallRefusesStandardEditionAndConfiguresTheWebApplication() throws Exception {
        // the web application's CFIDE sits beside the folder that holds cfusion
        Files.createDirectories(tmp.resolve("CFIDE"));
        // The installer is expected to refuse one of these answers with the standard-edition
        // warning and accept the retry. The run then ends with enterprise and j2ee in the licence
        // file and RDS enabled with password rdspw.
        Run r = run(lines(home.toString(), "y", "1", "2", "1", "1", "3", "", "abc", "abc", "rdspw", "rdspw", "1", "y"),
                "install", "-javaee");
        assertEquals(0, r.exit(), r.out());
        assertTrue(r.out().contains(Constants.JEE_MODE_DOES_NOT_SUPPORT_STD_PRODUCT_EDITION));
        assertTrue(r.out().contains(Constants.COLDFUSION_INSTALL_SUCCESS_MESSAGE_STRING_JAVA_EE));
        String licence = read(lib.resolve("license.properties"));
        assertTrue(licence.contains("servertype=j2ee") && licence.contains("edition=enterprise"), licence);
        assertTrue(read(lib.resolve("password.properties")).startsWith("password=abc\nrdspassword=rdspw\n"));
        assertTrue(read(lib.resolve("adminconfig.xml")).contains("<enablerds>true<"));
        // The link is expected as a lower-case cfide beside the CFIDE folder created above, both
        // in the temporary folder.
        assertTrue(Files.isSymbolicLink(tmp.resolve("cfide")));
        assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(lib.resolve("password.properties"))));
    }

    @ParameterizedTest
    @ValueSource(strings = { "linux", "mac", "javaee" })
    void silentInstallWhoseStepFailsEndsWithStatus3(String platform) throws Exception {
        // an empty profile passes the silent checks, then fails the licence info step
        String silent = silentFile("SERVER_PROFILE=").toString();
        // Only the mac case adds the JVM options; the javaee case runs without them and adds
        // -javaee after the file.
        Run r = platform.equals("javaee") ? run("", "install", "-f", silent, "-javaee")
                : run("", platform.equals("mac") ? List.of("--limit-modules", "java.se", "-Dos.name=Mac OS X") : List.of(),
                        "install", "-f", silent);
        assertEquals(3, r.exit(), r.out());
        assertTrue(r.out().contains(Constants.COLDFUSION_CONFIGURATION_STEP_FAILED), r.out());
        // Neither the console completion text nor the Java EE success message may appear once a
        // step has failed.
        assertFalse(r.out().contains("The installation is complete") || r.out().contains(Constants.COLDFUSION_INSTALL_SUCCESS_MESSAGE_STRING_JAVA_EE));
    }

    @Test
    void macInstallAndUninstall() throws Exception {
        // The JDK picks its socket options by os.name too; leaving jdk.net out lets it fall back.
        List<String> mac = List.of("--limit-modules", "java.se", "-Dos.name=Mac OS X");
        // The install runs with the mac options, so the expected files are cf-standalone-startup
        // and cf-init.sh, and the runtime user defaults to the account running the tests.
        Run r = run(lines(home.toString(), "y", "3", "2", "", "Passw0rd!", "Passw0rd!", String.valueOf(freePort()), "1", "y"),
                mac, "install");
        assertEquals(0, r.exit(), r.out());
        Path bin = home.resolve("cfusion/bin");
        assertTrue(read(bin.resolve("cf-standalone-startup")).contains("RUNTIME_USER=\"" + System.getProperty("user.name") + "\""));
        assertTrue(read(bin.resolve("sysinit")).contains("CF_DIR=\"" + home + "/cfusion\""));
        assertTrue(Files.exists(bin.resolve("cf-init.sh")));
        assertTrue(read(lib.resolve("license.properties")).contains("installtype=developer"));

        // The uninstall reads the installvariables.properties that the install just left in the
        // working folder, and must remove both sysinit and cf-init.sh.
        r = run(lines("y"), mac, "uninstall");
        assertEquals(0, r.exit(), r.out());
        assertFalse(Files.exists(bin.resolve("sysinit")) || Files.exists(bin.resolve("cf-init.sh")));
        assertTrue(r.out().contains(Constants.COLDFUSION_UNINSTALL_SUCCESS_MESSAGE_STRING));
    }
}
