/*
 * Registers the Hong Kong channel with the framework: transport settings, display names, the login
 * and extra parameters an administrator fills in, and the service classes that handle requests.
 * The keys declared here are the names read at request time: corp_no and user_no by
 * MessageUtils.packRoot for every message header, and proxyquery by BankBusinessConfig to choose
 * between the own-bank and the proxy balance query. No batch or detail sequence ID creators are
 * registered.
 */
package kd.ebg.aqap.banks.bocom.hk;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.bocom.hk.service.balance.SY0002;
import kd.ebg.aqap.banks.bocom.hk.service.balance.SY0100;
import kd.ebg.aqap.banks.bocom.hk.service.detail.SY0001;
import kd.ebg.aqap.banks.bocom.hk.service.detail.SY0101;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BocomHKMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    /**
     * These values are parameter keys; MessageUtils reads the literals "corp_no" and "user_no"
     * rather than these constants, so renaming one side alone breaks the lookup.
     */
    public static final String corp_no = "corp_no";
    public static final String user_no ="user_no";

    /**
     * Must equal the literal "proxyquery" read by
     * BankBusinessConfig.getBOCOM_HK_OTHER_OR_SELF_QRY.
     */
    public static final String ProxyQuery ="proxyquery";

    @Override
    public void baseConfigInit() {

        // Messages go over HTTP encoded as GBK; the balance services serialise and parse their XML
        // with the charset from RequestContextUtils.getCharset.
        this.setExchangeProtocol("HTTP");
        this.setTimeOut(3);
        this.setCharSet("GBK");

    }

    @Override
    public void metaDataInit() {
        this.setBankName(ResManager.loadKDString("中国交通银行（香港）","BocomHKMetaDataImpl_0",
                "ebg-aqap-banks-bocom-hk",new Object[0]));
        this.setBankVersionID("BOCOM_HK");
        this.setBankShortName("BOCOM");
        this.setBankVersionName(ResManager.loadKDString("中国交通银行（香港）直联版","BocomHKMetaDataImpl_1",
                "ebg-aqap-banks-bocom-hk",new Object[0]));
        this.setDescription(ResManager.loadKDString("交通银行（香港）","BocomHKMetaDataImpl_2",
                "ebg-aqap-banks-bocom-hk",new Object[0]));
        // An empty list, so no key names are declared for this channel.
        this.setKeyNames(Lists.newArrayList());
    }


    /**
     * 配置参数
     *
     * @return List 返回目标银行属性
     */
    @Override
    public List<BankLoginConfig> getBankLoginBanksConfig() {
        // Both entries are required login settings with an empty default and both boolean flags
        // false; the user-number hint says it is the last segment of the bank-issued certificate
        // number.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig(corp_no,
                        new MultiLangEnumBridge("网银客户号","BocomHKMetaDataImpl_3",
                                "ebg-aqap-banks-bocom-hk")
                        ,new MultiLangEnumBridge("标识企业身份，与网银的客户号一致"
                                ,"BocomHKMetaDataImpl_4","ebg-aqap-banks-bocom-hk"),"",false,false),
                BankLoginConfigUtil.getMlBankLoginConfig(user_no
                        ,new MultiLangEnumBridge("用户号","BocomHKMetaDataImpl_5",
                                "ebg-aqap-banks-bocom-hk")
                        ,new MultiLangEnumBridge("一般取银行提供的证书编号或证书文件名的最后一段内容，如12012111-302102110-01111，则用户号为01111。",
                                "BocomHKMetaDataImpl_6","ebg-aqap-banks-bocom-hk"),"",false,false)

        );
    }
    /**
     * 配置扩展参数
     *
     * @return List 返回目标银行属性
     */
    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        // Defines the proxy-query switch as a choice of "true" or "false", labelled on and off,
        // with "false" as the default so querying other banks stays disabled unless switched on.
        return Lists.newArrayList(BankLoginConfigUtil.getMlBankLoginConfig(ProxyQuery
                ,new MultiLangEnumBridge("代理查询开关","BocomHKMetaDataImpl_7",
                        "ebg-aqap-banks-bocom-hk")
                ,Lists.newArrayList(new MultiLangEnumBridge("代理查询他行余额、交易明细（他行：和交行香港有合作，可推送940账单到交行香港的银行，如花旗、汇丰等银行）。"
                        ,"BocomHKMetaDataImpl_8","ebg-aqap-banks-bocom-hk")
                        ,new MultiLangEnumBridge("开启，开启时支持通过交行香港前置机查询他行余额、交易明细；"
                        ,"BocomHKMetaDataImpl_9","ebg-aqap-banks-bocom-hk")
                        ,new MultiLangEnumBridge("关闭，关闭时不支持通过交行香港前置机查询他行余额、交易明细；默认选项。"
                        ,"BocomHKMetaDataImpl_10","ebg-aqap-banks-bocom-hk")
                ),
                Lists.newArrayList(new MultiLangEnumBridge("开启","BocomHKMetaDataImpl_11","ebg-aqap-banks-bocom-hk")
                        ,new MultiLangEnumBridge("关闭","BocomHKMetaDataImpl_12","ebg-aqap-banks-bocom-hk")
                ),
                Lists.newArrayList("true","false")
                ,"false"
                ,false, false), testServerDate8);


    }


    /**
     * 业务实现类
     *
     * @return List 返回业务接口实现类集合
     */
    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // SY0002 and SY0100 are both balance services whose match results are opposite, so exactly
        // one of them accepts a balance request for any proxy-query setting.
        return Lists.newArrayList(
                SY0002.class,
                SY0001.class,SY0100.class,SY0101.class
        );
    }

    /**
     * Empty, so this channel supplies no batch sequence ID creators.
     */
    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        return Lists.newArrayList();
    }

    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        // Empty, so this channel supplies no detail sequence ID creators.
        return Lists.newArrayList();
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }
}
