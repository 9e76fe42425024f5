/*
 * Checks how CommonOkHttpClient.post sorts replies, using a local JDK HttpServer whose request
 * path picks the reply. A JSON body with 200 reaches onSuccess as a JSONObject. A 500 and an
 * unreachable server both reach onFailure with code -1. Plain text with 200 fails with some other
 * code. The post helper turns the asynchronous callback into a return value by blocking on a
 * queue.
 */
package com.ft.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ft.okhttp.exception.OkHttpException;
import com.ft.okhttp.listener.DisposeDataHandle;
import com.ft.okhttp.listener.DisposeDataListener;
import com.ft.okhttp.request.CommonRequest;
import com.ft.okhttp.request.RequestParams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The analytics retries rest on these: only a post that cannot reach the server, or is refused, fails with -1. */
@RunWith(RobolectricTestRunner.class)
public class CommonOkHttpClientTest {

    @Test
    public void replyDecidesBetweenSuccessAndTheFailureCodes() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address to
        // build base.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                // /json answers 200 with a JSON body, /refused answers 500 with plain text, and
                // any other path answers 200 with plain text.
                byte[] body = (path.equals("/json") ? "{\"result\":\"1\"}" : "plain text").getBytes("UTF-8");
                exchange.sendResponseHeaders(path.equals("/refused") ? 500 : 200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("1", ((JSONObject) post(base + "/json")).getString("result"));
            // A 500 counts as -1, the same as an unreachable server, even though the server did
            // answer.
            assertEquals(-1, ((OkHttpException) post(base + "/refused")).getEcode());
            int notJson = ((OkHttpException) post(base + "/text")).getEcode();
            // The test only checks that the code differs from -1, so a non-JSON success is never
            // grouped with unreachable or refused posts.
            assertTrue(notJson != -1);
        } finally {
            server.stop(0);
        }
        // Once the server is stopped its port refuses connections, so the same /json post now
        // fails with -1 and no reply.
        assertEquals(-1, ((OkHttpException) post(base + "/json")).getEcode());
    }

    private static Object post(String url) throws InterruptedException {
        // The queue has capacity 1 because the listener is called once per post. poll blocks the
        // test thread until that call arrives on the HTTP thread.
        final BlockingQueue<Object> answers = new ArrayBlockingQueue<Object>(1);
        RequestParams params = new RequestParams();
        // Both put overloads are exercised; the int is sent as the form value "1".
        params.put("gameId", "10086");
        params.put("roleLevel", 1);
        CommonOkHttpClient.post(CommonRequest.createPostRequest(url, params), new DisposeDataHandle(new DisposeDataListener() {
            public void onSuccess(Object responseObj) {
                answers.add(responseObj);
            }

            public void onFailure(Object responseObj) {
                answers.add(responseObj);
            }
        }));
        // Returns null if no answer comes within 20 s. The caller's cast lets the null through,
        // and the next method call on it throws NullPointerException, which fails the test.
        return answers.poll(20, TimeUnit.SECONDS);
    }
}
