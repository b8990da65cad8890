package coldfusion.license;

public class LicenseDeploymentType
{
    /**
     * The deployment types the installer writes, by name.
     */
    public enum DeploymentType
    {
        PRODUCTION,
        DEVELOPMENT,
        STAGING,
        TESTING,
        DISASTER_RECOVERY
    }
}
