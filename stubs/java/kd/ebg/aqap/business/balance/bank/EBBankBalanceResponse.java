/* Stand-in for the host framework's balance reply: the balances a service parsed. */
package kd.ebg.aqap.business.balance.bank;

import java.util.List;

public class EBBankBalanceResponse {

    private final List<BalanceInfo> balanceInfos;

    public EBBankBalanceResponse(List<BalanceInfo> balanceInfos) {
        this.balanceInfos = balanceInfos;
    }

    public List<BalanceInfo> getBalanceInfos() {
        return balanceInfos;
    }
}
