/* Stand-in for the host framework's mark of a detail service that answers past date ranges. */
package kd.ebg.aqap.business.detail.atomic;

public interface IHisDetail {
}
