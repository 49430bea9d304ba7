/* Stand-in for the host framework's batch sequence ID creator; this channel registers none. */
package kd.ebg.egf.common.framework.bank.api;

public interface IBankBatchSeqIDCreator {
}
