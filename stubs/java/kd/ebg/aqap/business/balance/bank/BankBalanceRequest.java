/* Stand-in for the host framework's balance request: accounts, currency and date range. */
package kd.ebg.aqap.business.balance.bank;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.aqap.common.model.BankAcnt;

public class BankBalanceRequest {

    private final List<BankAcnt> bankAcntList;
    private final String bankCurrency;
    private final LocalDate startDate;
    private final LocalDate endDate;

    public BankBalanceRequest(List<BankAcnt> bankAcntList, String bankCurrency, LocalDate startDate, LocalDate endDate) {
        this.bankAcntList = bankAcntList;
        this.bankCurrency = bankCurrency;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public List<BankAcnt> getBankAcntList() {
        return bankAcntList;
    }

    public String getBankCurrency() {
        return bankCurrency;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }
}
