/*
 * Models the JSON body of a license activation request: identifiers, a version, a request time, an
 * owner, an event name and a nested block of instance details, all mapped by Jackson. On read,
 * unknown properties are dropped; on write, the outer object leaves out any property that is null.
 * The nested Instance_info holds host, cloud and deployment facts. Setting its feature_sets string
 * also parses that string as JSON and fills three derived fields, which Jackson never reads or
 * writes. The fields are protected, so subclasses in the package can use them directly.
 */
package coldfusion.license.pojo;

import coldfusion.license.LicenseDeploymentType.DeploymentType;
import coldfusion.log.CFLogs;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.restfb.json.JsonObject;

/**
 * With ignoreUnknown, extra properties in incoming JSON are skipped instead of failing the read.
 * NON_NULL leaves any unset object-typed property, such as a null request_time, out of the output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LicenseActivateRequestPojo {

    protected String license_id;
    protected String device_id;
    protected String install_id;
    protected String request_id;
    protected String cf_version;
    /**
     * This is a boxed Long, so an unset time stays null and is omitted by NON_NULL instead of
     * being sent as 0.
     */
    protected Long request_time;
    protected String owner_id;
    protected String event;
    protected Instance_info instance_info;

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Instance_info getInstance_info() {
        return instance_info;
    }

    public void setInstance_info(Instance_info instance_info) {
        this.instance_info = instance_info;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getLicense_id() {
        return license_id;
    }

    public void setLicense_id(String license_id) {
        this.license_id = license_id;
    }

    public String getInstall_id() {
        return install_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setInstall_id(String install_id) {
        this.install_id = install_id;
    }

    public String getCf_version() {
        return cf_version;
    }

    public void setCf_version(String cf_version) {
        this.cf_version = cf_version;
    }

    public Long getRequest_time() {
        return request_time;
    }

    public void setRequest_time(Long request_time) {
        this.request_time = request_time;
    }

    /**
     * This is a static nested class, so Jackson can build it without an enclosing request
     * instance. The class-level NON_NULL annotation on the outer class does not apply to its
     * fields.
     */
    public static class Instance_info {

        protected boolean is_docker;
        protected DeploymentType deployment_type;
        protected boolean is_cloud;
        protected String cloud_desc;
        /**
         * A boxed Integer, so the core count can be absent; the primitive booleans and int here
         * always carry a value.
         */
        protected Integer num_cores;
        protected boolean multi_instance_manager;
        protected String licenseType;
        protected int numOfChildInstances;
        protected String appServer;
        protected String osname;
        protected String osversion;
        protected boolean isChildInstance;
        /**
         * Holds the raw JSON text as given. setFeature_sets stores it before parsing, so the text
         * is kept even when parsing fails.
         */
        private String feature_sets;
        @JsonIgnore
        private String marketSegment;
        @JsonIgnore
        private String buyingProgram;
        @JsonIgnore
        private String skuName;
        private String serverProfile;
        protected String productTier;
        protected String containerPlatform;
        private String hostname;

        public String getServerProfile() {
            return serverProfile;
        }

        public void setServerProfile(String serverProfile) {
            this.serverProfile = serverProfile;
        }

        public String getMarketSegment() {
            return marketSegment;
        }

        public void setMarketSegment(String marketSegment) {
            this.marketSegment = marketSegment;
        }

        public String getBuyingProgram() {
            return buyingProgram;
        }

        public void setBuyingProgram(String buyingProgram) {
            this.buyingProgram = buyingProgram;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        /**
         * Without this annotation, Jackson would name the property "childInstance" from the
         * is-prefixed getter. Both accessors pin it to "isChildInstance" so read and write use the
         * same name.
         */
        @JsonProperty("isChildInstance")
        public boolean isChildInstance() {
            return isChildInstance;
        }


        @JsonProperty("isChildInstance")
        public void setChildInstance(boolean isChildInstance) {
            this.isChildInstance = isChildInstance;
        }

        public String getOsname() {
            return osname;
        }

        public void setOsname(String osname) {
            this.osname = osname;
        }

        public String getOsversion() {
            return osversion;
        }

        public void setOsversion(String osversion) {
            this.osversion = osversion;
        }

        public String getProductTier() {
            return productTier;
        }

        public void setProductTier(String productTier) {
            this.productTier = productTier;
        }

        public String getContainerPlatform() {
            return containerPlatform;
        }

        public void setContainerPlatform(String containerPlatform) {
            this.containerPlatform = containerPlatform;
        }

        public boolean isIs_docker() {
            return is_docker;
        }

        public void setIs_docker(boolean is_docker) {
            this.is_docker = is_docker;
        }

        public DeploymentType getDeployment_type() {
            return deployment_type;
        }

        public void setDeployment_type(DeploymentType deployment_type) {
            this.deployment_type = deployment_type;
        }

        public String getLicenseType() {
            return licenseType;
        }

        public void setLicenseType(String licenseType) {
            this.licenseType = licenseType;
        }
        public boolean isIs_cloud() {
            return is_cloud;
        }

        public void setIs_cloud(boolean is_cloud) {
            this.is_cloud = is_cloud;
        }

        public String getCloud_desc() {
            return cloud_desc;
        }

        public void setCloud_desc(String cloud_desc) {
            this.cloud_desc = cloud_desc;
        }

        public Integer getNum_cores() {
            return num_cores;
        }

        public void setNum_cores(Integer num_cores) {
            this.num_cores = num_cores;
        }

        public boolean isMulti_instance_manager() {
            return multi_instance_manager;
        }

        public void setMulti_instance_manager(boolean multi_instance_manager) {
            this.multi_instance_manager = multi_instance_manager;
        }

        public String getAppServer() {
            return appServer;
        }

        public void setAppServer(String appServer) {
            this.appServer = appServer;
        }

        public int getNumOfChildInstances() {
            return numOfChildInstances;
        }

        public void setNumOfChildInstances(int numOfChildInstances) {
            this.numOfChildInstances = numOfChildInstances;
        }

        public void setHostname(String hostname) {
            this.hostname = hostname;
        }

        public String getHostname() {
            return hostname;
        }

        public String getFeature_sets() {
            return feature_sets;
        }

        /**
         * Stores the raw string first, then derives skuName, marketSegment and buyingProgram from
         * the first key of the inner "feature_sets" object. For example,
         * {"feature_sets":{"A_B_C":{}}} gives skuName A, marketSegment B and buyingProgram C. A
         * key "A_B" leaves buyingProgram null, and a key "A_B_C_D" drops D.
         */
        public void setFeature_sets(String feature_sets) {
            this.feature_sets = feature_sets;

            try {
                JsonObject object = new JsonObject(feature_sets);

                JsonObject featureSets;
                // The hasNext check keeps next() from being called on an empty object. When there
                // is no inner object or it has no keys, the three derived fields keep whatever
                // values they had before.
                if ((featureSets = object.getJsonObject("feature_sets")) != null && featureSets.keys().hasNext()) {

                    // the first key has the form sku_marketSegment_buyingProgram
                    String key = featureSets.keys().next();

                    // The key is split on every underscore. Only the first three parts are used,
                    // and a missing part becomes null instead of raising an index error.
                    String[] parts = key.split("_");

                    this.skuName = parts.length > 0 ? parts[0] : null;
                    this.marketSegment = parts.length > 1 ? parts[1] : null;
                    this.buyingProgram = parts.length > 2 ? parts[2] : null;

                }
            } catch (Exception e) {
                // Any parse failure is logged with its message only, without a stack trace, so
                // this setter never throws during deserialization. The derived fields are left as
                // they were.
                CFLogs.LICENSINGDATA_LOG.error("Error parsing feature sets: " + e.getMessage());
            }
        }
    }
}
