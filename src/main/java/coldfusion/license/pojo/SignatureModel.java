package coldfusion.license.pojo;

import coldfusion.license.ngl.profile.impl.ASNPSignature;

/**
 * One entry of an activation response's signatures: a Base64 signature, bound as a profile's
 * signature entry is.
 */
public class SignatureModel extends ASNPSignature {
}
