/*
 * Decides whether licensing runs in FRL mode by finding an operating config file for an app id and
 * NPD id under the program data directory, decoding its payload and verifying a license profile
 * named after that file. activateFrlMode drives the flow: it builds a glob from the hashed app id,
 * findMatchingConfig reads every match and picks one by sort order, loadPayload stores the decoded
 * payload, and LicenseVerifier checks the profile. setFRL is where the shared mode, payload and
 * profile refresh change together. Turning FRL on reads the stored payload, so loadPayload must
 * succeed first.
 */
package coldfusion.license.ngl.operationConfig;

import coldfusion.license.ngl.keys.EnvironmentFlags;
import coldfusion.license.ngl.verification.LicenseVerifier;
import coldfusion.license.ngl.verification.VerificationKey;
import coldfusion.license.ngl.environment.EnvironmentDiscoverer;
import coldfusion.license.ngl.os.OSManager;
import coldfusion.license.ngl.os.OSManagerFactory;
import coldfusion.license.ngl.profile.ProfileManagerFactory;
import coldfusion.license.ngl.profile.impl.LicenseProfile;
import coldfusion.license.ngl.security.CryptoUtil;
import coldfusion.license.ngl.security.VerificationRequest;
import coldfusion.license.ngl.util.LicenseLogger;
import coldfusion.license.ngl.util.PathUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.restfb.json.JsonException;
import com.restfb.json.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A single-constant enum, so the flag, mode and payload below are process-wide state shared by
 * every caller of getInstance.
 */
public enum OperationConfig {
    INSTANCE;
    public static String OPERATING_CONFIGS_DIRECTORY_NAME = "OperatingConfigs";
    public OSManager osManager;
    private boolean isFRL = false;
    /**
     * Stays UNKNOWN until setFRL is first called, which replaces it with NAMED_USER or the
     * payload's deployment mode.
     */
    private OperatingMode operatingMode = OperatingMode.UNKNOWN;
    /**
     * Null until loadPayload stores a parsed payload, and reset to null whenever FRL mode is
     * turned off.
     */
    private OperatingConfigPayloadPOJO operatingConfigPayload = null;
    public static String OPERATING_CONFIG_FILE_EXTENSION = ".operatingconfig";
    public static String PAYLOAD = "payload";
    /**
     * Integer field inside the decoded payload that findMatchingConfig records for each candidate
     * file.
     */
    private static String NPD_PRECEDENCE = "npdPrecedence";
    OperationConfig() {
        // Fetched once, when the enum constant is created; it supplies the program data and
        // certificates paths used below.
        this.osManager = OSManagerFactory.INSTANCE.getOSManager();
    }

    public static OperationConfig getInstance() {
        return INSTANCE;
    }

    private void setOperatingMode(OperatingMode operatingMode) {
        this.operatingMode = operatingMode;
    }

    public final OperatingMode getOperatingMode() {
        return this.operatingMode;
    }


    public final OperatingConfigPayloadPOJO getOperatingConfigPayload() {
        return this.operatingConfigPayload;
    }

    private void setOperatingConfigPayload(OperatingConfigPayloadPOJO paramOperatingConfigPayloadPOJO) {
        this.operatingConfigPayload = paramOperatingConfigPayloadPOJO;
    }

    public final boolean isFRL() {
        return this.isFRL;
    }

    public final void setFRL(boolean paramBoolean) {
        LicenseLogger.infoMessage("NGL.set.frlmode", String.valueOf(paramBoolean));
        this.isFRL = paramBoolean;
        if (this.isFRL) {
            // Precondition: operatingConfigPayload must already hold a loaded payload, since its
            // deployment mode string picks the operating mode; activateFrlMode calls loadPayload
            // before any setFRL(true).
            setOperatingMode(OperatingMode.fromString(this.operatingConfigPayload.getDeploymentMode()));
        } else {
            // Turning FRL off always falls back to named-user mode and drops the stored payload,
            // so getOperatingConfigPayload then returns null.
            setOperatingMode(OperatingMode.NAMED_USER);
            this.operatingConfigPayload = null;
        }

        // Triggered on both branches, after the mode and payload have been updated.
        ProfileManagerFactory.INSTANCE.refresh();
    }

    public final boolean isFrlConnected() {
        return getOperatingMode().equals(OperatingMode.FRL_CONNECTED);
    }

    /**
     * Takes an app id and an NPD id. A missing configs directory or an empty NPD id turns FRL off
     * and returns normally, while a missing, corrupt or unverifiable config turns FRL off and
     * throws LicenseValidationFailedException.
     */
    public final void activateFrlMode(String paramString1, String paramString2) {

        if (!configsDirectoryExists()) {
            setFRL(false);
            LicenseLogger.info(OPERATING_CONFIGS_DIRECTORY_NAME + " directory does not exist", false);
        } else {
            if ((paramString2 == null) || (paramString2.length() <= 0)) {
                LicenseLogger.warnMessage("NGL.npdid.notset");


                setFRL(false);
                return;
            }
            // Files are keyed by the unbracketed hash of the app id; for app id A and NPD id N the
            // glob becomes signString(A)-N-*.operatingconfig, with * matching any remainder.
            String operatingConfigFileNamePrefix = signString(paramString1, false);
            StringBuilder stringBuilder1 = new StringBuilder(operatingConfigFileNamePrefix);
            stringBuilder1.append("-").append(paramString2);

            stringBuilder1.append("-*").append(OPERATING_CONFIG_FILE_EXTENSION);
            StringBuilder operatingConfigFilePathPattern = new StringBuilder();
            String configsDirectoryPath = getConfigsDirectoryPath();
            try {
                // A corrupt candidate file makes this call throw
                // OperatingConfigExistButCorruptException, handled below.
                OperatingConfigFile operatingConfigFile = findMatchingConfig(configsDirectoryPath, stringBuilder1.toString(), paramString1);
                // An empty name is the sentinel findMatchingConfig returns when nothing matched or
                // listing failed.
                if (operatingConfigFile.getName().length() > 0) {
                    loadPayload(operatingConfigFile, paramString1);
                    String prefix = operatingConfigFile.getName();
                    String absoluteFolderPathWhereCodesAreStored = this.osManager.getCertificatesDirectory();
                    String[] nglFlags = EnvironmentFlags.getFlags(EnvironmentDiscoverer.INSTANCE.getEnvironment());
                    boolean isOCValid = false;
                    // The full file name, extension included, is the profile name loaded and
                    // verified.
                    LicenseProfile lp = LicenseProfile.load(prefix, true);
                    if (lp != null) {
                        VerificationKey key = new VerificationKey(absoluteFolderPathWhereCodesAreStored);
                        LicenseVerifier verifier = new LicenseVerifier(key);
                        // Verified against the certificates directory and the current
                        // environment's flags; a missing profile leaves isOCValid false.
                        VerificationRequest request = new VerificationRequest(lp, absoluteFolderPathWhereCodesAreStored, nglFlags, true);
                        isOCValid = verifier.verify(request);
                    }
                    if (isOCValid) {
                        setFRL(true);
                    } else {
                        LicenseLogger.error("OC can not be verified", null, false);
                        setFRL(false);
                        throw new OperationConfig$LicenseValidationFailedException();
                    }


                } else {
                    LicenseLogger.error("OC folder is there but no matching file " + stringBuilder1.toString(), null, false);
                    setFRL(false);
                    throw new OperationConfig$LicenseValidationFailedException();
                }
            } catch (OperationConfig$OperatingConfigExistButCorruptException e) {
                //Operating Config file gets corrupted
                LicenseLogger.error("Corrupt payload in OC file. Setting FRL mode as false ", e, false);
                setFRL(false);
                throw new OperationConfig$LicenseValidationFailedException();
            } catch (Exception e) {
                LicenseLogger.error("Some exception happened while processing the operating config file ", e, false);
                setFRL(false);
                throw new OperationConfig$LicenseValidationFailedException();
            }

        }
    }

    /**
     * Same as activateFrlMode without an NPD id, but a validation failure is only logged, not thrown.
     */
    private void activateFrlModeQuietly(String paramString1) {
        try {
            // With a null NPD id activateFrlMode stops at the id check: it turns FRL off and
            // returns, or does so earlier if the configs directory is missing.
            activateFrlMode(paramString1, null);
        } catch (OperationConfig$LicenseValidationFailedException e) {
            LicenseLogger.logException(e);
        }
    }

    /**
     * Runs the same profile verification as activateFrlMode for the given profile name, without
     * changing mode or payload; a missing profile counts as invalid.
     */
    private boolean isOperatingConfigValid(String apexId) {

        String absoluteFolderPathWhereCodesAreStored = this.osManager.getCertificatesDirectory();
        String[] nglFlags = EnvironmentFlags.getFlags(EnvironmentDiscoverer.INSTANCE.getEnvironment());
        boolean isOCValid = false;
        LicenseProfile lp = LicenseProfile.load(apexId, true);
        if (lp != null) {
            VerificationKey key = new VerificationKey(absoluteFolderPathWhereCodesAreStored);
            LicenseVerifier verifier = new LicenseVerifier(key);
            VerificationRequest request = new VerificationRequest(lp, absoluteFolderPathWhereCodesAreStored, nglFlags, true);
            isOCValid = verifier.verify(request);
        }
        return isOCValid;
    }

    /**
     * Hashes the input after the version suffix is appended; when the flag is true the hash is
     * wrapped in parentheses, e.g. "(" + CryptoUtil.hash("app{}2018072004") + ")" for "app".
     */
    public final String signString(String paramString, boolean paramBoolean) {
        paramString = appendVersionSuffix(paramString);
        paramString = CryptoUtil.hash(paramString);

        if (paramBoolean) {
            paramString = "(" + paramString + ")";
        }

        return paramString;
    }

    /**
     * Expects a JSON object whose payload string decodes, via CryptoUtil.decode, to JSON that
     * Jackson maps onto OperatingConfigPayloadPOJO.
     */
    private void loadPayload(OperatingConfigFile cf, String appId) {
        LicenseLogger.infoMessage("NGL.oc.found", cf.getName());
        String contents = cf.getContents();
        // Declared outside the try so the corrupt exception can report the raw payload; it stays
        // empty if the outer JSON or the payload field fails.
        String operatingConfigPayloadInBase64 = "";
        try {
            JsonObject paramJsonFullJsonObject = new JsonObject(contents);
            operatingConfigPayloadInBase64 = paramJsonFullJsonObject.getString(PAYLOAD);
            String operatingConfigPayloadPlainText = CryptoUtil.decode(operatingConfigPayloadInBase64);
            ObjectMapper objectMapper = new ObjectMapper();

            OperatingConfigPayloadPOJO paramOC = objectMapper.readValue(operatingConfigPayloadPlainText, OperatingConfigPayloadPOJO.class);
            setOperatingConfigPayload(paramOC);
        } catch (Exception e) {
            LicenseLogger.logException(e);
            // Any parse, decode or mapping failure leaves the previous payload in place and
            // reports the config as corrupt.
            throw new OperationConfig$OperatingConfigExistButCorruptException(appId, operatingConfigPayloadInBase64);
        }
        // Reached only on success, so the environment records the name of a config whose payload
        // was actually loaded.
        EnvironmentDiscoverer.INSTANCE.setOperatingConfigName(cf.getName());
    }

    private static String appendVersionSuffix(String paramString) {
        StringBuilder str = new StringBuilder();
        str.append(paramString);
        str.append("{}");
        str.append("2018072004");
        paramString = str.toString();
        return paramString;
    }

    /**
     * Joins the program data path and OperatingConfigs with the platform separator, the same
     * location configsDirectoryExists checks.
     */
    private String getConfigsDirectoryPath() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.osManager.getProgramDataPath());
        stringBuilder.append(File.separator);
        stringBuilder.append(OPERATING_CONFIGS_DIRECTORY_NAME);
        return stringBuilder.toString();
    }

    /**
     * Checks the program data directory first so its absence is logged on its own; any exception
     * is logged and treated as not existing.
     */
    private boolean configsDirectoryExists() {
        try {
            String adobeProgramDataDir = this.osManager.getProgramDataPath();
            File adobeProgramData = new File(adobeProgramDataDir);
            if (adobeProgramData.exists()) {
                File configsDirectory = new File(adobeProgramDataDir, OPERATING_CONFIGS_DIRECTORY_NAME);
                return configsDirectory.exists();
            } else {
                LicenseLogger.info("Adobe program data directory does not exist", false);
                return false;
            }
        } catch (Exception e) {
            LicenseLogger.error("Error checking for OperatingConfig directory:", e, false);
            return false;
        }
    }

    /**
     * This function goes over a directory and applies a pattern over files within it. Among the
     * matching files, it returns the first one in the sort order of OperatingConfigFile, or an
     * empty entry when nothing matches or the directory can't be listed.
     *
     * @param directoryPath directory to search
     * @param pattern       glob pattern, use * as wild card
     * @param appId         app id reported when a file's payload is corrupt
     * @return the selected config file
     */
    private static OperatingConfigFile findMatchingConfig(String directoryPath, String pattern, String appId) {
        List<OperatingConfigFile> matchingFiles = new ArrayList<OperatingConfigFile>();

        // Empty inputs short-circuit to the same sentinel used for no match: empty name,
        // precedence -1, empty content.
        if (directoryPath.isEmpty() || pattern.isEmpty()) {
            return new OperatingConfigFile("", -1, "");
        }

        try {
            Path directory = Paths.get(directoryPath);
            try (DirectoryStream<Path> stream
                         = Files.newDirectoryStream(directory, pattern)) {
                for (Path entry : stream) {
                    String fileName = entry.getFileName().toString();
                    String fileAbsPath = entry.toAbsolutePath().toString();
                    // Each candidate is read fully here, and its content is kept for loadPayload.
                    String content = PathUtils.readFile(fileAbsPath);
                    // A file with an unreadable payload throws
                    // OperatingConfigExistButCorruptException, which is not an IOException, so it
                    // ends the whole search instead of skipping that file.
                    int npdPrecedence = readNpdPrecedence(content, appId);
                    matchingFiles.add(new OperatingConfigFile(fileName, npdPrecedence, content));
                }
            }
        } catch (IOException e) {
            // An IOException, such as from opening the directory stream, yields the sentinel
            // instead of propagating.
            LicenseLogger.error("Error listing files in directory: " + directoryPath, e, false);
            return new OperatingConfigFile("", -1, "");
        }
        if (!matchingFiles.isEmpty()) {
            // Ordering comes from OperatingConfigFile's own comparison, and only the first entry
            // is returned.
            Collections.sort(matchingFiles);
            return matchingFiles.get(0);
        }
        return new OperatingConfigFile("", -1, "");
    }

    // Reads the NPD precedence value from the encoded payload of an operating config file's content
    private static int readNpdPrecedence(String content, String appId) {
        // Declared outside the try so both handlers can pass the raw payload string; it is empty
        // when the outer JSON can't be parsed.
        String op = "";
        try {
            JsonObject paramJsonFullJsonObject = new JsonObject(content);
            op = paramJsonFullJsonObject.getString(PAYLOAD);
            String decodedPayload = CryptoUtil.decode(op);
            JsonObject payload = new JsonObject(decodedPayload);
            // The decoded payload must itself be JSON carrying an integer npdPrecedence field.
            return payload.getInt(NPD_PRECEDENCE);
        } catch (JsonException e) {
            LicenseLogger.error("Error parsing JSON in OC file: ", e, false);
            throw new OperationConfig$OperatingConfigExistButCorruptException(appId, op);
        } catch (Exception e) {
            // Any other exception, such as one from CryptoUtil.decode, is reported the same way as
            // a JSON error.
            LicenseLogger.error("An error occurred while processing the OC file: ", e, false);
            throw new OperationConfig$OperatingConfigExistButCorruptException(appId, op);
        }

    }
}
