/*
 * Stand-in for the host framework's transaction detail service base: the exchange loop (pack,
 * exchange, parse, again while the service pages and the last page is not reached) and the paging
 * state the services keep.
 */
package kd.ebg.aqap.business.detail.atomic;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;

public abstract class AbstractDetailImpl implements IDetail {

    private String currentPage = "0";
    private boolean lastPage;

    @Override
    public EBBankDetailResponse detail(BankDetailRequest request) {
        List<DetailInfo> details = new ArrayList<>();
        do {
            details.addAll(parse(request, exchange(pack(request))).getDetails());
        } while (isSupportPage() && !isLastPage());
        return new EBBankDetailResponse(details);
    }

    public boolean isSupportPage() {
        return false;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = String.valueOf(currentPage);
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
