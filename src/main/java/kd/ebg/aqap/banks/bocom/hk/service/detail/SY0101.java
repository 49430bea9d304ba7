/*
 * Builds and reads the SY0101 transaction-history exchange, which pages with a query code and
 * three continuation keys instead of a page number. pack sends the bank code for the account, the
 * account number, currency and yyyyMMdd date range, plus the query code and the endKey1–endKey3
 * values held in the request context. parse checks the reply, maps each acctMtHistList row to a
 * DetailInfo, and when endFlg is "N" saves the three keys for the next pack. The query code and
 * running parameters are the only state carried between calls. match picks this class when the
 * BOCOM_HK_OTHER_OR_SELF_QRY setting is true.
 */
package kd.ebg.aqap.banks.bocom.hk.service.detail;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.bocom.hk.BankBusinessConfig;
import kd.ebg.aqap.banks.bocom.hk.service.MessageUtils;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.collect.CollectionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class SY0101 extends AbstractDetailImpl implements IDetail, IHisDetail {
	private static final EBGLogger logger = EBGLogger.getInstance().getLogger(SY0101.class);

	public String pack(BankDetailRequest bankDetailRequest) {
		Element root = MessageUtils.packRoot(getBizCode());
		Element body = JDomUtils.addChild(root, "body");

		JDomUtils.addChild(body, "bankCode", BankBusinessConfig.getBankCode(bankDetailRequest.getAcnt().getAccNo()));

		JDomUtils.addChild(body, "cusAc", bankDetailRequest.getAcnt().getAccNo());
		JDomUtils.addChild(body, "ccy", bankDetailRequest.getBankCurrency());
		JDomUtils.addChild(body, "startTxnDate", bankDetailRequest.getStartDate().format(DateTimeFormatter.BASIC_ISO_DATE));
		JDomUtils.addChild(body, "endTxnDate", bankDetailRequest.getEndDate().format(DateTimeFormatter.BASIC_ISO_DATE));
		String currentPage = this.getCurrentPage();
		// The initial page value "0" becomes query code "00" for the first request. After that,
		// parse always leaves "02".
		if ("0".equalsIgnoreCase(currentPage)) {
			currentPage = "00";
			this.setCurrentPage(currentPage);
		}
		JDomUtils.addChild(body, "queryCode", this.getCurrentPage());
		// The keys come from the previous parse. Missing keys are sent as empty elements so the
		// body always has all three.
		String endKey1 = RequestContextUtils.getRunningParam("endKey1");
		String endKey2 = RequestContextUtils.getRunningParam("endKey2");
		String endKey3 = RequestContextUtils.getRunningParam("endKey3");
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

	public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String xml) {
		// Last page is the default. The query code is set before the body is read, so it is "02"
		// even when the reply is final.
		this.setLastPage(true);
		this.setCurrentPage("02"); //下次请求使用的查询码
		String encoding = RequestContextUtils.getCharset();
		Element root = JDomUtils.string2Root(xml, encoding);

		BankResponse bankResponse = MessageUtils.parseRoot(root);
		MessageUtils.checkResponseCode(bankResponse, "0000");

		Element body = root.getChild("body");
		List<Element> acctMtHistList = body.getChildren("acctMtHistList");
		if (CollectionUtil.isEmpty(acctMtHistList)) {
			new EBBankDetailResponse(Lists.newArrayList());
		}
		String endFlg = JDomUtils.getChildText(body, "endFlg");
		// Only endFlg decides continuation. Unlike SY0001, there is no row-count check, so a short
		// page with "N" still requests more.
		if ("N".equalsIgnoreCase(endFlg)) {
			String endKey1 = body.getChildText("endKey1");
			String endKey2 = body.getChildText("endKey2");
			String endKey3 = body.getChildText("endKey3");
			this.setLastPage(false);
			RequestContextUtils.setRunningParam("endKey1", endKey1);
			RequestContextUtils.setRunningParam("endKey2", endKey2);
			RequestContextUtils.setRunningParam("endKey3", endKey3);
		}

		List<DetailInfo> detailInfos = new ArrayList<>(8);
		for (int i = 0; i < acctMtHistList.size(); i++) {
			Element acctMtHist = acctMtHistList.get(i);
			try {
				DetailInfo detailInfo = new DetailInfo();
				String cusAc = acctMtHist.getChildText("cusAc");
				String cusAcNme = acctMtHist.getChildText("cusAcNme");
				String bankName = acctMtHist.getChildText("bankName");
				String ccy = acctMtHist.getChildText("ccy");
				String dc_flg = acctMtHist.getChildText("flag");
				String valDate = acctMtHist.getChildText("valDate");
				String amt = acctMtHist.getChildText("tradeAmt");

				detailInfo.setAccNo(cusAc);
				detailInfo.setAccName(cusAcNme);
				detailInfo.setBankName(bankName);
				// Any flag other than "D", including an empty or missing one, is booked as a
				// credit, so no row is skipped on its flag.
				if ("D".equalsIgnoreCase(dc_flg)) {
					detailInfo.setDebitAmount(new BigDecimal(amt));
					detailInfo.setCreditAmount(BigDecimal.ZERO);
				} else {
					detailInfo.setCreditAmount(new BigDecimal(amt));
					detailInfo.setDebitAmount(BigDecimal.ZERO);
				}
				detailInfo.setCurrency(ccy);
				// valDate must be yyyyMMdd. The transaction time is set to midnight of that day.
				LocalDate transDate = LocalDate.parse(valDate, DateTimeFormatter.BASIC_ISO_DATE);
				detailInfo.setTransTime(transDate.atTime(0, 0));
				detailInfo.setTransDate(transDate);
				String json = MatchRule.getInstance().getDetailJsonWithStructuredData(acctMtHist);
				detailInfo.setJsonMap(json);
				detailInfos.add(detailInfo);
			} catch (Exception e) {
				logger.info("第{}条明细解析异常：{}", i, e.getMessage());
				throw EBExceiptionUtil.serviceException(ResManager.loadKDString("第{0}条明细解析异常：{1}", "SY0101_0", "ebg-aqap-banks-bocom-hk", i, e.getMessage()));
			}
		}
		return new EBBankDetailResponse(detailInfos);
	}

	public String getDeveloper() {
		return null;
	}

	public String getBizCode() {
		return "SY0101";
	}

	public String getBizDesc() {
		return "";
	}

	public boolean isSupportPage() {
		return true;
	}

	@Override
	public boolean match(BankDetailRequest request) {
		return BankBusinessConfig.getBOCOM_HK_OTHER_OR_SELF_QRY();
	}
}
