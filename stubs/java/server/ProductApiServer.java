package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the product API (an outside web service): a small HTTP server on this machine,
 * reading its products from products.json and its key from the app/auth document's bl-token in
 * firestore.json (both on the class path, from stubs/resources).
 * GET /v1/products?key=K&barcode=B answers {"products":[the product whose barcode_number is B, or 0B
 * for a UPC-A code]}
 * or {"products":[]}; GET /v1/products?key=K&search=TEXT&page=P answers page P (1-based, 10 a
 * page) of the products whose title, brand or category holds TEXT, ignoring case. A key other
 * than the token gets 403.
 * Tests start it with start(port); run by hand, main takes the port from its argument or from the
 * app's product_api_url setting in src/main/res/values.
 */
public final class ProductApiServer {
    static final int PAGE_SIZE = 10;
    private static final Map<Integer, ProductApiServer> RUNNING = new HashMap<>();

    private final HttpServer server;
    private final int port;
    private final JsonArray products;
    private final String token;

    private ProductApiServer(int port) throws IOException {
        this.port = port;
        this.products = readResource("/products.json").getAsJsonArray("products");
        this.token = readResource("/firestore.json").getAsJsonObject("app/auth").get("bl-token").getAsString();
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/products", this::handle);
        server.start();
    }

    /** Starts the server on the port, or returns the one already running there. */
    public static synchronized ProductApiServer start(int port) {
        ProductApiServer running = RUNNING.get(port);
        if (running == null) {
            try {
                running = new ProductApiServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot start the product API server on port " + port, e);
            }
            RUNNING.put(port, running);
        }
        return running;
    }

    public void stop() {
        synchronized (ProductApiServer.class) {
            RUNNING.remove(port);
        }
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : portFromSetting(new File("src/main/res/values"));
        start(port);
        System.out.println("Product API server listening on http://localhost:" + port + "/");
    }

    /** The port of the product_api_url string in the app's values files. */
    static int portFromSetting(File valuesDir) throws IOException {
        Pattern setting = Pattern.compile("<string\\s+name=\"product_api_url\"[^>]*>([^<]+)</string>");
        File[] files = valuesDir.listFiles((dir, name) -> name.endsWith(".xml"));
        if (files != null) {
            for (File file : files) {
                Matcher matcher = setting.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                if (matcher.find()) {
                    return URI.create(matcher.group(1).trim()).getPort();
                }
            }
        }
        throw new IOException("No product_api_url string in " + valuesDir);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"/v1/products".equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, error("Not found"));
                return;
            }
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error("Method not allowed"));
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (!token.equals(query.get("key"))) {
                send(exchange, 403, error("Invalid key"));
                return;
            }
            JsonArray found = new JsonArray();
            if (query.containsKey("barcode")) {
                for (JsonElement product : products) {
                    // a 12-digit UPC-A code is the EAN-13 code with a leading 0
                    String number = text(product, "barcode_number");
                    if (query.get("barcode").equals(number) || ("0" + query.get("barcode")).equals(number)) {
                        found.add(product);
                    }
                }
            } else if (query.containsKey("search")) {
                int page;
                try {
                    page = Integer.parseInt(query.getOrDefault("page", "1"));
                } catch (NumberFormatException e) {
                    page = 0;
                }
                if (page < 1) {
                    send(exchange, 400, error("page must be a number from 1"));
                    return;
                }
                String search = query.get("search").toLowerCase(Locale.ROOT);
                int index = 0;
                for (JsonElement product : products) {
                    if (text(product, "title").contains(search) || text(product, "brand").contains(search)
                            || text(product, "category").contains(search)) {
                        if (index >= (page - 1) * PAGE_SIZE && index < page * PAGE_SIZE) {
                            found.add(product);
                        }
                        index++;
                    }
                }
            } else {
                send(exchange, 400, error("barcode or search is required"));
                return;
            }
            JsonObject answer = new JsonObject();
            answer.add("products", found);
            send(exchange, 200, answer);
        } finally {
            exchange.close();
        }
    }

    /** A product's string field; barcode_number as stored, the others in lower case. */
    private static String text(JsonElement product, String field) {
        JsonElement value = product.getAsJsonObject().get(field);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return "barcode_number".equals(field) ? value.getAsString() : value.getAsString().toLowerCase(Locale.ROOT);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject readResource(String name) throws IOException {
        try (InputStream in = ProductApiServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException(name + " is not on the class path");
            }
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
    }
}
