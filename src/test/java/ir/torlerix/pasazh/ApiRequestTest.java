package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import api.ApiCallback;
import api.ApiRequest;
import helper.PrefsHelper;
import ir.torlerix.pasazh.standin.StandInServer;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request layer against the API stand-in: what it sends, and how each kind of answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    @Rule public final ApiHost api = new ApiHost();

    /** What the callback was told, and on which thread. */
    static final class Answer implements ApiCallback {
        String body;
        JSONObject json;
        Integer errorCode;
        String message;
        boolean onMainThread;

        @Override public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
            body = resultJSON;
            json = jsonObject;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override public void _RESULT_ERROR(int errorCode, String message) {
            this.errorCode = errorCode;
            this.message = message;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        boolean arrived() {
            return body != null || errorCode != null;
        }
    }

    private Answer send(String endpoint) throws Exception {
        ApiRequest request = new ApiRequest(RuntimeEnvironment.getApplication(), 1);
        request.endpoint = endpoint;
        request.setPage(2);
        request.addParam("include_sell_count", 1);
        request.addParam("website", null);
        Answer answer = new Answer();
        request.send(answer);
        ApiHost.await(answer::arrived);
        return answer;
    }

    @Test
    public void successPostsTheParamsAndTokenAndAnswersTheJsonOnTheMainThread() throws Exception {
        PrefsHelper.save(RuntimeEnvironment.getApplication(), "client_token", "tok-1");
        api.server.answer("/api/v4/shop/stats", "{\"sell_count\":7}");

        Answer answer = send("shop/stats");

        assertEquals(7, answer.json.getInt("sell_count"));
        assertEquals("{\"sell_count\":7}", answer.body);
        assertTrue(answer.onMainThread);
        StandInServer.Request sent = api.server.requests().get(0);
        assertEquals("POST", sent.method);
        assertEquals("page=2&include_sell_count=1&website=&client_token=tok-1", sent.body);
    }

    @Test
    public void aJsonBodyIsSentInPlaceOfTheParams() throws Exception {
        api.server.answer("/api/v4/products", "{\"products\":[]}");
        ApiRequest request = new ApiRequest(RuntimeEnvironment.getApplication(), 2);
        request.endpoint = "products";
        request.setPage(3);
        request.setBody("{\"page\":1}");
        Answer answer = new Answer();

        request.send(answer);
        ApiHost.await(answer::arrived);

        assertEquals(0, answer.json.getJSONArray("products").length());
        assertEquals("{\"page\":1}", api.server.requests().get(0).body);
    }

    @Test
    public void anErrorStatusAnswersItsCodeAndBody() throws Exception {
        api.server.answer("/api/v4/shop/stats", 403, "{\"message\":\"forbidden\"}");

        Answer answer = send("shop/stats");

        assertEquals(Integer.valueOf(403), answer.errorCode);
        assertEquals("{\"message\":\"forbidden\"}", answer.message);
        assertNull(answer.json);
        assertTrue(answer.onMainThread);
    }

    @Test
    public void aBodyThatIsNotJsonIsAnError() throws Exception {
        api.server.answer("/api/v4/shop/stats", "<html>maintenance</html>");

        Answer answer = send("shop/stats");

        assertEquals(Integer.valueOf(200), answer.errorCode);
        assertEquals("<html>maintenance</html>", answer.message);
    }

    @Test
    public void noServerAnswersMinusOne() throws Exception {
        api.server.close();

        Answer answer = send("shop/stats");

        assertEquals(Integer.valueOf(-1), answer.errorCode);
    }
}
