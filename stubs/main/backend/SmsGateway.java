/*
 * Stands in for the SMS gateway that the app's backend hands login codes to. Instead of sending a
 * text message it writes the message to the server's log, and it keeps the last code sent to each
 * phone, which is what the person holding that phone would read.
 */
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

public final class SmsGateway {

    private static final Logger LOG = Logger.getLogger("backend.sms");

    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();

    public void sendCode(String phone, String code) {
        lastCodes.put(BackendServer.phoneKey(phone), code);
        LOG.info("SMS to " + phone + ": seu código de acesso é " + code);
    }

    /** The last code sent to this phone (any formatting of the number), or null. */
    public String lastCodeFor(String phone) {
        return lastCodes.get(BackendServer.phoneKey(phone));
    }
}
