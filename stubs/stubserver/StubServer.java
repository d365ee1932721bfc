/*
 * Stand-in for the app's wallpaper server (http://images.example) and report server
 * (http://reports.example/user_report), which cannot be had. The app keeps its urls and reaches
 * this server as its HTTP proxy (http.proxyHost / http.proxyPort), so requests arrive in absolute
 * form and are answered by path. Every answer is computed from the data file (wallpapers.json
 * beside this file) and the request; pictures are generated JPEGs in the wallpaper's colour,
 * reports are kept in memory and uploaded files are stored in a folder.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {
    public static final int PAGE_SIZE = 72;
    private static final String IMAGE_HOST = "http://images.example";

    private static final Comparator<Wallpaper> NEWEST =
            Comparator.comparingLong((Wallpaper w) -> w.time).thenComparingInt(w -> w.id).reversed();
    private static final Comparator<Wallpaper> MOST_LIKED =
            Comparator.comparingInt((Wallpaper w) -> w.likes).reversed().thenComparing(NEWEST);

    private final Data data;
    private final File uploadDir;
    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private int uploadCount;
    private HttpServer server;
    private ExecutorService executor;

    /** The data file's shape. */
    static class Data {
        List<Wallpaper> wallpapers;
        List<Tag> hot;
        List<Tag> featured;
    }

    static class Wallpaper {
        int id;
        List<String> tags;
        String color;
        int likes;
        String date;
        transient long time;
    }

    static class Tag {
        String name;
        String icon;
    }

    public StubServer(File dataFile, File uploadDir) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = gson.fromJson(in, Data.class);
        }
        for (Wallpaper w : data.wallpapers) {
            w.time = Instant.parse(w.date).getEpochSecond();
        }
        this.uploadDir = uploadDir;
    }

    /** Listens on the loopback address at the port (0 = any free port); returns the bound port. */
    public int start(int port) throws IOException {
        uploadDir.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        return getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public File uploadDir() {
        return uploadDir;
    }

    /** Accepted reports, each as "bundle_id=..&kind=..&image_id=..". */
    public List<String> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (RuntimeException e) {
            sendStatus(exchange, 400, "failure");
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        List<String> path = new ArrayList<>();
        for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
            if (!segment.isEmpty()) {
                path.add(URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8"));
            }
        }
        String p = String.join("/", path);
        String kind = path.size() > 2 ? path.get(2) : "";
        String key = path.size() > 3 ? path.get(3) : "";
        JsonObject answer = null;
        if (p.startsWith("res/image/") && path.size() == 4 && (kind.equals("all") || kind.equals("popular"))) {
            answer = page(w -> true, kind.equals("all") ? NEWEST : MOST_LIKED, key);
        } else if (p.startsWith("res/image/search/") && path.size() == 5) {
            answer = page(w -> w.tags.stream().anyMatch(t -> t.toLowerCase().contains(key.toLowerCase())),
                    NEWEST, path.get(4));
        } else if (p.startsWith("res/image/tag/") && path.size() == 5) {
            answer = page(w -> w.tags.stream().anyMatch(t -> t.equalsIgnoreCase(key)), NEWEST, path.get(4));
        } else if (p.startsWith("res/image/color/") && path.size() == 5) {
            answer = page(w -> w.color.equalsIgnoreCase(key), NEWEST, path.get(4));
        } else if (p.equals("res/tag/hot.json")) {
            answer = status("success");
            answer.add("data", gson.toJsonTree(data.hot));
        } else if (p.equals("res/tag/appfeature")) {
            answer = status("success");
            answer.add("tags", gson.toJsonTree(data.featured));
        } else if (p.equals("res/tag/search.json")) {
            TreeSet<String> words = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            for (Wallpaper w : data.wallpapers) {
                words.addAll(w.tags);
            }
            answer = status("success");
            answer.add("data", gson.toJsonTree(words));
        } else if (p.equals("user_report")) {
            report(exchange);
            return;
        } else if (p.equals("userupload")) {
            upload(exchange);
            return;
        } else if (path.size() == 2 && path.get(1).endsWith(".jpg")
                && picture(exchange, path.get(0), path.get(1).substring(0, path.get(1).length() - 4))) {
            return;
        }
        sendJson(exchange, answer == null ? 404 : 200, answer == null ? status("failure") : answer);
    }

    /** One page (1-based) of the matching wallpapers in the given order; past the end, no images. */
    private JsonObject page(Predicate<Wallpaper> match, Comparator<Wallpaper> order, String pageText) {
        int page = Integer.parseInt(pageText);
        List<Wallpaper> found = new ArrayList<>();
        for (Wallpaper w : data.wallpapers) {
            if (match.test(w)) {
                found.add(w);
            }
        }
        found.sort(order);
        JsonArray images = new JsonArray();
        long from = (page - 1L) * PAGE_SIZE;
        for (long i = Math.max(from, 0); page >= 1 && i < found.size() && i < from + PAGE_SIZE; i++) {
            Wallpaper w = found.get((int) i);
            JsonObject image = new JsonObject();
            image.addProperty("id", w.id);
            image.addProperty("url", IMAGE_HOST + "/img/" + w.id + ".jpg");
            image.addProperty("thumb_url", IMAGE_HOST + "/thumb/" + w.id + ".jpg");
            image.addProperty("likes", w.likes);
            images.add(image);
        }
        JsonObject answer = status("success");
        answer.add("images", images);
        answer.addProperty("total", found.size());
        return answer;
    }

    private void report(HttpExchange exchange) throws IOException {
        String imageId = param(exchange, "image_id");
        if (findWallpaper(imageId) == null) {
            sendStatus(exchange, 200, "failure");
            return;
        }
        reports.add("bundle_id=" + param(exchange, "bundle_id") + "&kind=" + param(exchange, "kind")
                + "&image_id=" + imageId);
        sendStatus(exchange, 200, "success");
    }

    private static String param(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Matcher value = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(query == null ? "" : query);
        return value.find() ? URLDecoder.decode(value.group(1), "UTF-8") : null;
    }

    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (!exchange.getRequestMethod().equals("POST") || !boundary.find()) {
            sendStatus(exchange, 400, "failure");
            return;
        }
        byte[] body = readAll(exchange.getRequestBody());
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Pattern field = Pattern.compile("(?im)^content-disposition:.*[;\\s]name=\"userfile\"");
        Pattern fileName = Pattern.compile("(?i)filename=\"([^\"]*)\"");
        // The body starts with the first delimiter; a CRLF in front lets every part search the same bytes.
        byte[] bytes = new byte[body.length + 2];
        bytes[0] = '\r';
        bytes[1] = '\n';
        System.arraycopy(body, 0, bytes, 2, body.length);
        int part = indexOf(bytes, delimiter, 0);
        while (part >= 0) {
            int headersStart = part + delimiter.length + 2;
            int next = indexOf(bytes, delimiter, headersStart);
            int headersEnd = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(bytes, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (field.matcher(headers).find()) {
                Matcher name = fileName.matcher(headers);
                String stored = store(Arrays.copyOfRange(bytes, headersEnd + 4, next),
                        name.find() ? name.group(1) : "userfile");
                JsonObject answer = status("success");
                answer.addProperty("data", stored);
                sendJson(exchange, 200, answer);
                return;
            }
            part = next;
        }
        sendStatus(exchange, 400, "failure");
    }

    private synchronized String store(byte[] content, String name) throws IOException {
        String safeName = name.replaceAll("[^A-Za-z0-9._-]", "_");
        File file;
        do {
            file = new File(uploadDir, ++uploadCount + "-" + safeName);
        } while (file.exists());
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file.getName();
    }

    /** Serves img/<id>.jpg, thumb/<id>.jpg and icon/<tag>.jpg as a plain fill of the colour. */
    private boolean picture(HttpExchange exchange, String kind, String name) throws IOException {
        Wallpaper source = null;
        for (Wallpaper w : data.wallpapers) {
            // A tag's icon takes the colour of the newest wallpaper with that tag.
            boolean match = kind.equals("icon") ? w.tags.contains(name) : String.valueOf(w.id).equals(name);
            if (match && (source == null || NEWEST.compare(w, source) < 0)) {
                source = w;
            }
        }
        int width = kind.equals("img") ? 640 : kind.equals("thumb") ? 305 : 300;
        int height = kind.equals("img") ? 960 : kind.equals("thumb") ? 543 : 300;
        if (source == null || !(kind.equals("img") || kind.equals("thumb") || kind.equals("icon"))) {
            return false;
        }
        String key = source.color + "-" + width + "x" + height;
        byte[] jpeg = pictures.get(key);
        if (jpeg == null) {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(),
                    Integer.parseInt(source.color, 16));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            jpeg = out.toByteArray();
            pictures.put(key, jpeg);
        }
        send(exchange, 200, "image/jpeg", jpeg);
        return true;
    }

    private Wallpaper findWallpaper(String id) {
        for (Wallpaper w : data.wallpapers) {
            if (String.valueOf(w.id).equals(id)) {
                return w;
            }
        }
        return null;
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private void sendStatus(HttpExchange exchange, int code, String status) throws IOException {
        sendJson(exchange, code, status(status));
    }

    private void sendJson(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        send(exchange, code, "application/json; charset=utf-8",
                gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] bytes, byte[] wanted, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= bytes.length - wanted.length; i++) {
            for (int j = 0; j < wanted.length; j++) {
                if (bytes[i + j] != wanted[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Arguments: port, upload folder, optional data file (default stubs/stubserver/wallpapers.json). */
    public static void main(String[] args) throws IOException {
        File dataFile = new File(args.length > 2 ? args[2] : "stubs/stubserver/wallpapers.json");
        StubServer stub = new StubServer(dataFile, new File(args[1]));
        int port = stub.start(Integer.parseInt(args[0]));
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        System.out.println("stub server listening on " + host + ":" + port);
    }
}
