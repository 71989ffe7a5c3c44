// The stand-in for the app's PHP server at http://www.imgshare.example/ads/ (not the real one), for runs and tests here.
// Start it with `java stubs/ImgShareServer.java PORT [SEED]` and point the app's JVM at it with
// http.proxyHost=127.0.0.1 and http.proxyPort=PORT. Its data is held in memory, seeded from imgshare-seed.tsv.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class ImgShareServer {
    static final String IMG = "http://www.imgshare.example/ads/img/";
    // rows by kind, fields as in the seed file; a post's visits (6) and likes (7) change
    static final Map<String, List<String[]>> data = new HashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Path.of(args.length > 1 ? args[1] : "stubs/imgshare-seed.tsv"))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            rows(f[0]).add(Arrays.copyOfRange(f, 1, f.length));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", ImgShareServer::handle);
        server.start();
        System.out.println("ImgShareServer on 127.0.0.1:" + args[0]);
    }

    static List<String[]> rows(String kind) {
        return data.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    static String[] find(String kind, String id) {
        for (String[] r : rows(kind)) if (r[0].equals(id)) return r;
        return null;
    }

    static void handle(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        Map<String, String> q = new HashMap<>();
        for (String kv : String.valueOf(uri.getRawQuery()).split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) q.put(kv.substring(0, e), URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
        byte[] body;
        if (path.startsWith("/ads/img/") && path.endsWith(".png")) {
            body = png(path.substring(9, path.length() - 4));
        } else if (path.equals("/ads/appscat.php")) {
            List<String> cats = new ArrayList<>();
            for (String[] c : rows("cat")) cats.add(obj("id", c[0], "name", c[1], "img", IMG + c[2] + ".png"));
            body = ("{\"cat\":" + cats + "}").getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/ads/appsimgbycat.php")) {
            List<String> posts = new ArrayList<>();
            for (String[] p : rows("post")) if (p[1].equals(q.get("id"))) posts.add(0, obj("id", p[0], "tittle", p[3], "img", IMG + p[5] + ".png"));
            body = ("{\"imagepost\":" + posts + "}").getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/ads/appsimgbyid.php")) {
            body = post(q).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/ads/appsuserbyid.php")) {
            body = user(q.get("id")).getBytes(StandardCharsets.UTF_8);
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    // A post as it stands after this request: a like with heart=1, a comment with comment='TEXT', else a visit
    static String post(Map<String, String> q) {
        String[] p = find("post", q.get("id"));
        if (p == null) return "{\"imagepost\":[]}";
        String comment = q.get("comment");
        if ("1".equals(q.get("heart"))) p[7] = String.valueOf(Integer.parseInt(p[7]) + 1);
        else if (comment != null) rows("comment").add(new String[] {p[0], "0", comment.replaceAll("^'|'$", "")});
        else p[6] = String.valueOf(Integer.parseInt(p[6]) + 1);
        List<String> comments = new ArrayList<>();
        for (String[] c : rows("comment")) {
            String[] m = find("member", c[1]);
            if (c[0].equals(p[0])) comments.add(obj("comment", c[2], "nameuser", m[1], "imguser", IMG + m[4] + ".png"));
        }
        String[] m = find("member", p[2]);
        return "{\"imagepost\":[" + obj("id", p[0], "tittle", p[3], "img", IMG + p[5] + ".png", "info", p[4], "visit", p[6],
                "countlike", p[7], "countcomment", String.valueOf(comments.size()), "membre", m[1], "membreimg", IMG + m[4] + ".png",
                "membreid", m[0]) + "]" + (comments.isEmpty() ? "" : ",\"imagecomment\":" + comments) + "}";
    }

    // A member with their posts counted and their posts' visits and likes summed
    static String user(String id) {
        String[] m = find("member", id);
        if (m == null) return "{\"user\":[]}";
        int send = 0, visits = 0, likes = 0;
        for (String[] p : rows("post")) {
            if (!p[2].equals(id)) continue;
            send++;
            visits += Integer.parseInt(p[6]);
            likes += Integer.parseInt(p[7]);
        }
        return "{\"user\":[" + obj("nameuser", m[1], "countryuser", m[2], "imguser", IMG + m[4] + ".png", "generaluser", m[3],
                "senduser", "" + send, "visituser", "" + visits, "receiveuser", "" + likes) + "]}";
    }

    // A JSON object of string values, non-ASCII written as \\u escapes
    static String obj(String... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i++) {
            b.append(i == 0 ? "\"" : i % 2 == 0 ? ",\"" : ":\"");
            for (char c : kv[i].toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
        return b.append('}').toString();
    }

    // A small solid PNG whose colour comes from its name
    static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, name.hashCode() & 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
