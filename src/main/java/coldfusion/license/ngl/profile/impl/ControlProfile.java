package coldfusion.license.ngl.profile.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The control section of a profile payload. No caller reads any of its keys, so none is bound.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ControlProfile {
}
