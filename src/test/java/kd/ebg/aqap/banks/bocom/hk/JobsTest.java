/*
 * Runs each job kind from start to finish through HostExample.run against BankFrontEnd, which is
 * started once on a free loopback port over stubs/ledger.txt, so every expected figure follows
 * from that ledger. Each test loads own.properties for the own-bank trades or proxy.properties for
 * the proxy ones and points frontend at the running server. It then checks either the returned
 * entries or, through failure, the message of the EBServiceException the run must end with.
 */
package kd.ebg.aqap.banks.bocom.hk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import bankstub.BankFrontEnd;
import example.HostExample;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;
import java.util.Properties;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each job as the example host runs it, against the bank front-end stand-in over the shipped ledger. */
class JobsTest {

    /**
     * Shared by all tests: started once before them and stopped after them.
     */
    private static HttpServer bank;

    @BeforeAll
    static void startBank() throws IOException {
        // Port 0 lets the system pick a free port; the ledger path is relative to the working
        // directory.
        bank = BankFrontEnd.start(0, Paths.get("stubs/ledger.txt"));
    }

    @AfterAll
    static void stopBank() {
        bank.stop(0);
    }

    private static List<?> run(String settingsFile, String... job) throws Exception {
        Properties settings = new Properties();
        // Files.newBufferedReader without a charset reads UTF-8, the same as HostExample.main.
        try (Reader in = Files.newBufferedReader(Paths.get("example", settingsFile))) {
            settings.load(in);
        }
        // Set after loading, so it overrides any frontend the file holds.
        settings.setProperty("frontend", "http://" + bank.getAddress().getHostString() + ":" + bank.getAddress().getPort() + "/");
        return HostExample.run(settings, job);
    }

    private static String failure(String settingsFile, String... job) {
        // Any other outcome, whether a different exception or none, fails the test.
        return assertThrows(EBServiceException.class, () -> run(settingsFile, job)).getMessage();
    }

    @Test
    void ownBankBalance() throws Exception {
        // No dates are given, so the request covers today only, which the balance date check
        // relies on.
        BalanceInfo balance = (BalanceInfo) run("own.properties", "balance", "801000001", "HKD").get(0);
        assertEquals(new BigDecimal("120938.95"), balance.getCurrentBalance());
        assertEquals(new BigDecimal("120938.95"), balance.getAvailableBalance());
        assertEquals("801000001", balance.getBankAcnt().getAccNo());
        assertEquals(LocalDate.now(), balance.getBalanceDate());
    }

    @Test
    void historicalBalanceRefusedWhileProxySwitchIsOff() {
        // The refusal is an EBServiceException from a balance service, not the
        // IllegalArgumentException HostExample throws for a job no service takes.
        assertEquals("不支持查询历史余额。", failure("own.properties", "hisbalance", "801000001", "HKD", "20261201", "20261207"));
    }

    @Test
    void proxyBalanceOverRangeRunsOverPages() throws Exception {
        // Seven days of one currency give seven rows, and BankFrontEnd answers three days per
        // reply. That makes three exchanges: days 1 to 3, then days 4 to 6 from endKey1 20261204,
        // then day 7 alone from endKey1 20261207.
        List<?> balances = run("proxy.properties", "hisbalance", "600200300", "HKD", "20261201", "20261207");
        assertEquals(7, balances.size());
        BalanceInfo first = (BalanceInfo) balances.get(0);
        BalanceInfo last = (BalanceInfo) balances.get(6);
        assertEquals(new BigDecimal("48800.00"), first.getCurrentBalance());
        assertEquals(LocalDate.of(2026, 12, 1), first.getBalanceDate());
        assertEquals(new BigDecimal("54150.00"), last.getCurrentBalance());
        assertEquals(LocalDate.of(2026, 12, 7), last.getBalanceDate());
    }

    @Test
    void ownBankDetailsRunOverPages() throws Exception {
        List<?> details = run("own.properties", "detail", "801000001", "HKD", "20261201", "20261231");
        assertEquals(18, details.size());
        DetailInfo first = (DetailInfo) details.get(0);
        assertEquals(new BigDecimal("3200.50"), first.getDebitAmount());
        assertEquals("九龍五金行", first.getOppAccName());
        // BankFrontEnd numbers the ledger's T lines from one, in nine digits, across all accounts,
        // so this is the third of them.
        assertEquals("000000003", first.getBankDetailNo());
        assertEquals(new BigDecimal("3300.00"), ((DetailInfo) details.get(17)).getCreditAmount());
    }

    @Test
    void proxyDetailsRunOverPages() throws Exception {
        List<?> details = run("proxy.properties", "detail", "600200300", "HKD", "20261201", "20261231");
        // BankFrontEnd answers five rows per reply, so these seven come as five, then two.
        assertEquals(7, details.size());
        assertEquals(new BigDecimal("1200.00"), ((DetailInfo) details.get(0)).getDebitAmount());
        assertEquals(new BigDecimal("320.00"), ((DetailInfo) details.get(6)).getDebitAmount());
        assertEquals(LocalDate.of(2026, 12, 12), ((DetailInfo) details.get(6)).getTransDate());
    }

    @Test
    void bankFailureCodeAbortsWithCodeAndText() {
        String message = failure("own.properties", "balance", "999", "HKD");
        // Account 999 is not in the ledger, so the front-end answers with code E001 and that text.
        assertTrue(message.contains("E001") && message.contains("no such account 999"), message);
    }

    @Test
    void balanceRepliesWithoutBalancesAbort() {
        // A currency the account does not hold gives a reply with no balance rows, in both the
        // own-bank and the proxy answer, rather than a refusal.
        assertEquals("银行未返回余额信息。", failure("own.properties", "balance", "801000001", "EUR"));
        assertEquals("银行未返回余额信息。", failure("proxy.properties", "balance", "600200300", "EUR"));
    }
}
