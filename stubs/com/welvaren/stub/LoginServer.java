// Stand-in for the game's login server: a JDK HttpServer on 127.0.0.1, at a port the system chooses.
// The app id, secret and config come from stubs/login-server.properties. Each path checks the sign
// (MD5 of appId + appSecret) and its own params, and answers JSON {code, msg, result}: 300 with a
// result made from the input, or HTTP 400 with code 400 and a message. authentication_examine answers
// the token text alone.
package com.welvaren.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class LoginServer {
    /** Each path and the params it needs besides sign and appId. */
    private static final Map<String, String[]> PARAMS = new HashMap<String, String[]>();

    static {
        PARAMS.put("api2/sdk/config", new String[0]);
        PARAMS.put("api2/user/oauth/wxLogin", new String[]{"code", "ivid"});
        PARAMS.put("api2/user/oauth/douyinLogin", new String[]{"douyinCode", "ivid"});
        PARAMS.put("api2/user/oauth/taptapLogin", new String[]{"kid", "mac_key", "ivid"});
        PARAMS.put("api2/realname/authentication_examine", new String[]{"userId"});
        PARAMS.put("api2/realname/authentication", new String[]{"userId", "realName", "idNumber"});
        PARAMS.put("api2/realname/check_charge", new String[]{"userId", "amount"});
        PARAMS.put("api2/realname/login_init", new String[]{"userId"});
        PARAMS.put("api2/realname/record_online_time", new String[]{"userId", "recordMark"});
    }

    public final Properties data = new Properties();
    private final HttpServer server;

    public LoginServer() throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream("stubs/login-server.properties"), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        String[] needed = PARAMS.get(path);
        String error = null;
        if (needed == null) {
            error = "no such path: " + path;
        } else if (!md5(data.getProperty("appId") + data.getProperty("appSecret")).equals(query.get("sign"))
                || !data.getProperty("appId").equals(query.get("appId"))) {
            error = "签名错误";
        } else {
            for (String name : needed) {
                if (error == null && (query.get(name) == null || query.get(name).isEmpty())) {
                    error = "缺少参数" + name;
                }
            }
        }
        try {
            if (error != null) {
                send(exchange, 400, new JSONObject().put("code", 400).put("msg", error).toString());
                return;
            }
            if (path.endsWith("/authentication_examine")) {
                send(exchange, 200, md5(query.get("userId") + data.getProperty("appSecret")));
                return;
            }
            JSONObject result = new JSONObject();
            for (String name : needed) {
                result.put(name, query.get(name));
            }
            if (path.equals("api2/sdk/config")) {
                for (String key : new String[]{"cfgJson", "login", "switchUser", "wxLogin", "dyLogin", "tapLogin"}) {
                    result.put(key, data.getProperty(key));
                }
            } else if (path.startsWith("api2/user/oauth/")) {
                result.put("userId", md5(query.get(needed[0])).substring(0, 12));
            }
            send(exchange, 200, new JSONObject().put("code", 300).put("msg", "ok").put("result", result).toString());
        } catch (Exception ex) {
            send(exchange, 500, String.valueOf(ex));
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
