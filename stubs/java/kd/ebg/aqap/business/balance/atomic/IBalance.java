/* Stand-in for the host framework's balance service: the members the host and the exchange loop call. */
package kd.ebg.aqap.business.balance.atomic;

import java.time.LocalDate;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IBalance extends IBankService {

    boolean match(BankBalanceRequest request);

    String pack(BankBalanceRequest request);

    EBBankBalanceResponse parse(BankBalanceRequest request, String response);

    /** Runs the query: every exchange it takes with the bank. */
    EBBankBalanceResponse balance(BankBalanceRequest request);

    LocalDate limitDate();

    boolean async();
}
