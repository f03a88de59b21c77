// Stand-in for the engine's notification server (notiinappservice/getnoti): a small
// HTTP server on loopback that decrypts each request with the app's MCrypt and answers the notification
// list of a data file, encrypted the same way. It also serves the rich notifications' image.
package engine.dynamicnotification.server;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
/**
 * The data file holds the plain answer in the protocol's form, {"status":"success","data":[...]};
 * "{base}" in it stands for this server's base URL. The file is read at every request, so it can be
 * swapped while the server runs.
 */
public class NotificationServer {
    public static final String DEFAULT_DATA = "stubs/notification-data.json";
    public static final String DEFAULT_IMAGE = "stubs/notification-image.png";

    private static final Pattern DATA = Pattern.compile("\"data\"\\s*:\\s*\"([0-9a-fA-F]*)\"");

    private final HttpServer server;
    private volatile File dataFile;
    private final File imageFile;
    private volatile boolean failing;

    private NotificationServer(int port, File dataFile, File imageFile) throws IOException {
        this.dataFile = dataFile;
        this.imageFile = imageFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/notiinappservice/getnoti", this::getNotifications);
        server.createContext("/images/", this::image);
        server.start();
    }

    /** Starts the server on loopback; port 0 picks a free one. */
    public static NotificationServer start(int port, File dataFile, File imageFile) throws IOException {
        return new NotificationServer(port, dataFile, imageFile);
    }

    /** The base URL the setting "engine.api.base" (EngineApiController.baseUrl) should hold. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setDataFile(File dataFile) {
        this.dataFile = dataFile;
    }

    /** While set, every request is answered with HTTP 500 (a server outage). */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public void stop() {
        server.stop(0);
    }

    private void getNotifications(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            if (failing) throw new IllegalStateException("server failing");
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher cipher = DATA.matcher(request);
            String asked = cipher.find() ? new String(new MCrypt().decrypt(cipher.group(1)), StandardCharsets.UTF_8) : "";
            if (!asked.contains("\"app_id\"") || !asked.contains("\"start_date\"")) throw new IllegalArgumentException("not a notification request");
            String answer = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8).replace("{base}", baseUrl());
            body = "{\"data\":\"" + MCrypt.bytesToString(new MCrypt().encrypt(answer)) + "\"}";
        } catch (Exception e) {
            code = 500;
            body = "{\"status\":\"error\",\"message\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}";
        }
        send(exchange, code, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        send(exchange, 200, "image/png", Files.readAllBytes(imageFile.toPath()));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** java -cp target/classes:... engine.dynamicnotification.server.NotificationServer [port] [data file] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        NotificationServer s = start(port, new File(args.length > 1 ? args[1] : DEFAULT_DATA), new File(DEFAULT_IMAGE));
        System.out.println("notification server stand-in at " + s.baseUrl());
    }
}
