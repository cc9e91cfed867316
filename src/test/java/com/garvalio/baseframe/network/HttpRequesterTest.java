/*
 * Checks how HttpRequester maps getUserInfo answers onto RequestCallback codes: 900 with the data
 * on success, the server's own code with a message on refusal, and 904 when nothing listens. post
 * sends one request with id 104 and waits for the first callback, which records id, code and data
 * in results.
 */
package com.garvalio.baseframe.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Wait;
import standin.server.StandIn;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {
    private static final String URL = "https://api.service.example/api.php/user/getUserInfo";
    private StandIn standIn;
    private final List<Object[]> results = new ArrayList<>();
    private final RequestCallback callback = (requestId, code, data) -> results.add(new Object[]{requestId, code, data});

    @Before
    public void startServer() throws Exception {
        standIn = new StandIn();
    }

    @After
    public void stopServer() {
        standIn.stop();
    }

    private Object[] post(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        new HttpRequester(RuntimeEnvironment.getApplication()).post(104, callback, URL, params);
        // Only the first callback is read; any later ones are ignored.
        Wait.until(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void answerWithStatusZeroGives900AndTheData() throws Exception {
        Object[] result = post("2");
        assertEquals(104, result[0]);
        assertEquals(900, result[1]);
        JSONObject user = new JSONObject((String) result[2]);
        assertEquals("喵星人", user.getString("nickname"));
        assertEquals("1", user.getString("fans"));
    }

    @Test
    public void refusedAnswerGivesTheServersCodeAndMessage() {
        Object[] result = post("404");
        assertEquals(101, result[1]);
        assertTrue(((String) result[2]).length() > 0);
    }

    @Test
    public void serverDownGives904() throws Exception {
        // Port 0 takes a free port, and closing the socket at once leaves nothing listening there,
        // so the request is refused and the callback gets 904.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("server.base", "http://127.0.0.1:" + socket.getLocalPort());
        }
        assertEquals(904, post("1")[1]);
    }
}
