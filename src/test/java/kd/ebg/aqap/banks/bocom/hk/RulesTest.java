/*
 * Drives single services through pack and parse with no server, giving each parse a hand-built
 * reply, so paging, key passing and row mapping can be checked one exchange at a time. A fresh
 * request context before each test carries the bank code the proxy trades need. The last two tests
 * read further settings from that context through BankBusinessConfig and MessageUtils.
 */
package kd.ebg.aqap.banks.bocom.hk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import kd.ebg.aqap.banks.bocom.hk.service.MessageUtils;
import kd.ebg.aqap.banks.bocom.hk.service.balance.SY0100;
import kd.ebg.aqap.banks.bocom.hk.service.detail.SY0001;
import kd.ebg.aqap.banks.bocom.hk.service.detail.SY0101;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

import org.jdom2.Element;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, with replies handed straight to parse. */
class RulesTest {

    private static final BankAcnt ACCOUNT = new BankAcnt("600200300");
    private static final LocalDate DAY = LocalDate.of(2026, 12, 1);

    /**
     * Replaced before each test, so a parameter one test puts, such as proxyquery, is gone in the
     * next.
     */
    private RequestContextUtils.RequestContext context;

    @BeforeEach
    void newRequest() {
        // No front-end address is needed since nothing is sent; GBK is the charset body parses
        // packed messages with.
        context = RequestContextUtils.newRequest(null, "GBK");
        // The proxy trades pack bankCode from this per-account value, and assertQuery expects it
        // back.
        context.propertyValues.put("bankcode.600200300", "KLNBHKHH");
    }

    private static Element body(String packed) {
        return JDomUtils.string2Root(packed, "GBK").getChild("body");
    }

    private static String reply(String body) {
        // Code 0000 marks the reply as successful, the same code BankFrontEnd gives on success.
        return "<ap><head><particular_code>0000</particular_code></head><body>" + body + "</body></ap>";
    }

    private static String keys(String endFlg) {
        // All three keys are set, so the next pack must echo each one, in order.
        return "<endFlg>" + endFlg + "</endFlg><endKey1>k1</endKey1><endKey2>k2</endKey2><endKey3>k3</endKey3>";
    }

    private static void assertQuery(Element body, String queryCode, String keys) {
        assertEquals("KLNBHKHH", body.getChildText("bankCode"));
        assertEquals(queryCode, body.getChildText("queryCode"));
        // The keys are compared joined together. An empty result means all three elements are
        // present and empty, since a missing one would add the text null.
        assertEquals(keys, body.getChildText("endKey1") + body.getChildText("endKey2") + body.getChildText("endKey3"));
    }

    @Test
    void sy0001PagesByPageNumberAndKeyUntilShortPage() {
        SY0001 service = new SY0001();
        BankDetailRequest request = new BankDetailRequest(ACCOUNT, "HKD", DAY, DAY);
        Element first = body(service.pack(request));
        assertEquals("1", first.getChildText("page"));
        assertEquals("", first.getChildText("ovl_end_key"));

        String row = "<cbf802_group1><cus_ac>600200300</cus_ac><dc_flg>%s</dc_flg><ac_dte>20261201</ac_dte><vch_cam>5.00</vch_cam></cbf802_group1>";
        // Fifteen rows with end_flg N count as a full page, so paging goes on.
        assertEquals(15, service.parse(request, reply(row.formatted("C").repeat(15) + "<end_flg>N</end_flg><ovl_end_key>K15</ovl_end_key>")).getDetails().size());
        assertFalse(service.isLastPage());
        Element second = body(service.pack(request));
        assertEquals("2", second.getChildText("page"));
        // The next request resumes from the ovl_end_key of the last reply, with the page number
        // raised by one.
        assertEquals("K15", second.getChildText("ovl_end_key"));

        // Of the X row and the D row, only the D row becomes a detail. This short page ends paging
        // even though end_flg still says N.
        List<DetailInfo> details = service.parse(request, reply(row.formatted("X") + row.formatted("D") + "<end_flg>N</end_flg><ovl_end_key>K17</ovl_end_key>")).getDetails();
        assertTrue(service.isLastPage());
        assertEquals(1, details.size());
        assertEquals(new BigDecimal("5.00"), details.get(0).getDebitAmount());
        // A row the channel cannot read fails the query rather than dropping out of the history.
        assertThrows(EBServiceException.class, () -> service.parse(request, reply(row.formatted("C").replace("5.00", ""))));
    }

    @Test
    void sy0100SendsQueryCode00Then02WithReturnedKeysUntilEndFlgIsNotN() {
        SY0100 balance = new SY0100();
        BankBalanceRequest balanceRequest = new BankBalanceRequest(List.of(ACCOUNT), "HKD", DAY, DAY);
        assertQuery(body(balance.pack(balanceRequest)), "00", "");
        String balanceRow = "<acctMtBalList><cusAc>600200300</cusAc><ccy>HKD</ccy><endBal>1.00</endBal><endDay>20261201</endDay></acctMtBalList>";
        balance.parse(balanceRequest, reply(balanceRow + keys("N")));
        assertFalse(balance.isLastPage());
        // Because endFlg was N, the follow-up query is queryCode 02 carrying k1, k2 and k3 as
        // returned.
        assertQuery(body(balance.pack(balanceRequest)), "02", "k1k2k3");
        balance.parse(balanceRequest, reply(balanceRow + "<endFlg>Y</endFlg>"));
        // endFlg Y, with no keys, ends paging.
        assertTrue(balance.isLastPage());
    }

    @Test
    void sy0101SendsQueryCode00Then02WithReturnedKeysUntilEndFlgIsNotN() {
        SY0101 detail = new SY0101();
        BankDetailRequest detailRequest = new BankDetailRequest(ACCOUNT, "HKD", DAY, DAY);
        assertQuery(body(detail.pack(detailRequest)), "00", "");
        String detailRow = "<acctMtHistList><cusAc>600200300</cusAc><flag>%s</flag><valDate>20261201</valDate><tradeAmt>2.00</tradeAmt></acctMtHistList>";
        List<DetailInfo> details = detail.parse(detailRequest, reply(detailRow.formatted("D") + detailRow.formatted("X") + keys("N"))).getDetails();
        assertFalse(detail.isLastPage());
        // Any flag but D is booked as a credit.
        assertEquals(new BigDecimal("2.00"), details.get(0).getDebitAmount());
        assertEquals(new BigDecimal("2.00"), details.get(1).getCreditAmount());
        assertQuery(body(detail.pack(detailRequest)), "02", "k1k2k3");
        detail.parse(detailRequest, reply(detailRow.formatted("C") + "<endFlg>Y</endFlg>"));
        assertTrue(detail.isLastPage());
        // A valDate not in yyyyMMdd form makes the parse fail with an EBServiceException rather
        // than a date parsing error.
        assertThrows(EBServiceException.class, () -> detail.parse(detailRequest, reply(detailRow.formatted("C").replace("20261201", "2026-12-01"))));
    }

    @Test
    void proxySwitchCountsOnlyCaseInsensitiveTrue() {
        context.bankParameters.put("proxyquery", "TRUE");
        // The switch is read from bankParameters at each call, so the later puts change the
        // answer: TRUE counts as on, yes does not, and no entry means off.
        assertTrue(BankBusinessConfig.getBOCOM_HK_OTHER_OR_SELF_QRY());
        context.bankParameters.put("proxyquery", "yes");
        assertFalse(BankBusinessConfig.getBOCOM_HK_OTHER_OR_SELF_QRY());
        context.bankParameters.remove("proxyquery");
        assertFalse(BankBusinessConfig.getBOCOM_HK_OTHER_OR_SELF_QRY());
    }

    @Test
    void testServerDate8SettingReplacesTransactionDate() {
        // The second extra login setting; its empty default is what HostExample puts when the
        // settings file leaves it out.
        BankLoginConfig setting = new BocomHKMetaDataImpl().getBankLoginExtraConfig().get(1);
        assertEquals("testServerDate8", setting.getKey());
        assertEquals("", setting.getDefaultValue());
        // This context holds no testServerDate8 entry, so the head's transaction date is today in
        // DateUtil's format.
        assertEquals(DateUtil.formatDate(new Date()), MessageUtils.packRoot("SY0002").getChild("head").getChildText("tr_acdt"));
        context.bankParameters.put("testServerDate8", "20200102");
        // Once set, the value goes into tr_acdt as given.
        assertEquals("20200102", MessageUtils.packRoot("SY0002").getChild("head").getChildText("tr_acdt"));
    }
}
