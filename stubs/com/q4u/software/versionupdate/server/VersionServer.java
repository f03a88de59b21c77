// Stand-in for the maker's version server (softwareu/chekapps): a small HTTP
// server on loopback that decrypts each request with the app's MCrypt, looks the package up in a
// catalogue file (package -> latest version and date) and answers in the protocol's encrypted form.
package com.q4u.software.versionupdate.server;

import com.q4u.software.versionupdate.network.encryption.MCrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Catalogue lines: package, latest version, date (epoch millis), tab-separated; '#' starts a comment.
 * A known package gets status "0" with its details, an unknown one status "1" ("not found").
 */
public class VersionServer {

    public static final String DEFAULT_CATALOGUE = "stubs/version-catalogue.txt";
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final HttpServer server;
    private final Map<String, String[]> catalogue = new HashMap<>();
    private volatile boolean failing;

    private VersionServer(int port, File catalogueFile) throws IOException {
        for (String line : Files.readAllLines(catalogueFile.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (!line.startsWith("#") && f.length >= 2) catalogue.put(f[0].trim(), f);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/engine/softwareu/chekapps", this::checkApp);
        server.start();
    }

    /** Starts the server on loopback; port 0 picks a free one. */
    public static VersionServer start(int port, File catalogueFile) throws IOException {
        return new VersionServer(port, catalogueFile);
    }

    /** The base URL the app's "versionserver.url" setting should hold. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/engine/";
    }

    /** While set, every request is answered with HTTP 500 (a server outage). */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public void stop() {
        server.stop(0);
    }

    private void checkApp(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            if (failing) throw new IllegalStateException("server failing");
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> envelope = fields(request);
            Map<String, String> asked = fields(new String(new MCrypt().decrypt(envelope.get("data")), StandardCharsets.UTF_8));
            String pkg = asked.get("package_name");
            String[] entry = pkg == null ? null : catalogue.get(pkg);
            String answer = entry == null
                    ? "{\"status\":\"1\",\"message\":\"not found\"}"
                    : "{\"status\":\"0\",\"message\":\"ok\",\"app_details\":{\"package_name\":" + quote(pkg)
                    + ",\"version\":" + quote(entry[1].trim()) + ",\"version_code\":\"0\""
                    + (entry.length > 2 ? ",\"date\":" + quote(entry[2].trim()) : "") + "}}";
            body = "{\"data\":\"" + MCrypt.bytesToString(new MCrypt().encrypt(answer)) + "\"}";
        } catch (Exception e) {
            code = 500;
            body = "{\"code\":500,\"msz\":" + quote(String.valueOf(e.getMessage())) + ",\"data\":\"\"}";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> fields(String json) {
        Map<String, String> map = new HashMap<>();
        Matcher m = FIELD.matcher(json);
        while (m.find()) map.put(m.group(1), m.group(2).replace("\\\"", "\"").replace("\\\\", "\\"));
        return map;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** java -cp target/classes com.q4u.software.versionupdate.server.VersionServer [port] [catalogue] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        VersionServer s = start(port, new File(args.length > 1 ? args[1] : DEFAULT_CATALOGUE));
        System.out.println("version server stand-in at " + s.baseUrl());
    }
}
