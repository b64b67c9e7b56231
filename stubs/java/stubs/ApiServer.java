package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stand-in for the app's API server, which can't be had here: only the requests that APICtrl
 * sends, answered from stubs/api-data.json by the request's parameters, on 127.0.0.1. A missing
 * required parameter gets 400, an unknown path 404.
 */
public final class ApiServer {
    private final JSONObject data;
    private final HttpServer server;

    private ApiServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/api-data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server and points APICtrl at it, through the "citynews.api.url" setting. */
    public static ApiServer start() throws IOException, JSONException {
        ApiServer apiServer = new ApiServer();
        System.setProperty("citynews.api.url", "http://127.0.0.1:" + apiServer.server.getAddress().getPort() + "/");
        return apiServer;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/install":
                    answer.put("id", UUID.randomUUID().toString());
                    break;
                case "/start":
                    require(query, "install", "version", "package");
                    answer = new JSONObject(query);
                    answer.put("logged_in", query.containsKey("token"));
                    break;
                case "/apps":
                    answer.put("objects", data.getJSONArray("apps"));
                    break;
                case "/channels":
                    answer.put("objects", data.getJSONArray("channels"));
                    break;
                case "/subchannels":
                    require(query, "parent");
                    JSONArray children = data.getJSONObject("subchannels").optJSONArray(query.get("parent"));
                    answer.put("objects", children == null ? new JSONArray() : children);
                    break;
                case "/map-items":
                    require(query, "south", "west", "north", "east");
                    answer.put("objects", inside(query));
                    break;
                default:
                    status = 404;
            }
        } catch (IllegalArgumentException | JSONException e) {
            status = 400;
            answer = new JSONObject();
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void require(Map<String, String> query, String... names) {
        for (String name : names) {
            if (!query.containsKey(name)) {
                throw new IllegalArgumentException("missing " + name);
            }
        }
    }

    /** The map items inside the bounds; a value that is no number throws NumberFormatException, a 400. */
    private JSONArray inside(Map<String, String> query) throws JSONException {
        double south = Double.parseDouble(query.get("south"));
        double west = Double.parseDouble(query.get("west"));
        double north = Double.parseDouble(query.get("north"));
        double east = Double.parseDouble(query.get("east"));
        JSONArray items = data.getJSONArray("map_items");
        JSONArray found = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            double latitude = item.getDouble("latitude");
            double longitude = item.getDouble("longitude");
            if (latitude >= south && latitude <= north && longitude >= west && longitude <= east) {
                found.put(item);
            }
        }
        return found;
    }
}
