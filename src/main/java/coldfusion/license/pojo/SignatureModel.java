package coldfusion.license.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of an activation response's signatures: a Base64 signature.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignatureModel {

    private String signature;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
