package coldfusion.license;

/**
 * The edition named in the installed server's license.properties.
 */
public enum LicenseEdition
{
    STANDARD,
    ENTERPRISE
}
