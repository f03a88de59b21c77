/*
 * Stand-in for the remote trending-status catalogue server that ApiService talks to
 * (POST categorylist/50/0, categoryimglist/100/0, downloadimg/). A small HTTP server on the
 * loopback address that serves the categories and images of a data folder: catalogue.json
 * ({"categories":[{"id","name","image","items":[{"id","img","count"}]}]}) and the image files
 * it names, under GET images/<file>. downloadimg raises an image's count by one.
 * Run: java ... com.example.whatsdelete.api.TrendingServer <data folder> <port>
 */
package com.example.whatsdelete.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class TrendingServer implements Closeable {
    private final File dataDir;
    private final JsonArray categories;
    private final ServerSocket serverSocket;

    public TrendingServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        String json = new String(Files.readAllBytes(new File(dataDir, "catalogue.json").toPath()), StandardCharsets.UTF_8);
        categories = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("categories");
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::acceptLoop, "trending-server");
        thread.setDaemon(true);
        thread.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/";
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                new Thread(() -> handle(socket), "trending-request").start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void handle(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] requestLine = readLine(in).split(" ");
            int length = 0;
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            byte[] body = in.readNBytes(length);
            String path = requestLine[1];
            OutputStream out = s.getOutputStream();
            if (requestLine[0].equals("GET") && path.startsWith("/images/")) {
                File image = new File(dataDir, path.substring(8));
                if (image.isFile() && image.getParentFile().equals(dataDir)) {
                    respond(out, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(image.toPath()));
                } else {
                    respond(out, 404, "text/plain", new byte[0]);
                }
                return;
            }
            JsonObject request = length > 0 ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
            JsonArray data;
            if (path.equals("/categorylist/50/0")) {
                data = categoryList();
            } else if (path.equals("/categoryimglist/100/0")) {
                data = items(request.get("category_id").getAsString());
            } else if (path.equals("/downloadimg/")) {
                data = download(request.get("img").getAsString());
            } else {
                respond(out, 404, "text/plain", new byte[0]);
                return;
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            respond(out, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException ignored) {
            // the connection is dropped; the client sees a failed call
        }
    }

    private JsonArray categoryList() {
        JsonArray list = new JsonArray();
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("id", category.get("id").getAsString());
            entry.addProperty("name", category.get("name").getAsString());
            entry.addProperty("image", getBaseUrl() + "images/" + category.get("image").getAsString());
            list.add(entry);
        }
        return list;
    }

    private synchronized JsonArray items(String categoryId) {
        JsonArray list = new JsonArray();
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("id").getAsString().equals(categoryId)) {
                for (JsonElement item : category.getAsJsonArray("items")) {
                    list.add(itemJson(item.getAsJsonObject()));
                }
            }
        }
        return list;
    }

    private synchronized JsonArray download(String imageUrl) {
        JsonArray list = new JsonArray();
        for (JsonElement element : categories) {
            for (JsonElement entry : element.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = entry.getAsJsonObject();
                if (imageUrl.equals(getBaseUrl() + "images/" + item.get("img").getAsString())) {
                    item.addProperty("count", String.valueOf(item.get("count").getAsInt() + 1));
                    list.add(itemJson(item));
                }
            }
        }
        return list;
    }

    private JsonObject itemJson(JsonObject item) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", item.get("id").getAsString());
        entry.addProperty("img", getBaseUrl() + "images/" + item.get("img").getAsString());
        entry.addProperty("count", item.get("count").getAsString());
        return entry;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.UTF_8.name());
    }

    private static void respond(OutputStream out, int code, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        TrendingServer server = new TrendingServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Trending catalogue at " + server.getBaseUrl());
        Thread.currentThread().join();
    }
}
