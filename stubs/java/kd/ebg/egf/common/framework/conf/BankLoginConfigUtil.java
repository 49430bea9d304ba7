/*
 * Stand-in for the host framework's login setting factory. The names, descriptions and options only
 * label the setting for an administrator; the host reads its key and default value.
 */
package kd.ebg.egf.common.framework.conf;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
            String defaultValue, boolean flag1, boolean flag2) {
        return new BankLoginConfig(key, defaultValue);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name,
            List<MultiLangEnumBridge> descs, List<MultiLangEnumBridge> optionNames, List<String> optionValues,
            String defaultValue, boolean flag1, boolean flag2) {
        return new BankLoginConfig(key, defaultValue);
    }
}
