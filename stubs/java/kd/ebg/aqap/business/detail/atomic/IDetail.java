/* Stand-in for the host framework's transaction detail service: the members the host and the exchange loop call. */
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IDetail extends IBankService {

    boolean match(BankDetailRequest request);

    String pack(BankDetailRequest request);

    EBBankDetailResponse parse(BankDetailRequest request, String response);

    /** Runs the query: every exchange it takes with the bank. */
    EBBankDetailResponse detail(BankDetailRequest request);
}
