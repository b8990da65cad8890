package coldfusion.license.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The usage reporting setting in an activation response: whether it is on, and its count.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UsageConfigModel {

    private Boolean enabled;
    private Integer count;

    public UsageConfigModel() {
    }

    public UsageConfigModel(Boolean enabled, Integer count) {
        this.enabled = enabled;
        this.count = count;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
