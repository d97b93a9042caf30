package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** What only the server's side does or sees, for tests: the payment service's notice, the reports it holds. */
public final class ServerSide {

    private ServerSide() {
    }

    /** The payment service tells the server a pending charge is paid: its red dots are credited once. */
    public static boolean pay(String chargeId) {
        BackendServer s = BackendServer.start();
        synchronized (s) {
            BackendServer.Charge c = s.charges.get(chargeId);
            if (c == null || c.paid) return false;
            c.paid = true;
            c.user.balance += c.red;
            return true;
        }
    }

    /** The reports the server took, oldest first, as JSON (the form's fields; a picture as the URL it is served at). */
    public static List<String> reports() {
        BackendServer s = BackendServer.start();
        synchronized (s) {
            List<String> out = new ArrayList<>();
            for (JSONObject r : s.reports) out.add(r.toJSONString());
            return out;
        }
    }
}
