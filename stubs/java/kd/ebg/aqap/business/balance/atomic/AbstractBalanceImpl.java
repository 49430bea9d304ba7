/*
 * Stand-in for the host framework's balance service base: the exchange loop (pack, exchange, parse,
 * again while the service pages and the last page is not reached), the paging state the services
 * keep, and the BalanceInfo setters they call.
 */
package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.common.model.BankAcnt;

public abstract class AbstractBalanceImpl implements IBalance {

    private String currentPage = "0";
    private boolean lastPage;

    @Override
    public EBBankBalanceResponse balance(BankBalanceRequest request) {
        List<BalanceInfo> balanceInfos = new ArrayList<>();
        do {
            balanceInfos.addAll(parse(request, exchange(pack(request))).getBalanceInfos());
        } while (isSupportPage(request) && !isLastPage());
        return new EBBankBalanceResponse(balanceInfos);
    }

    /** Balances over the request's date range, by the same exchange as the current balance. */
    public EBBankBalanceResponse hisBalance(BankBalanceRequest request) {
        return balance(request);
    }

    public boolean isSupportPage(BankBalanceRequest request) {
        return false;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /** The account of the request's list with the given number, or none. */
    protected void setBankAcnt(BalanceInfo balanceInfo, List<BankAcnt> bankAcnts, String accNo) {
        balanceInfo.setBankAcnt(bankAcnts.stream().filter(a -> a.getAccNo().equals(accNo)).findFirst().orElse(null));
    }

    protected void setCurrentBalance(BalanceInfo balanceInfo, String amount) {
        balanceInfo.setCurrentBalance(new BigDecimal(amount));
    }

    protected void setAvailableBalance(BalanceInfo balanceInfo, String amount) {
        balanceInfo.setAvailableBalance(new BigDecimal(amount));
    }

    protected void setBankCurrency(BalanceInfo balanceInfo, String currency) {
        balanceInfo.setBankCurrency(currency);
    }

    protected void setBalanceDate(BalanceInfo balanceInfo, LocalDate date) {
        balanceInfo.setBalanceDate(date);
    }

    protected void setBalanceDate(BalanceInfo balanceInfo, String date, DateTimeFormatter formatter) {
        balanceInfo.setBalanceDate(LocalDate.parse(date, formatter));
    }
}
