/*
 * Signals that an operating config could not be found, loaded or verified.
 */
package coldfusion.license.ngl.operationConfig;

import coldfusion.runtime.ApplicationException;

public class OperationConfig$LicenseValidationFailedException extends ApplicationException {}
