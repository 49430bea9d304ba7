/*
 * Builds and reads the common "ap" XML envelope used by the balance services. packRoot creates the
 * request header, which callers extend with a body; parseRoot turns the response header into a
 * BankResponse; checkResponseCode throws when that code differs from the expected success code.
 * Header values come from the bank parameters of the current request.
 */
package kd.ebg.aqap.banks.bocom.hk.service;

import java.util.Date;

import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class MessageUtils {

    public static Element packRoot(String tradeCode) {
        Element root = JDomUtils.createRoot("ap");
        Element head = JDomUtils.addChild(root, "head");
        JDomUtils.addChild(head, "tr_code", tradeCode);
        JDomUtils.addChild(head, "corp_no", RequestContextUtils.getBankParameterValue("corp_no"));
        JDomUtils.addChild(head, "user_no", RequestContextUtils.getBankParameterValue("user_no"));
        // Each message gets a new request number from Sequence.genSequence.
        JDomUtils.addChild(head, "req_no", Sequence.genSequence());

        // A configured testServerDate8 parameter overrides the transaction date; when it is empty
        // today's date formatted by DateUtil is used, while tr_time always uses the real current
        // time.
        String testServerDate = RequestContextUtils.getBankParameterValue("testServerDate8");
        if (StringUtils.isEmpty(testServerDate)) {
            testServerDate = DateUtil.formatDate(new Date());
        }
        JDomUtils.addChild(head, "tr_acdt", testServerDate);
        JDomUtils.addChild(head, "tr_time", DateUtil.formatTime(new Date()));
        JDomUtils.addChild(head, "atom_tr_count", "1");
        JDomUtils.addChild(head, "channel", "0");
        JDomUtils.addChild(head, "reserved", "");
        return root;
    }

    public static BankResponse parseRoot(Element root) {
        Element head = root.getChild("head");
        String ansInfo = head.getChildTextTrim("ans_info");
        String particularCode = head.getChildTextTrim("particular_code");
        String particularInfo = head.getChildTextTrim("particular_info");

        BankResponse rsp = new BankResponse();
        rsp.setResponseCode(particularCode);
        // particular_code alone becomes the response code that callers compare; the message joins
        // ans_info and particular_info with a space.
        rsp.setResponseMessage(StringUtils.catWithSpace(ansInfo, particularInfo));
        return rsp;
    }

    public static void checkResponseCode(BankResponse response, String successCode) {
        // The comparison ignores case, and a null response code never equals the success code, so
        // that case throws too.
        if (!successCode.equalsIgnoreCase(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(response.getResponseCode(), response.getResponseMessage()));
        }
    }
}
