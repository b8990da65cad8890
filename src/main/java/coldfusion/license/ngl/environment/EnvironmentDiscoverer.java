package coldfusion.license.ngl.environment;

/**
 * Tells which licensing environment the library talks to. The environment is named by the system
 * property license.environment (DEV, STAGE or PRODUCTION, in any case); unset or any
 * other text gives PRODUCTION. It is read on every call, but the config enums keep the value they
 * read when they were created.
 */
public enum EnvironmentDiscoverer
{
  INSTANCE;

  public static final String ENVIRONMENT_PROPERTY = "license.environment";

  /**
   * The operating config file in use, recorded once its payload has been read.
   */
  private String operatingConfigName;

  public enum AdobeEnvironment
  {
    DEV,
    STAGE,
    PRODUCTION;
  }

  public final AdobeEnvironment getEnvironment()
  {
    String name = System.getProperty(ENVIRONMENT_PROPERTY, "").trim();
    for (AdobeEnvironment environment : AdobeEnvironment.values()) {
      if (environment.name().equalsIgnoreCase(name)) {
        return environment;
      }
    }
    return AdobeEnvironment.PRODUCTION;
  }

  public final String getEnvironmentName()
  {
    return getEnvironment().name();
  }

  public final void setOperatingConfigName(String operatingConfigName)
  {
    this.operatingConfigName = operatingConfigName;
  }
}
