/* Stand-in for the host framework's transaction detail: one booked transaction of an account. */
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class DetailInfo {

    private String accNo;
    private String accName;
    private String bankName;
    private BigDecimal debitAmount;
    private BigDecimal creditAmount;
    private String currency;
    private LocalDateTime transTime;
    private LocalDate transDate;
    private String oppAccNo;
    private String oppAccName;
    private String oppBankName;
    private String explanation;
    private String jsonMap;
    private String bankDetailNo;

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public BigDecimal getDebitAmount() {
        return debitAmount;
    }

    public void setDebitAmount(BigDecimal debitAmount) {
        this.debitAmount = debitAmount;
    }

    public BigDecimal getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(BigDecimal creditAmount) {
        this.creditAmount = creditAmount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setTransTime(LocalDateTime transTime) {
        this.transTime = transTime;
    }

    public LocalDate getTransDate() {
        return transDate;
    }

    public void setTransDate(LocalDate transDate) {
        this.transDate = transDate;
    }

    public void setOppAccNo(String oppAccNo) {
        this.oppAccNo = oppAccNo;
    }

    public String getOppAccName() {
        return oppAccName;
    }

    public void setOppAccName(String oppAccName) {
        this.oppAccName = oppAccName;
    }

    public void setOppBankName(String oppBankName) {
        this.oppBankName = oppBankName;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setJsonMap(String jsonMap) {
        this.jsonMap = jsonMap;
    }

    public String getBankDetailNo() {
        return bankDetailNo;
    }

    public void setBankDetailNo(String bankDetailNo) {
        this.bankDetailNo = bankDetailNo;
    }

    @Override
    public String toString() {
        return "DetailInfo{no=" + bankDetailNo + ", account=" + accNo + ", name=" + accName + ", bank=" + bankName
                + ", date=" + transDate + ", time=" + transTime + ", currency=" + currency + ", debit=" + debitAmount
                + ", credit=" + creditAmount + ", oppAccount=" + oppAccNo + ", oppName=" + oppAccName
                + ", oppBank=" + oppBankName + ", explanation=" + explanation + ", json=" + jsonMap + "}";
    }
}
