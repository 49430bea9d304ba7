/*
 * Example host: plays the part of the bank-gateway framework that loads this channel, for one job
 * given on its command line (dates yyyyMMdd):
 *   HostExample SETTINGS balance ACCOUNT [CCY]
 *   HostExample SETTINGS hisbalance ACCOUNT CCY FROM TO
 *   HostExample SETTINGS detail ACCOUNT CCY FROM TO
 * SETTINGS is a properties file: "frontend", the bank front-end's address; the channel's login
 * settings by their keys; the per-account property values as "KEY.ACCOUNT".
 */
package example;

import static java.time.format.DateTimeFormatter.BASIC_ISO_DATE;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import kd.ebg.aqap.banks.bocom.hk.BocomHKMetaDataImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * Plays the host for one job: it fills a request context from the settings and hands the job to
 * the first of the channel's services that takes it.
 */
public class HostExample {

    /**
     * Only an EBServiceException is printed as its bare message; any other exception, such as one
     * for an unknown job or a bad date, ends the program with its stack trace.
     */
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Properties settings = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        try {
            run(settings, Arrays.copyOfRange(args, 1, args.length)).forEach(System.out::println);
        } catch (EBExceiptionUtil.EBServiceException e) {
            System.out.println(e.getMessage());
        }
    }

    /** Runs one job as the host does, and gives the BalanceInfo or DetailInfo entries it yields. */
    public static List<?> run(Properties settings, String... job) throws ReflectiveOperationException {
        BocomHKMetaDataImpl channel = new BocomHKMetaDataImpl();
        channel.baseConfigInit();
        channel.metaDataInit();
        // The services and BankBusinessConfig read this context's bankParameters and
        // propertyValues without being handed it, as RulesTest shows by filling those maps
        // directly.
        RequestContextUtils.RequestContext context =
                RequestContextUtils.newRequest(settings.getProperty("frontend"), channel.getCharSet());
        List<BankLoginConfig> logins = new ArrayList<>(channel.getBankLoginBanksConfig());
        logins.addAll(channel.getBankLoginExtraConfig());
        // Every login key gets an entry: the settings value, or else the channel's default. So
        // testServerDate8, if the file leaves it out, still arrives as its empty default.
        for (BankLoginConfig login : logins) {
            context.bankParameters.put(login.getKey(), settings.getProperty(login.getKey(), login.getDefaultValue()));
        }
        // Values are copied under their full settings name: for an item key bankcode, the line
        // bankcode.600200300=KLNBHKHH stays bankcode.600200300. Names under no item key, such as
        // frontend, are skipped.
        for (PropertyConfigItem item : channel.getPropertyConfig().getAllPropertyConfigItems()) {
            for (String name : settings.stringPropertyNames()) {
                if (name.startsWith(item.getKey() + ".")) {
                    context.propertyValues.put(name, settings.getProperty(name));
                }
            }
        }

        BankAcnt acnt = new BankAcnt(job[1]);
        // With only an account, the currency is null and both dates are today; with FROM alone, TO
        // is FROM.
        String ccy = job.length > 2 ? job[2] : null;
        LocalDate from = job.length > 3 ? LocalDate.parse(job[3], BASIC_ISO_DATE) : LocalDate.now();
        LocalDate to = job.length > 4 ? LocalDate.parse(job[4], BASIC_ISO_DATE) : from;
        BankBalanceRequest balanceRequest = new BankBalanceRequest(List.of(acnt), ccy, from, to);
        BankDetailRequest detailRequest = new BankDetailRequest(acnt, ccy, from, to);
        // The first service that takes the job ends the run, in the order getBizImplClasses gives.
        // Each service is a fresh instance, so no paging state carries over from a previous run.
        for (Class<? extends IBankService> type : channel.getBizImplClasses()) {
            IBankService service = type.getDeclaredConstructor().newInstance();
            if (job[0].equals("detail") && service instanceof IDetail detail && detail.match(detailRequest)) {
                return detail.detail(detailRequest).getDetails();
            }
            if (service instanceof IBalance balance && balance.match(balanceRequest)) {
                if (job[0].equals("balance")) {
                    return balance.balance(balanceRequest).getBalanceInfos();
                }
                // If a matching balance service is not also an IHisBalance, the loop goes on to
                // the next service.
                if (job[0].equals("hisbalance") && service instanceof IHisBalance his) {
                    return his.hisBalance(balanceRequest).getBalanceInfos();
                }
            }
        }
        // Unknown job kinds also end here, and main does not catch this exception.
        throw new IllegalArgumentException("No service of this channel takes the job " + job[0]);
    }
}
