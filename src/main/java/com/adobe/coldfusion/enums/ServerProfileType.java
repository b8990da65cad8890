/*
 * Maps each server profile to an int code from 1 to 3; getByValue walks the constants in order and
 * returns null when no code matches, such as 0.
 */
package com.adobe.coldfusion.enums;

public enum ServerProfileType
{
    ProdSecure(1),
    Production(2),
    Development(3);
    
    private final int value;
    
    public int getValue() {
        return value;
    }
    
    public static ServerProfileType getByValue(int value) {
        for (ServerProfileType serverProfile : values()) {
            if (serverProfile.getValue() == value) {
                return serverProfile;
            }
        }
        return null;
    }
    
    private ServerProfileType(int value) {
        this.value = value;
    }
}
