/* Stand-in for the host framework's per-account property settings of a channel. */
package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

public abstract class BankPropertyConfig {

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    /** The framework's common items for the four given features; the stand-in has none, so the list starts empty. */
    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean flag1, boolean flag2, boolean flag3,
            boolean flag4) {
        return new ArrayList<>();
    }
}
