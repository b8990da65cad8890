/*
 * Maps each deployment kind to a fixed int code from 1 to 5; getByValue scans the constants in
 * order and returns null for any code outside that range, such as 0.
 */
package com.adobe.coldfusion.enums;

public enum DeploymentType
{
    PRODUCTION(1),
    DEVELOPMENT(2),
    STAGING(3),
    TESTING(4),
    DISASTER_RECOVERY(5);
    
    private final int value;
    
    public int getValue() {
        return value;
    }
    
    public static DeploymentType getByValue(int value) {
        for (DeploymentType deploymentType : values()) {
            if (deploymentType.getValue() == value) {
                return deploymentType;
            }
        }
        return null;
    }
    
    private DeploymentType(int value) {
        this.value = value;
    }
}
