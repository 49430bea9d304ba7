/*
 * Stand-in for the host framework's bank service: what every service names, and the exchange of one
 * packed message with the bank's front-end server (HTTP POST in the request's charset).
 */
package kd.ebg.egf.common.framework.bank.api;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public interface IBankService {

    String getDeveloper();

    String getBizCode();

    String getBizDesc();

    default String exchange(String message) {
        Charset charset = Charset.forName(RequestContextUtils.getCharset());
        HttpRequest request = HttpRequest.newBuilder(URI.create(RequestContextUtils.current().frontEndUrl))
                .header("Content-Type", "text/xml; charset=" + charset.name())
                .POST(HttpRequest.BodyPublishers.ofString(message, charset)).build();
        try {
            return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString(charset)).body();
        } catch (IOException | InterruptedException e) {
            throw EBExceiptionUtil.serviceException("Exchange with the bank front-end failed: " + e);
        }
    }
}
