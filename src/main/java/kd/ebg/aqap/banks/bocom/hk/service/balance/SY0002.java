/*
 * Queries the current and available balances of one own-bank account and currency with transaction
 * SY0002, and is active only while the proxy-query switch is off. pack builds the request from the
 * first account of the request, and parse turns each mdfm78_group1 entry of the response into a
 * BalanceInfo dated today. Historical balances are not supported.
 */
package kd.ebg.aqap.banks.bocom.hk.service.balance;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.bocom.hk.BankBusinessConfig;
import kd.ebg.aqap.banks.bocom.hk.service.MessageUtils;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.collect.CollectionUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 本行SD/DD/TD账户资料查询
 */
public class SY0002 extends AbstractBalanceImpl
        implements IBalance, IHisBalance {

    @Override
    public String pack(BankBalanceRequest bankBalanceRequest) {
        Element root = MessageUtils.packRoot(getBizCode());
        Element body = JDomUtils.addChild(root, "body");
        // Only the first account of the request is sent, so a request listing several accounts
        // queries just that one, and an empty list fails here at get(0).
        JDomUtils.addChild(body, "cus_ac", bankBalanceRequest.getBankAcntList().get(0).getAccNo());
        JDomUtils.addChild(body, "ccy", bankBalanceRequest.getBankCurrency());
        return JDomUtils.root2StringWithoutXMLDeclaration(root,RequestContextUtils.getCharset());
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String responseXml) {
        String encoding = RequestContextUtils.getCharset();
        Element root = JDomUtils.string2Root(responseXml, encoding);
        BankResponse bankResponse = MessageUtils.parseRoot(root);
        // Any particular_code other than "0000", compared case-insensitively, aborts with a
        // service exception before the body is read.
        MessageUtils.checkResponseCode(bankResponse, "0000");

        //解析包体
        Element body = root.getChild("body");
        // The account number echoed in the body is used to match every returned balance back to an
        // account of the request list.
        String cus_ac = JDomUtils.getChildText(body, "cus_ac");
        List<Element> mdfm78Group1 = body.getChildren("mdfm78_group1");
        // A reply with no group is treated as an error rather than as zero balances.
        if (CollectionUtil.isEmpty(mdfm78Group1)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("银行未返回余额信息。", "SY0002_0", "ebg-aqap-banks-bocom-hk", new Object[0]));
        }
        List<BalanceInfo> balanceInfos = new ArrayList<>(2);
        // One BalanceInfo is made per group, so a reply listing several currencies gives several
        // entries, each taking its currency from the group and not from the request.
        for (Element group : mdfm78Group1) {
            String ccy = group.getChildText("ccy");
            String ac_bal = group.getChildText("ac_bal");//当前余额
            String ava_bal = group.getChildText("ava_bal");//可用余额
            BalanceInfo balanceInfo = new BalanceInfo();
            setBankAcnt(balanceInfo, bankBalanceRequest.getBankAcntList(), cus_ac);
            setCurrentBalance(balanceInfo, ac_bal);
            setAvailableBalance(balanceInfo, ava_bal);
            setBankCurrency(balanceInfo, ccy);
            // The reply carries no balance date, so the local current date is used.
            setBalanceDate(balanceInfo, LocalDate.now());
            balanceInfos.add(balanceInfo);
        }
        return new EBBankBalanceResponse(balanceInfos);
    }

    @Override
    public EBBankBalanceResponse hisBalance(BankBalanceRequest bbr) {
        // Always throws, so this service never answers historical balance requests.
        throw EBExceiptionUtil.serviceException(ResManager.loadKDString("不支持查询历史余额。", "SY0002_2", "ebg-aqap-banks-bocom-hk", new Object[0]));
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "SY0002";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("本行SD/DD/TD账户资料查询", "SY0002_1", "ebg-aqap-banks-bocom-hk", new Object[0]);
    }

    /**
     * 代理查询开关关闭时本交易生效
     *
     * @return true 标识本交易生效  false 不生效
     */
    @Override
    public boolean match(BankBalanceRequest bankBalanceRequest) {
        // The negation of SY0100.match, so SY0002 takes balance requests only while proxy query is
        // off.
        return !BankBusinessConfig.getBOCOM_HK_OTHER_OR_SELF_QRY();
    }

    @Override
    public LocalDate limitDate() {
        return null;
    }

    @Override
    public boolean async() {
        return false;
    }
}
