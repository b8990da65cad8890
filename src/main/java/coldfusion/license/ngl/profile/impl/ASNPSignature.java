package coldfusion.license.ngl.profile.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of a profile's signatures: a Base64 signature.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ASNPSignature {

	private String signature;

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
