/*
 * Example: does the server's part for the licence library and no more. It points the library at the
 * server root folder it is given, activates the operating mode for an app id and NPD id, prints
 * the mode, the app info string, the endpoints and the status banners, reads the stored profile and
 * registers a code with the licence server, printing its refusal.
 *
 * Source-file mode against the built jar; the ProgramData folder comes from the environment:
 *   ProgramData=<folder> java -cp target/cf-installer.jar -Djdk.net.hosts.file=<hosts> \
 *       -Djavax.net.ssl.trustStore=<truststore> examples/LicenceExample.java <server root> [app id] [NPD id] [code]
 */

import coldfusion.license.ngl.NGLLicenseInfo;
import coldfusion.license.ngl.config.AdobeEndpointConfig;
import coldfusion.license.ngl.lps.LpsRegistrationClient;
import coldfusion.license.ngl.operationConfig.OperationConfig;
import coldfusion.license.ngl.profile.impl.NULProfileManager;

public class LicenceExample {

    public static void main(String[] args) {
        System.setProperty("server.rootdir", args[0]);
        String appId = args.length > 1 ? args[1] : "App1";
        String npdId = args.length > 2 ? args[2] : "1";
        String code = args.length > 3 ? args[3] : "CODE-1";
        System.out.println("server root: " + args[0] + ", ProgramData: " + System.getenv("ProgramData"));

        try {
            OperationConfig.INSTANCE.activateFrlMode(appId, npdId);
        } catch (RuntimeException e) {
            System.out.println("operating config refused: " + e);
        }
        System.out.println("mode: " + OperationConfig.INSTANCE.getOperatingMode());
        System.out.println("app info: " + NULProfileManager.INSTANCE.getAppInfoString());

        AdobeEndpointConfig endpoints = AdobeEndpointConfig.INSTANCE;
        System.out.println("register endpoint: " + endpoints.getLpsRegisterEndpoint());
        System.out.println("validate endpoint: " + endpoints.getLpsValidateEndpoint());
        System.out.println("login endpoint: " + endpoints.getImsRootEndpoint());

        for (NGLLicenseInfo.LicenseStatus status : NGLLicenseInfo.LicenseStatus.values()) {
            System.out.println("banner " + status + ": " + status.getDisplayString());
        }

        System.out.println("stored profile: " + NULProfileManager.INSTANCE.getCurrentProfile());

        try {
            System.out.println("registered: " + new LpsRegistrationClient().register(code));
        } catch (RuntimeException e) {
            System.out.println("registration refused: " + e.getMessage()
                    + (e.getCause() != null ? " (" + e.getCause().getMessage() + ")" : ""));
        }
    }
}
