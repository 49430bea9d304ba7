/*
 * Stand-in for the host framework's property setting. Its values, one per object (an account number
 * where isAccNo), are those the host put into the current request's context.
 */
package kd.ebg.aqap.common.framework.properties;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class PropertyConfigItem {

    private String key;
    private MultiLangEnumBridge mlName;
    private boolean accNo;

    public static PropertyConfigItem builder() {
        return new PropertyConfigItem();
    }

    public PropertyConfigItem key(String key) {
        this.key = key;
        return this;
    }

    public PropertyConfigItem mlName(MultiLangEnumBridge mlName) {
        this.mlName = mlName;
        return this;
    }

    public PropertyConfigItem isAccNo(boolean accNo) {
        this.accNo = accNo;
        return this;
    }

    public PropertyConfigItem build() {
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getCurrentValueWithObjectID(String objectId) {
        return RequestContextUtils.current().propertyValues.get(key + "." + objectId);
    }
}
