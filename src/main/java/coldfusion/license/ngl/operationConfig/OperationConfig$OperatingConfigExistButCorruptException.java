/*
 * Carries the app id and raw encoded payload of an operating config file that exists but whose
 * contents could not be parsed.
 */
package coldfusion.license.ngl.operationConfig;

import coldfusion.runtime.ApplicationException;

public class OperationConfig$OperatingConfigExistButCorruptException extends ApplicationException {
  public String appid;

  public String encodedPayload;

  public OperationConfig$OperatingConfigExistButCorruptException(String paramString1, String paramString2) {
    this.appid = paramString1;
    this.encodedPayload = paramString2;
  }
}
