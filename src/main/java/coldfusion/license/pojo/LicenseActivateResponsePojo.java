/*
 * Models a license activation response as a "data" object plus a list of signatures, with
 * properties written in alphabetical order. The four-argument constructor creates the data part
 * from an identifier, request id, scenario key and scenario type. Time and config stay null until
 * set. Unknown properties are ignored when reading.
 */
package coldfusion.license.pojo;

import coldfusion.license.UsageAnalytics.utils.ScenarioType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * Alphabetic ordering fixes the output property order regardless of the order the fields are
 * declared in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder(alphabetic = true)
public class LicenseActivateResponsePojo  {

    /**
     * The Java field name differs from the wire name; JSON carries it as "data".
     */
    @JsonProperty("data")
    LicenseActivateResponsePojoData licenseActivateResponsePojoData;

    List<SignatureModel> signatures;

    public List<SignatureModel> getSignatures() {
        return signatures;
    }

    public void setSignatures(List<SignatureModel> signatures) {
        this.signatures = signatures;
    }

    /**
     * This no-argument constructor lets Jackson create an empty instance before it calls the
     * setters.
     */
    public LicenseActivateResponsePojo(){}

    public LicenseActivateResponsePojo(String identifier,String requestId,String scenarioKey, ScenarioType scenarioType){
        setLicenseActivateResponsePojoData(new LicenseActivateResponsePojoData(identifier, requestId,scenarioKey,scenarioType));
    }

    public LicenseActivateResponsePojoData getLicenseActivateResponsePojoData() {
        return licenseActivateResponsePojoData;
    }

    public void setLicenseActivateResponsePojoData(LicenseActivateResponsePojoData licenseActivateResponsePojoData) {
        this.licenseActivateResponsePojoData = licenseActivateResponsePojoData;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPropertyOrder(alphabetic = true)
    public class LicenseActivateResponsePojoData  {

        String identifier;
        String requestId;
        String scenarioKey;
        /**
         * Only scenarioType is marked NON_NULL, so it is dropped when null. The other null fields
         * in data have no such annotation here.
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        ScenarioType scenarioType;
        Long time;
        UsageConfigModel config;

        public UsageConfigModel getConfig() {
            return config;
        }

        public void setConfig(UsageConfigModel config) {
            this.config = config;
        }

        /**
         * This overload replaces any existing config with a new UsageConfigModel built from the
         * two values. Jackson does not treat a two-argument method as a property setter.
         */
        public void setConfig(Boolean enabled, Integer count) {
            this.config = new UsageConfigModel(enabled, count);
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getScenarioKey() {
            return scenarioKey;
        }

        public void setScenarioKey(String scenarioKey) {
            this.scenarioKey = scenarioKey;
        }

        public Long getTime() {
            return time;
        }

        public void setTime(Long time) {
            this.time = time;
        }

        public ScenarioType getScenarioType() {
            return scenarioType;
        }

        public void setScenarioType(ScenarioType scenarioType) {
            this.scenarioType = scenarioType;
        }

        public LicenseActivateResponsePojoData(){
        }

        /**
         * Assigns through the setters and leaves time and config null.
         */
        public LicenseActivateResponsePojoData(String identifier,String requestId,String scenarioKey, ScenarioType scenarioType){
            this.setIdentifier(identifier);
            this.setRequestId(requestId);
            this.setScenarioKey(scenarioKey);
            this.setScenarioType(scenarioType);
        }
    }
}
