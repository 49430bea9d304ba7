/*
 * Builds and reads the paged SY0001 transaction-history exchange for one account, currency and
 * date range. pack writes the query with a page number, a fixed page size and the continuation key
 * from the request context. parse checks the reply, turns each cbf802_group1 row into a DetailInfo
 * and decides whether another page follows. The current page and the running parameter ovl_end_key
 * carry state from one parse to the next pack, so each page must be parsed before the next request
 * is packed. match picks this class only when the BOCOM_HK_OTHER_OR_SELF_QRY setting is false.
 */
package kd.ebg.aqap.banks.bocom.hk.service.detail;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.time.LocalDateTime;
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

public class SY0001 extends AbstractDetailImpl implements IDetail, IHisDetail {
	private static final EBGLogger logger = EBGLogger.getInstance().getLogger(SY0001.class);

	public String pack(BankDetailRequest bankDetailRequest) {
		Element root = MessageUtils.packRoot(getBizCode());
		Element body = JDomUtils.addChild(root, "body");

		JDomUtils.addChild(body, "cus_ac", bankDetailRequest.getAcnt().getAccNo());
		JDomUtils.addChild(body, "ccy", bankDetailRequest.getBankCurrency());
		JDomUtils.addChild(body, "inq_sdt", bankDetailRequest.getStartDate().format(DateTimeFormatter.BASIC_ISO_DATE));
		JDomUtils.addChild(body, "inq_edt", bankDetailRequest.getEndDate().format(DateTimeFormatter.BASIC_ISO_DATE));
		// A page of "0" means paging has not started. It is rewritten to "1" and stored back, so
		// parse later increments from 1 rather than from 0.
		String currentPage = this.getCurrentPage();
		if ("0".equalsIgnoreCase(currentPage)) {
			currentPage = "1";
			this.setCurrentPage(currentPage);
		}
		JDomUtils.addChild(body, "page", this.getCurrentPage());
		// Page size is fixed at 15, and parse compares the row count against the same 15 to detect
		// the final page.
		JDomUtils.addChild(body, "pageNum", "15");
		// The key is saved by parse from the previous reply. On the first request it is absent and
		// is sent as an empty element.
		String ovl_end_key = RequestContextUtils.getRunningParam("ovl_end_key");
		if (StringUtils.isEmpty(ovl_end_key)) {
			ovl_end_key = "";
		}
		JDomUtils.addChild(body, "ovl_end_key", ovl_end_key);
		return JDomUtils.root2StringWithoutXMLDeclaration(root, RequestContextUtils.getCharset());
	}

	public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String xml) {
		// Last page is assumed by default, so paging continues only if the "N" branch below clears
		// it.
		this.setLastPage(true);
		String encoding = RequestContextUtils.getCharset();
		Element root = JDomUtils.string2Root(xml, encoding);

		BankResponse bankResponse = MessageUtils.parseRoot(root);
		MessageUtils.checkResponseCode(bankResponse, "0000");
		Element body = root.getChild("body");
		List<Element> cbf802Group1 = body.getChildren("cbf802_group1");
		if (CollectionUtil.isEmpty(cbf802Group1)) {
			new EBBankDetailResponse(Lists.newArrayList());
		}
		String end_flg = body.getChildText("end_flg");
		String ovl_end_key = body.getChildText("ovl_end_key");
		// "N" means more data. The page string is parsed and incremented, e.g. "1" becomes 2, and
		// the bank's key is stored for the next pack call.
		if ("N".equalsIgnoreCase(end_flg)) {
			this.setLastPage(false);
			String currentPage = this.getCurrentPage();
			int page = Integer.parseInt(currentPage);
			this.setCurrentPage(page + 1);
			RequestContextUtils.setRunningParam("ovl_end_key", ovl_end_key);
		}

		List<DetailInfo> detailInfos = new ArrayList<>(8);
		// A short page ends paging even when end_flg was "N". For example, 12 rows out of 15 sets
		// last page back to true.
		if (cbf802Group1.size() < 15) {
			this.setLastPage(true);
		}
		for (int i = 0; i < cbf802Group1.size(); i++) {
			Element cbf = cbf802Group1.get(i);
			try {
				DetailInfo detailInfo = new DetailInfo();
				String cus_ac = cbf.getChildText("cus_ac");
				String seq_9 = cbf.getChildText("seq_9");
				String ccy = cbf.getChildText("ccy");
				String dc_flg = cbf.getChildText("dc_flg");
				String txn_dte = cbf.getChildText("ac_dte");
				// The time is always empty here, so the default below fixes every transaction at
				// 000000 and the date-time is the ac_dte day at midnight.
				String txn_tme = "";
				String amt = cbf.getChildText("vch_cam");

				String opp_ac = cbf.getChildText("opp_ac");
				String opp_ac_nme = cbf.getChildText("opp_ac_nme");
				String opp_bnk_nme = cbf.getChildText("opp_bnk_nme");
				String explanation = cbf.getChildText("vch_mmo");

				detailInfo.setAccNo(cus_ac);
				// "D" fills the debit and "C" fills the credit, with the other side set to zero.
				// Any other flag is logged and the row is skipped without being added.
				if ("D".equalsIgnoreCase(dc_flg)) {
					detailInfo.setDebitAmount(new BigDecimal(amt));
					detailInfo.setCreditAmount(BigDecimal.ZERO);
				} else if ("C".equalsIgnoreCase(dc_flg)) {
					detailInfo.setCreditAmount(new BigDecimal(amt));
					detailInfo.setDebitAmount(BigDecimal.ZERO);
				} else {
					logger.info("借贷标识有误");
					continue;
				}
				detailInfo.setCurrency(ccy);

				if (StringUtils.isEmpty(txn_tme)) {
					txn_tme = "000000";
				}
				LocalDateTime transDateTime = LocalDateTime.parse(txn_dte + txn_tme,
						DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
				detailInfo.setTransTime(transDateTime);
				detailInfo.setTransDate(transDateTime.toLocalDate());
				detailInfo.setOppAccNo(opp_ac);
				detailInfo.setOppAccName(opp_ac_nme);
				detailInfo.setOppBankName(opp_bnk_nme);

				detailInfo.setExplanation(explanation);

				// The whole raw row element is kept as JSON alongside the mapped fields.
				String json = MatchRule.getInstance().getDetailJsonWithStructuredData(cbf);
				detailInfo.setJsonMap(json);

				detailInfo.setBankDetailNo(seq_9);
				detailInfos.add(detailInfo);

			} catch (Exception e) {
				logger.info("第{}条明细解析异常：{}", i, e.getMessage());
				throw EBExceiptionUtil.serviceException(ResManager.loadKDString("第{0}条明细解析异常：{1}", "SY0001_1", "ebg-aqap-banks-bocom-hk", i, e.getMessage()));
			}
		}
		return new EBBankDetailResponse(detailInfos);
	}

	public String getDeveloper() {
		return null;
	}

	public String getBizCode() {
		return "SY0001";
	}

	public String getBizDesc() {
		return ResManager.loadKDString("查询账户交易记录", "SY0001_0", "ebg-aqap-banks-bocom-hk", new Object[0]);
	}

	public boolean isSupportPage() {
		return true;
	}
	@Override
	public boolean match(BankDetailRequest request) {
		return !BankBusinessConfig.getBOCOM_HK_OTHER_OR_SELF_QRY();
	}
}
