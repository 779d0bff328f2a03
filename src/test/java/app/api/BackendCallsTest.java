/*
 * Robolectric tests that call the backend through both HTTP clients, ApiClient and ApiClient2.
 * Each test first starts a BackendServer and points the app at it, and stops the server
 * afterwards. ApiClient is used synchronously, through execute. ApiClient2 answers through an
 * ApiCallback on the main looper, so that test has to pump the looper until a callback fires.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import api.ApiClient;
import app.callback.ApiCallback;
import app.core.AppConstants;
import backend.BackendServer;
import models.AddressListResponse;

@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {

    /**
     * A new server runs for each test, started in startServer and stopped in stopServer.
     */
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        // Must run before any client is used, so that requests reach this server.
        server.pointApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void retrofitServiceGetsTheSavedAddresses() throws Exception {
        // execute() blocks until the reply is parsed, so no looper pumping is needed here.
        AddressListResponse answer = ApiClient.getInstance().getMyAddresses("1").execute().body();
        assertEquals(1, answer.getStatus());
        assertEquals("Home", answer.getAddresses().get(0).getName());
        assertEquals("43.6453", answer.getAddresses().get(0).getLat());
    }

    @Test
    public void apiClient2LoginHandsTheUserToTheCallback() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", "test@example.com");
        params.put("password", "password123");
        // Slot 0 takes the user id from onSuccess and slot 1 the message from onError. The array
        // lets the anonymous callback write values the test reads.
        String[] answer = new String[2];
        new ApiClient2(RuntimeEnvironment.getApplication(), params, new ApiCallback() {
            @Override
            public void onSuccess(JSONObject obj, String command, String methodType) {
                answer[0] = obj.optJSONObject("data").optString("id");
            }

            @Override
            public void onError(String msg) {
                answer[1] = msg;
            }
        }).loginWithPassword(AppConstants.userLoginEndpoint, "");
        // Pumps the main looper up to 500 times, 20 ms apart, which is about 10 s. It stops as
        // soon as either callback has written its slot.
        for (int i = 0; i < 500 && answer[0] == null && answer[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // An error reply also ends the loop, but it leaves slot 0 null, so this assertion fails
        // with the message "no answer".
        assertNotNull("no answer", answer[0]);
        assertEquals("1", answer[0]);
    }
}
