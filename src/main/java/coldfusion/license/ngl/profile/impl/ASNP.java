/*
 * Jackson-mapped envelope for a signed profile. It holds the spec version, an encoded payload
 * string, the signatures and an email id, and decodes the payload into an ASNPPayload only when
 * first asked. Unknown JSON properties are ignored during mapping.
 */
package coldfusion.license.ngl.profile.impl;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import coldfusion.license.ngl.security.CryptoUtil;
import coldfusion.license.ngl.util.LicenseLogger;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ASNP {

	private String asnpSpecVersion;
	private String payload;
	private ASNPPayload cachedPayload;
	private String emailId;
	private List<ASNPSignature> signatures;

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getAsnpSpecVersion() {
		return asnpSpecVersion;
	}

	public void setAsnpSpecVersion(String asnpSpecVersion) {
		this.asnpSpecVersion = asnpSpecVersion;
	}

	public String getPayload() {
		return payload;
	}

	/**
	 * JsonIgnore keeps the decoded object out of serialized output. A successful parse is cached,
	 * but a failed parse returns null and is not cached, so the next call tries again. setPayload
	 * leaves any cached object in place.
	 */
	@JsonIgnore
	public ASNPPayload getPayloadObject() {
		if (cachedPayload == null) {
			cachedPayload = parsePayload();
		}
		return cachedPayload;
	}

	/**
	 * Decodes the payload with CryptoUtil.decode and maps the resulting JSON text to ASNPPayload.
	 * Any exception from either step is logged and null is returned.
	 */
	private ASNPPayload parsePayload() {
		ASNPPayload asnpPayload = null;
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			String decodedPayload = CryptoUtil.decode(payload);
			asnpPayload = objectMapper.readValue(decodedPayload, ASNPPayload.class);
		} catch (Exception e) {
			LicenseLogger.logException(e);
		}
		return asnpPayload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public List<ASNPSignature> getSignatures() {
		return signatures;
	}

	public void setSignatures(List<ASNPSignature> signatures) {
		this.signatures = signatures;
	}

}
