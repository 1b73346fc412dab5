/*
 * Stand-in for the web services that the app calls and that cannot be had here: Baidu's weather
 * API, the Tuling chat robot behind Baidu's API store, Tencent Youtu's image service and
 * Ximalaya's category lists. One JDK HttpServer on loopback answers in their formats from the
 * JSON files of a data folder (stubs/data):
 *   weather/<city>.json          GET /telematics/v3/weather?location=<city>&output=json&ak=
 *   tuling.json                  GET /tuling?info=&userid= (header apikey): the first reply whose
 *                                keyword the question holds; an empty keyword matches any question
 *   youtu/imagetag.json          POST /youtu/imageapi/imagetag
 *   youtu/detectface.json        POST /youtu/api/detectface
 *   ximalaya/<category>.json     GET /ximalaya?category=<category>&app_secret=
 *   files/<name>                 GET /files/<name>
 * "${server}" in a served file stands for this server's address.
 * start() points the AppConfig settings at it.
 */
package stubs;

import cn.taltevik.config.AppConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WebServices {
    private final HttpServer server;
    private final File data;
    private final String base;

    private WebServices(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/telematics/v3/weather", this::weather);
        server.createContext("/tuling", this::tuling);
        server.createContext("/youtu/", this::youtu);
        server.createContext("/ximalaya", this::ximalaya);
        server.createContext("/files/", this::files);
        server.start();
    }

    /** Starts the server on the data folder and points the app's settings at it. */
    public static WebServices start(File data) throws IOException {
        WebServices services = new WebServices(data);
        AppConfig.WEATHEER_URL = services.base + "/telematics/v3/weather";
        AppConfig.TULING_URL = services.base + "/tuling";
        AppConfig.YOUTU_URL = services.base + "/youtu/";
        AppConfig.XIMALAYA_URL = services.base + "/ximalaya";
        return services;
    }

    public void stop() {
        server.stop(0);
    }

    private void weather(HttpExchange exchange) throws IOException {
        // The ak key is never read, though Baidu's API refuses requests without a valid one; any
        // city with no file gets the no-result answer.
        String city = query(exchange).get("location");
        File file = new File(data, "weather/" + city + ".json");
        if (city != null && file.isFile()) {
            send(exchange, 200, read(file));
        } else {
            JSONObject error = new JSONObject(true);
            error.put("error", -3);
            error.put("status", "No result available");
            error.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            send(exchange, 200, error.toJSONString());
        }
    }

    private void tuling(HttpExchange exchange) throws IOException {
        String info = query(exchange).get("info");
        // Only the header's presence is checked, not its value, so any key is accepted where the
        // real service would refuse an unknown one.
        if (exchange.getRequestHeaders().getFirst("apikey") == null || info == null) {
            send(exchange, 401, "{\"errNum\":300203,\"errMsg\":\"apikey or info missing\"}");
            return;
        }
        JSONArray replies = JSON.parseArray(read(new File(data, "tuling.json")));
        for (int i = 0; i < replies.size(); i++) {
            JSONObject reply = replies.getJSONObject(i);
            if (info.contains(reply.getString("keyword"))) {
                send(exchange, 200, reply.getJSONObject("reply").toJSONString());
                return;
            }
        }
        send(exchange, 404, "{}");
    }

    private void youtu(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/youtu/".length());
        String name = path.equals("imageapi/imagetag") ? "imagetag" : path.equals("api/detectface") ? "detectface" : null;
        JSONObject request;
        try (InputStream in = exchange.getRequestBody()) {
            request = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            request = null;
        }
        // Neither the Authorization header nor the app id's value is checked, so any credentials
        // get the stored answer, unlike Youtu's service.
        if (name == null || !"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 404, "{}");
        } else if (request == null || request.getString("app_id") == null || request.getString("image") == null
                || request.getString("image").isEmpty()) {
            send(exchange, 200, "{\"errorcode\":-1101,\"errormsg\":\"PARAMETER_EMPTY\"}");
        } else {
            send(exchange, 200, read(new File(data, "youtu/" + name + ".json")));
        }
    }

    private void ximalaya(HttpExchange exchange) throws IOException {
        String category = query(exchange).get("category");
        File file = new File(data, "ximalaya/" + category + ".json");
        // app_secret need only be present; its value is never compared with a real one, unlike
        // Ximalaya's service.
        if (category != null && query(exchange).get("app_secret") != null && file.isFile()) {
            send(exchange, 200, read(file));
        } else {
            send(exchange, 404, "[]");
        }
    }

    private void files(HttpExchange exchange) throws IOException {
        File file = new File(data, "files/" + new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } else {
            send(exchange, 404, "");
        }
    }

    private String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("${server}", base);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
