/*
 * Checks the device portal's whitelist query through the Retrofit ApiService against an in-process
 * ReplacementServer. Setup runs once. It starts the server, sets its URL as a system property
 * before reading the production base URL, and logs in with a raw form post to get the bdToken that
 * every request then carries.
 */
package http;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import devices.ServerEnvironment;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.junit.BeforeClass;
import org.junit.Test;
import retrofit2.Retrofit;
import server.ReplacementServer;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The device portal, through ApiService, against the replacement server. */
public class ApiServiceServerTest {
    private static ApiService api;
    private static String token;

    @BeforeClass
    public static void startServer() throws Exception {
        // start(0) returns the port that goes into the URL, and the property is set before
        // ServerEnvironment is read on the next line.
        System.setProperty("cooler.server.url", "http://localhost:" + ReplacementServer.start(0) + "/");
        String base = ServerEnvironment.getUrl(ServerEnvironment.PRODUCTION);
        api = new Retrofit.Builder().baseUrl(base).client(new OkHttpClient()).build().create(ApiService.class);
        RequestBody login = new FormBody.Builder().add("bdId", "fieldbd").add("password", "Cooler#2024").build();
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(base + "Controllers/mobilev2/bd/login2").post(login).build()).execute()) {
            token = JsonParser.parseString(r.body().string()).getAsJsonObject().get("bdToken").getAsString();
        }
    }

    /**
     * Every form gets bdToken and userName first, then the arguments read as key, value pairs. An
     * odd count makes pairs[i + 1] throw, and a later pair with the same key overrides a default.
     */
    private static Map<String, String> form(String... pairs) {
        Map<String, String> map = new HashMap<>();
        map.put("bdToken", token);
        map.put("userName", "fieldbd");
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Retrofit gives a null body on an error status, so status checks use execute().code()
     * instead, as the 401 case does.
     */
    private static String json(retrofit2.Call<ResponseBody> call) throws Exception {
        return call.execute().body().string();
    }

    @Test
    public void whitelistKeepsOnlyTheUsersOutletsAndNeedsItsToken() throws Exception {
        JsonArray rows = JsonParser.parseString(json(api.queryWhiteListDevice(new HashMap<>(),
                form("outletCode", "OUT-1002,OUT-2001", "PageNumber", "1")))).getAsJsonObject().getAsJsonArray("whitelist");
        // Each row is an array whose third element holds the device id.
        assertEquals(3, rows.size());
        assertEquals("100005", rows.get(1).getAsJsonArray().get(2).getAsString());
        assertEquals("100006", rows.get(2).getAsJsonArray().get(2).getAsString());

        Map<String, String> stolen = form("outletCode", "OUT-1002");
        // Only the token changes after form(), so the 401 can come only from it.
        stolen.put("bdToken", "not-a-token");
        assertEquals(401, api.queryWhiteListDevice(new HashMap<>(), stolen).execute().code());
    }
}
