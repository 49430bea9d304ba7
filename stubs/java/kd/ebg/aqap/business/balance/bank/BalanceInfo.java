/* Stand-in for the host framework's balance of one account and currency on one day. */
package kd.ebg.aqap.business.balance.bank;

import java.math.BigDecimal;
import java.time.LocalDate;

import kd.ebg.aqap.common.model.BankAcnt;

public class BalanceInfo {

    private BankAcnt bankAcnt;
    private String bankCurrency;
    private BigDecimal currentBalance;
    private BigDecimal availableBalance;
    private LocalDate balanceDate;

    public BankAcnt getBankAcnt() {
        return bankAcnt;
    }

    public void setBankAcnt(BankAcnt bankAcnt) {
        this.bankAcnt = bankAcnt;
    }

    public void setBankCurrency(String bankCurrency) {
        this.bankCurrency = bankCurrency;
    }

    public BigDecimal getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(BigDecimal currentBalance) {
        this.currentBalance = currentBalance;
    }

    public BigDecimal getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(BigDecimal availableBalance) {
        this.availableBalance = availableBalance;
    }

    public LocalDate getBalanceDate() {
        return balanceDate;
    }

    public void setBalanceDate(LocalDate balanceDate) {
        this.balanceDate = balanceDate;
    }

    @Override
    public String toString() {
        return "BalanceInfo{account=" + bankAcnt + ", currency=" + bankCurrency + ", current=" + currentBalance
                + ", available=" + availableBalance + ", date=" + balanceDate + "}";
    }
}
