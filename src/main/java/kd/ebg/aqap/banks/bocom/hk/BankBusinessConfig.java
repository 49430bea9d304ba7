/*
 * Declares the per-account property settings for this bank channel and reads the proxy-query
 * switch from the current request's bank parameters. The bank-code item is keyed by account
 * number, so the proxy balance query can look up a separate bank code for each account.
 */
package kd.ebg.aqap.banks.bocom.hk;

import java.util.List;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankBusinessConfig extends BankPropertyConfig {

    public static final String BANK_CODE = "bankcode";
    public boolean isForeignBank() {
        return true;
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // Starts from the inherited additional items, with all four flags false, then appends the
        // bank-code item so it shows up among the per-account settings.
        List<PropertyConfigItem> configItems = getBankAddtionalPropertyConfigItems(false, false, false, false);
        configItems.add(BANK_CODE_CONFIG);
        return configItems;
    }

    /**
     * 获取代理查询开关 true 表示开启代理查询 false 表示不开启
     */
    public static boolean getBOCOM_HK_OTHER_OR_SELF_QRY() {
        // Any value other than a case-insensitive "true", including a missing parameter, counts as
        // switched off; the extra login setting "proxyquery" defaults to "false".
        return "true".equalsIgnoreCase(RequestContextUtils.getBankParameterValue("proxyquery"));

    }



    /**
     * 获取交行bankCode
     * @return bankcode
     */
    public static String getBankCode(String accNo){
        // Reads the value stored for the given account number, which is passed as the object ID of
        // the per-account item.
        return BANK_CODE_CONFIG.getCurrentValueWithObjectID(accNo);
    }
    /**
     * isAccNo(true) stores the value per bank account, which is why getBankCode passes an account
     * number.
     */
    public static final PropertyConfigItem BANK_CODE_CONFIG = PropertyConfigItem.builder().key(BANK_CODE)
            .mlName(new MultiLangEnumBridge("bankCode","","ebg-aqap-banks-bochk-dc")).isAccNo(true).build();

}
