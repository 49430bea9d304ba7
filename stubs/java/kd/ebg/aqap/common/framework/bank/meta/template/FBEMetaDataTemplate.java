/*
 * Stand-in for the host framework's channel template: holds what a channel sets at registration,
 * and the testServerDate8 login setting, which overrides the transaction date of every message.
 */
package kd.ebg.aqap.common.framework.bank.meta.template;

import java.util.List;

import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public abstract class FBEMetaDataTemplate implements BankMetaDataCollector {

    protected static final BankLoginConfig testServerDate8 = BankLoginConfigUtil.getMlBankLoginConfig("testServerDate8",
            new MultiLangEnumBridge("测试服务器日期", "", ""),
            new MultiLangEnumBridge("yyyyMMdd, replaces today's date in every message", "", ""), "", false, false);

    private String exchangeProtocol;
    private int timeOut;
    private String charSet;
    private String bankName;
    private String bankVersionID;
    private String bankShortName;
    private String bankVersionName;
    private String description;
    private List<String> keyNames;

    public void setExchangeProtocol(String exchangeProtocol) {
        this.exchangeProtocol = exchangeProtocol;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public String getCharSet() {
        return charSet;
    }

    public void setCharSet(String charSet) {
        this.charSet = charSet;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankVersionID(String bankVersionID) {
        this.bankVersionID = bankVersionID;
    }

    public void setBankShortName(String bankShortName) {
        this.bankShortName = bankShortName;
    }

    public void setBankVersionName(String bankVersionName) {
        this.bankVersionName = bankVersionName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKeyNames(List<String> keyNames) {
        this.keyNames = keyNames;
    }
}
