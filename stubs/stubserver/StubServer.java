/*
 * Stand-in for the app's catalogue server and review server, which can't be had here: a plain JDK
 * HTTP server. It serves the two catalogue calls of ColoringApi, computed from a folder of sample
 * pictures (one folder "<id>_<Name>" per category, "<n>_<name>.svg" pictures with a PNG thumbnail
 * of the same name, "-paid" marking a locked one; a category without pictures has no list), the
 * files themselves, and the multipart review
 * POST "app_review", whose fields it keeps.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public final List<Map<String, String>> reviews = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final File catalog;

    /** Serves the catalogue folder on the loopback port given (0 picks a free one). */
    public StubServer(File catalog, int port) throws IOException {
        this.catalog = catalog;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL the app's calls are relative to, for the "api.base_url" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher category = Pattern.compile("/ColoringOnPicAndroidApplications/(\\d+)/1").matcher(path);
        try {
            if (path.equals("/ColoringOnPic/1")) {
                send(exchange, 200, "application/json", categories().getBytes(StandardCharsets.UTF_8));
            } else if (category.matches()) {
                send(exchange, 200, "application/json", pictures(Integer.parseInt(category.group(1))).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/app_review") && exchange.getRequestMethod().equals("POST")) {
                review(exchange);
            } else if (path.startsWith("/files/") && new File(catalog, path.substring(7)).isFile()) {
                File file = new File(catalog, path.substring(7));
                send(exchange, 200, file.getName().endsWith(".svg") ? "image/svg+xml" : "image/png", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private File[] folders() {
        File[] folders = catalog.listFiles(File::isDirectory);
        Arrays.sort(folders);
        return folders;
    }

    private File[] svgs(File folder) {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".svg"));
        Arrays.sort(files);
        return files;
    }

    private String fileUrl(File folder, String name) {
        return baseUrl() + "files/" + folder.getName() + "/" + name;
    }

    private String categories() {
        List<String> items = new ArrayList<>();
        for (File folder : folders()) {
            String[] idName = folder.getName().split("_", 2);
            File[] svgs = svgs(folder);
            String cover = svgs.length > 0 ? fileUrl(folder, svgs[0].getName().replace(".svg", ".png")) : "";
            items.add("{\"id\":" + idName[0] + ",\"name\":\"" + idName[1].replace('_', ' ') + "\",\"count\":" + svgs.length
                    + ",\"coloring_image\":\"" + cover + "\"}");
        }
        return "{\"data\":[" + String.join(",", items) + "]}";
    }

    private String pictures(int id) {
        List<String> items = new ArrayList<>();
        for (File folder : folders()) {
            if (!folder.getName().startsWith(id + "_")) {
                continue;
            }
            File[] svgs = svgs(folder);
            for (int i = 0; i < svgs.length; i++) {
                String svg = fileUrl(folder, svgs[i].getName());
                String thumb = svg.replace(".svg", ".png");
                items.add("{\"position\":\"" + (i + 1) + "\",\"app_id\":\"" + id + "\",\"by_color\":\"" + svg + "\",\"by_number\":\"" + svg
                        + "\",\"thumb_color\":\"" + thumb + "\",\"thumb_number\":\"" + thumb + "\",\"paid\":\""
                        + (svgs[i].getName().endsWith("-paid.svg") ? 1 : 0) + "\"}");
            }
        }
        return items.isEmpty() ? "{\"data\":null}" : "{\"data\":[" + String.join(",", items) + "]}";
    }

    /** Keeps the text parts of a multipart review; a review without text is refused. */
    private void review(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new LinkedHashMap<>();
        if (type != null && type.contains("boundary=")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split(Pattern.quote(boundary))) {
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                int start = part.indexOf("\r\n\r\n");
                if (name.find() && start >= 0 && !part.substring(0, start).contains("filename=")) {
                    fields.put(name.group(1), part.substring(start + 4).replaceAll("\r\n$", ""));
                }
            }
        }
        if (fields.getOrDefault("review", "").trim().isEmpty() || fields.getOrDefault("package_name", "").isEmpty()) {
            send(exchange, 400, "application/json", "{\"ResponseCode\":0,\"ResponseMessage\":\"Review is missing\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        reviews.add(fields);
        send(exchange, 200, "application/json", "{\"ResponseCode\":1,\"ResponseMessage\":\"Thank you for your feedback\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server on its own: args are the catalogue folder and the port. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(new File(args.length > 0 ? args[0] : "stubs/catalog"), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Stub server at " + server.baseUrl());
    }
}
