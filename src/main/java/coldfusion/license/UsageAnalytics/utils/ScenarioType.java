package coldfusion.license.UsageAnalytics.utils;

/**
 * The kind of usage scenario an activation response reports. No caller names a scenario, so
 * none is listed.
 */
public enum ScenarioType
{
}
