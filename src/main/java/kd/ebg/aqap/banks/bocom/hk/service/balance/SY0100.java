/*
 * Queries balances of accounts held at other banks through transaction SY0100, and is active only
 * while the proxy-query switch is on. It sends the account's configured bank code, the account
 * number, currency and date range, and pages through results: parse saves the three endKey values
 * in running params when the bank reports more data, and the next pack sends them back with page
 * code "02". Each acctMtBalList entry becomes a BalanceInfo holding the bank's closing balance and
 * the bank's own balance date.
 */
package kd.ebg.aqap.banks.bocom.hk.service.balance;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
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
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 代理查询非本行余额
 */
public class SY0100 extends AbstractBalanceImpl
        implements IBalance, IHisBalance {

    @Override
    public String pack(BankBalanceRequest bankBalanceRequest) {

        Element root = MessageUtils.packRoot(getBizCode());
        Element body = JDomUtils.addChild(root, "body");
        // The bank code comes from the per-account setting in BankBusinessConfig for this account
        // number; only the first account of the request is used anywhere in pack.
        JDomUtils.addChild(body, "bankCode", BankBusinessConfig.getBankCode(bankBalanceRequest.getBankAcntList().get(0).getAccNo()));
        JDomUtils.addChild(body, "cusAc", bankBalanceRequest.getBankAcntList().get(0).getAccNo());
        JDomUtils.addChild(body, "ccy", bankBalanceRequest.getBankCurrency());
        // Both dates are sent as eight digits with no separators, as BASIC_ISO_DATE formats them.
        JDomUtils.addChild(body, "beginEndFromDate", bankBalanceRequest.getStartDate().format(DateTimeFormatter.BASIC_ISO_DATE));
        JDomUtils.addChild(body, "beginEndToDate", bankBalanceRequest.getEndDate().format(DateTimeFormatter.BASIC_ISO_DATE));

        // 首页传 00
        String currentPage = getCurrentPage();
        // A current page of "0" marks the first request and is sent as "00"; parse sets the page
        // to "02" after every response, so every later request sends "02".
        if ("0".equalsIgnoreCase(currentPage)) {
            setCurrentPage("00");
        }
        JDomUtils.addChild(body, "queryCode", getCurrentPage());

        String endKey1 = RequestContextUtils.getRunningParam("endKey1");
        String endKey2 = RequestContextUtils.getRunningParam("endKey2");
        String endKey3 = RequestContextUtils.getRunningParam("endKey3");
        // Missing keys are sent as empty elements, so the request always carries all three endKey
        // tags.
        if (StringUtils.isEmpty(endKey1)) {
            endKey1 = "";
        }
        if (StringUtils.isEmpty(endKey2)) {
            endKey2 = "";
        }
        if (StringUtils.isEmpty(endKey3)) {
            endKey3 = "";
        }

        JDomUtils.addChild(body, "endKey1", endKey1);
        JDomUtils.addChild(body, "endKey2", endKey2);
        JDomUtils.addChild(body, "endKey3", endKey3);

        return JDomUtils.root2StringWithoutXMLDeclaration(root, RequestContextUtils.getCharset());

    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String responseXml) {
        // Paging is marked finished before anything is checked, so an error response or a final
        // page ends it; only an endFlg of "N" reopens it below.
        setLastPage(true);
        setCurrentPage("02");
        String encoding = RequestContextUtils.getCharset();
        Element root = JDomUtils.string2Root(responseXml, encoding);
        BankResponse bankResponse = MessageUtils.parseRoot(root);
        MessageUtils.checkResponseCode(bankResponse, "0000");

        //解析包体
        Element body = root.getChild("body");
        String endFlg = JDomUtils.getChildText(body, "endFlg");
        // "N" 表示尚有后续信息，保存查询索引供下一页使用
        if ("N".equalsIgnoreCase(endFlg)) {
            // The keys are copied as returned, null when an element is absent, and replace those
            // saved from the previous page.
            String endKey1 = body.getChildText("endKey1");
            String endKey2 = body.getChildText("endKey2");
            String endKey3 = body.getChildText("endKey3");
            setLastPage(false);
            RequestContextUtils.setRunningParam("endKey1", endKey1);
            RequestContextUtils.setRunningParam("endKey2", endKey2);
            RequestContextUtils.setRunningParam("endKey3", endKey3);
        }

        // A page with no acctMtBalList entries is an error even when endFlg is "N", after the keys
        // for the next page have already been saved.
        List<Element> acctMtBalList = body.getChildren("acctMtBalList");
        if (CollectionUtil.isEmpty(acctMtBalList)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("银行未返回余额信息。", "SY0002_0", "ebg-aqap-banks-bocom-hk", new Object[0]));
        }
        List<BalanceInfo> balanceInfos = new ArrayList<>(2);
        for (Element acctMtBal : acctMtBalList) {
            String ccy = acctMtBal.getChildText("ccy");
            String cusAc = acctMtBal.getChildText("cusAc");
            String endBal = acctMtBal.getChildText("endBal");//当前余额
            String endDay = acctMtBal.getChildText("endDay");//余额日期
            BalanceInfo balanceInfo = new BalanceInfo();
            // Each entry carries its own account number, so entries are matched to the request's
            // account list one by one rather than to the requested account.
            setBankAcnt(balanceInfo, bankBalanceRequest.getBankAcntList(), cusAc);
            setCurrentBalance(balanceInfo, endBal);
            setBankCurrency(balanceInfo, ccy);
            // The balance date is the bank's endDay parsed as yyyyMMdd, not today; no available
            // balance is set because each entry gives only the closing balance.
            setBalanceDate(balanceInfo, endDay, DateTimeFormatter.BASIC_ISO_DATE);
            balanceInfos.add(balanceInfo);
        }
        return new EBBankBalanceResponse(balanceInfos);
    }


    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "SY0100";
    }

    @Override
    public String getBizDesc() {
        return "";
    }


    /**
     * 代理查询开关开启时本交易生效
     *
     * @return true 标识本交易生效  false 不生效
     */
    @Override
    public boolean match(BankBalanceRequest bankBalanceRequest) {
        // Returns the raw switch, the opposite of SY0002.match, so this service takes balance
        // requests only while proxy query is on.
        return BankBusinessConfig.getBOCOM_HK_OTHER_OR_SELF_QRY();
    }

    @Override
    public boolean isSupportPage(BankBalanceRequest bankBalanceRequest) {
        // Declares paging support; the page state itself is kept through setLastPage and
        // setCurrentPage in parse.
        return true;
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
