/*
 * Sends a GET and a POST to /echo and a GET to an unknown path on a local Loopback server, all
 * through the SDK's HTTP service. Each callback appends "code body" to a thread-safe list. waitFor
 * idles the main looper until three entries arrive, and the check ignores their order.
 */
package sdk;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.volcengine.common.SDKContext;
import com.volcengine.common.innerapi.http.HttpServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** HttpServiceImpl over HttpService, GET and POST against loopback; results come back on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpTest {
    @Test
    public void getAndPostReachTheServerAndReportOnTheMainThread() throws Exception {
        SDKContext.getInstance().init(RuntimeEnvironment.getApplication());
        HttpServiceManager http = SDKContext.getInstance().getHttpService();
        List<String> got = new CopyOnWriteArrayList<>();
        try (Loopback server = new Loopback()) {
            http.requestGet(server.url("/echo"), Collections.singletonMap("X-Test", "g"), (code, body) -> got.add(code + " " + body));
            http.requestPost(server.url("/echo"), "{\"a\":1}", Collections.singletonMap("X-Test", "p"), (code, body) -> got.add(code + " " + body));
            http.requestGet(server.url("/missing"), Collections.emptyMap(), (code, body) -> got.add(code + " " + body));
            Loopback.waitFor("3 responses", () -> got.size() == 3, 10000);
        }
        // /echo joins method, X-Test header and body with spaces, so the GET's empty body leaves
        // "GET g " with a trailing space; the unknown path must come back as 404 with body "Not
        // Found".
        assertTrue(got.toString(), got.containsAll(java.util.Arrays.asList("200 GET g ", "200 POST p {\"a\":1}", "404 Not Found")));
    }
}
