/* Stand-in for the host framework's historical balance service. */
package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;

public interface IHisBalance {

    EBBankBalanceResponse hisBalance(BankBalanceRequest request);
}
