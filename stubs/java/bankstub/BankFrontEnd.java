/*
 * Stand-in for the bank's front-end server, which cannot be had here: a small HTTP server on a
 * loopback port that answers SY0002, SY0100, SY0001 and SY0101 in the "ap" envelope, in GBK, with
 * balances and transactions computed from a ledger file (stubs/ledger.txt describes its lines).
 * Start: BankFrontEnd PORT LEDGER
 */
package bankstub;

import static java.time.format.DateTimeFormatter.BASIC_ISO_DATE;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class BankFrontEnd {

    private static final Charset GBK = Charset.forName("GBK");
    /** Page sizes of the trades whose page size the request does not give. */
    private static final int SY0100_DAYS_PER_PAGE = 3;
    private static final int SY0101_ROWS_PER_PAGE = 5;

    record Account(String no, List<String> currencies, String bankCode, String name, String bankName) {
    }

    record Txn(String seq, String account, String ccy, LocalDate date, String dc, BigDecimal amount,
               String oppAc, String oppName, String oppBank, String memo) {
    }

    /** A failed transaction, answered with its code and text. */
    static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String text) {
            super(text);
            this.code = code;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final List<Txn> txns = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Bank front-end stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on the loopback port (0: any free one) over the ledger. */
    public static HttpServer start(int port, Path ledger) throws IOException {
        BankFrontEnd bank = new BankFrontEnd();
        for (String line : Files.readAllLines(ledger, StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals("A")) {
                bank.accounts.put(f[1], new Account(f[1], List.of(f[2].split(",")), f[3], f[4], f[5]));
            } else if (f[0].equals("T")) {
                bank.txns.add(new Txn(String.format("%09d", bank.txns.size() + 1), f[1], f[2],
                        LocalDate.parse(f[3], BASIC_ISO_DATE), f[4], new BigDecimal(f[5]), f[6], f[7], f[8], f[9]));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", bank::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Element root = new Element("ap");
        Element head = add(root, "head", null);
        try {
            Element request;
            try {
                String xml = new String(exchange.getRequestBody().readAllBytes(), GBK);
                request = new SAXBuilder().build(new StringReader(xml)).getRootElement();
            } catch (JDOMException e) {
                throw new Refusal("E000", "unreadable request: " + e.getMessage());
            }
            String trCode = request.getChild("head").getChildText("tr_code");
            add(head, "tr_code", trCode);
            Element body = answer(trCode, request.getChild("body"));
            add(head, "particular_code", "0000");
            add(head, "ans_info", "transaction succeeded");
            root.addContent(body);
        } catch (Refusal r) {
            add(head, "particular_code", r.code);
            add(head, "ans_info", "transaction failed");
            add(head, "particular_info", r.getMessage());
        }
        byte[] reply = new XMLOutputter(Format.getCompactFormat().setEncoding("GBK")).outputString(root).getBytes(GBK);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=GBK");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private Element answer(String trCode, Element in) {
        Element out = new Element("body");
        switch (trCode) {
            case "SY0002": {
                Account acc = account(text(in, "cus_ac"));
                add(out, "cus_ac", acc.no());
                for (String ccy : currencies(acc, text(in, "ccy"))) {
                    Element group = add(out, "mdfm78_group1", null);
                    String balance = balance(acc, ccy, LocalDate.now()).toPlainString();
                    add(group, "ccy", ccy);
                    add(group, "ac_bal", balance);
                    add(group, "ava_bal", balance);
                }
                return out;
            }
            case "SY0100": {
                Account acc = proxyAccount(in);
                LocalDate to = date(in, "beginEndToDate");
                LocalDate day = date(in, "02".equals(text(in, "queryCode")) ? "endKey1" : "beginEndFromDate");
                for (int n = 0; n < SY0100_DAYS_PER_PAGE && !day.isAfter(to); n++, day = day.plusDays(1)) {
                    for (String ccy : currencies(acc, text(in, "ccy"))) {
                        Element row = add(out, "acctMtBalList", null);
                        add(row, "cusAc", acc.no());
                        add(row, "ccy", ccy);
                        add(row, "endBal", balance(acc, ccy, day).toPlainString());
                        add(row, "endDay", day.format(BASIC_ISO_DATE));
                    }
                }
                endKeys(out, !day.isAfter(to), day.format(BASIC_ISO_DATE));
                return out;
            }
            case "SY0001": {
                Account acc = account(text(in, "cus_ac"));
                List<Txn> rows = txns(acc, text(in, "ccy"), date(in, "inq_sdt"), date(in, "inq_edt"));
                int from = text(in, "ovl_end_key").isEmpty() ? 0 : Integer.parseInt(text(in, "ovl_end_key"));
                int to = Math.min(rows.size(), from + Integer.parseInt(text(in, "pageNum")));
                for (Txn t : rows.subList(from, to)) {
                    Element row = add(out, "cbf802_group1", null);
                    add(row, "cus_ac", acc.no());
                    add(row, "seq_9", t.seq());
                    add(row, "ccy", t.ccy());
                    add(row, "dc_flg", t.dc());
                    add(row, "ac_dte", t.date().format(BASIC_ISO_DATE));
                    add(row, "vch_cam", t.amount().toPlainString());
                    add(row, "opp_ac", t.oppAc());
                    add(row, "opp_ac_nme", t.oppName());
                    add(row, "opp_bnk_nme", t.oppBank());
                    add(row, "vch_mmo", t.memo());
                }
                add(out, "end_flg", to < rows.size() ? "N" : "Y");
                if (to < rows.size()) {
                    add(out, "ovl_end_key", String.valueOf(to));
                }
                return out;
            }
            case "SY0101": {
                Account acc = proxyAccount(in);
                List<Txn> rows = txns(acc, text(in, "ccy"), date(in, "startTxnDate"), date(in, "endTxnDate"));
                int from = "02".equals(text(in, "queryCode")) ? Integer.parseInt(text(in, "endKey1")) : 0;
                int to = Math.min(rows.size(), from + SY0101_ROWS_PER_PAGE);
                for (Txn t : rows.subList(from, to)) {
                    Element row = add(out, "acctMtHistList", null);
                    add(row, "cusAc", acc.no());
                    add(row, "cusAcNme", acc.name());
                    add(row, "bankName", acc.bankName());
                    add(row, "ccy", t.ccy());
                    add(row, "flag", t.dc());
                    add(row, "valDate", t.date().format(BASIC_ISO_DATE));
                    add(row, "tradeAmt", t.amount().toPlainString());
                }
                endKeys(out, to < rows.size(), String.valueOf(to));
                return out;
            }
            default:
                throw new Refusal("E000", "unknown transaction " + trCode);
        }
    }

    private Account account(String no) {
        Account acc = accounts.get(no);
        if (acc == null) {
            throw new Refusal("E001", "no such account " + no);
        }
        return acc;
    }

    /** The account of a proxy query, whose bank code must be the account's. */
    private Account proxyAccount(Element in) {
        Account acc = account(text(in, "cusAc"));
        if (!acc.bankCode().equals(text(in, "bankCode"))) {
            throw new Refusal("E002", "bank code " + text(in, "bankCode") + " is not that of account " + acc.no());
        }
        return acc;
    }

    /** All the account's currencies for an empty one, else the given one if the account holds it. */
    private static List<String> currencies(Account acc, String ccy) {
        return ccy.isEmpty() ? acc.currencies() : acc.currencies().contains(ccy) ? List.of(ccy) : List.of();
    }

    /** The closing balance of the day: credits less debits up to and including it. */
    private BigDecimal balance(Account acc, String ccy, LocalDate day) {
        BigDecimal balance = BigDecimal.ZERO;
        for (Txn t : txns) {
            if (t.account().equals(acc.no()) && t.ccy().equals(ccy) && !t.date().isAfter(day)) {
                balance = t.dc().equals("D") ? balance.subtract(t.amount()) : balance.add(t.amount());
            }
        }
        return balance;
    }

    private List<Txn> txns(Account acc, String ccy, LocalDate from, LocalDate to) {
        if (!acc.currencies().contains(ccy)) {
            throw new Refusal("E003", "account " + acc.no() + " holds no " + ccy);
        }
        return txns.stream().filter(t -> t.account().equals(acc.no()) && t.ccy().equals(ccy)
                && !t.date().isBefore(from) && !t.date().isAfter(to)).toList();
    }

    /** The paging marks of SY0100 and SY0101: endFlg N and the key to resume from while more remain. */
    private static void endKeys(Element out, boolean more, String next) {
        add(out, "endFlg", more ? "N" : "Y");
        if (more) {
            add(out, "endKey1", next);
        }
    }

    private static String text(Element parent, String name) {
        String text = parent.getChildTextTrim(name);
        return text == null ? "" : text;
    }

    private static LocalDate date(Element parent, String name) {
        return LocalDate.parse(text(parent, name), BASIC_ISO_DATE);
    }

    private static Element add(Element parent, String name, String text) {
        Element child = new Element(name).setText(text);
        parent.addContent(child);
        return child;
    }
}
