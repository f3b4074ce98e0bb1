/*
 * Stand-in for two servers that no machine here reaches (JDK only): the USGS FDSN event service
 * (https://earthquake.usgs.gov/fdsnws/event/1/query.geojson, on 127.0.0.1:443) and the app's
 * quake-api server (http://quake-api.example:53535, on 127.0.0.1). Both answer from the catalogue
 * file beside this one. The hosts file beside it points the names at this machine.
 * Run: java QuakeServer.java stubs/server/catalogue.csv KEYSTORE.p12
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class QuakeServer {
    private static final Pattern TIME = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:T(\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?");
    private static final List<String> TYPES = List.of("Z", "N", "E", "wA", "wD");
    private static final Color[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.ORANGE, Color.MAGENTA};

    record Quake(String id, long time, double lat, double lon, double depth, double mag, String place) {
    }

    record Answer(int status, String type, byte[] body) {
        static Answer json(String json) {
            return new Answer(200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    static class Fail extends Exception {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Handler {
        Answer answer(Map<String, String> params) throws Exception;
    }

    public static void main(String[] args) throws Exception {
        start(Path.of(args[0]), args[1]);
    }

    public static void start(Path catalogue, String keyStore) throws Exception {
        long today = LocalDate.now(ZoneOffset.UTC).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
        List<Quake> quakes = new ArrayList<>();
        for (String line : Files.readAllLines(catalogue)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split(",");
            // Each quake happened at 08:00 UTC, the given whole days before today.
            long time = today - Long.parseLong(f[1]) * 86_400_000L + 8 * 3_600_000L;
            quakes.add(new Quake(f[0], time, Double.parseDouble(f[2]), Double.parseDouble(f[3]),
                    Double.parseDouble(f[4]), Double.parseDouble(f[5]), f[6]));
        }

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer fdsn = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        fdsn.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // Only the GeoJSON query path answers here; the USGS service also has other endpoints,
        // such as count and version, and a format parameter.
        fdsn.createContext("/fdsnws/event/1/query.geojson", exchange -> serve(exchange, params -> query(quakes, params)));
        fdsn.start();

        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 53535), 0);
        for (String path : List.of("getParameters", "getPictureBound", "getBarVaule", "getPicture", "getBallPicture")) {
            api.createContext("/" + path, exchange -> serve(exchange, params -> quakeApi(path, find(quakes, params.get("id")), params)));
        }
        api.start();
    }

    private static void serve(HttpExchange exchange, Handler handler) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        Answer answer;
        try {
            answer = handler.answer(params);
        } catch (Fail e) {
            answer = new Answer(e.status, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            answer = new Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type());
        exchange.sendResponseHeaders(answer.status(), answer.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body());
        }
    }

    /** The FDSN event query: the catalogue's quakes that match, newest first, as GeoJSON. */
    private static Answer query(List<Quake> quakes, Map<String, String> p) throws Fail {
        // With no starttime the search has no lower bound here, whereas the USGS service defaults
        // to thirty days before now.
        long start = time(p, "starttime", Long.MIN_VALUE);
        long end = time(p, "endtime", Long.MAX_VALUE);
        double minLat = number(p, "minlatitude", -90), maxLat = number(p, "maxlatitude", 90);
        double minLon = number(p, "minlongitude", -180), maxLon = number(p, "maxlongitude", 180);
        double minMag = number(p, "minmagnitude", -10);
        // Each feature carries only mag, time, place and title, where USGS features have many more
        // properties, such as url and detail; parameters such as limit and orderby are ignored
        // here.
        String features = quakes.stream()
                .filter(q -> q.time() >= start && q.time() <= end && q.lat() >= minLat && q.lat() <= maxLat
                        && q.lon() >= minLon && q.lon() <= maxLon && q.mag() >= minMag)
                .sorted(Comparator.comparingLong(Quake::time).reversed())
                .map(q -> String.format("{\"type\":\"Feature\",\"id\":\"%s\",\"properties\":{\"mag\":%s,\"time\":%d,"
                                + "\"place\":\"%s\",\"title\":\"M %s - %s\"},\"geometry\":{\"type\":\"Point\",\"coordinates\":[%s,%s,%s]}}",
                        q.id(), q.mag(), q.time(), q.place(), q.mag(), q.place(), q.lon(), q.lat(), q.depth()))
                .collect(Collectors.joining(","));
        // The USGS collection also holds a metadata object with the count and generation time;
        // none is sent here.
        return Answer.json("{\"type\":\"FeatureCollection\",\"features\":[" + features + "]}");
    }

    private static long time(Map<String, String> p, String name, long absent) throws Fail {
        String value = p.get(name);
        if (value == null) return absent;
        // Only a date or a date-time with no zone or fractional seconds matches here, giving 400
        // otherwise; the USGS service also accepts a time zone.
        Matcher m = TIME.matcher(value);
        try {
            if (m.matches()) {
                return LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                        m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                        m.group(6) == null ? 0 : Integer.parseInt(m.group(6))).toInstant(ZoneOffset.UTC).toEpochMilli();
            }
        } catch (RuntimeException ignored) {
            // An impossible date falls through to the error below.
        }
        throw new Fail(400, "Bad " + name + " value \"" + value + "\".");
    }

    private static double number(Map<String, String> p, String name, double absent) throws Fail {
        String value = p.get(name);
        try {
            return value == null ? absent : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new Fail(400, "Bad " + name + " value \"" + value + "\".");
        }
    }

    private static Quake find(List<Quake> quakes, String id) throws Fail {
        return quakes.stream().filter(q -> q.id().equals(id)).findFirst()
                .orElseThrow(() -> new Fail(404, "No event with id " + id));
    }

    /** The quake-api answers; every value comes from the quake's own data. */
    private static Answer quakeApi(String path, Quake q, Map<String, String> p) throws Exception {
        switch (path) {
            case "getParameters":
                return Answer.json("[" + round(q.mag() * 1.5) + "," + round(q.depth() / 10) + "," + round(Math.abs(q.lat() - q.lon()) / 10) + "]");
            case "getPictureBound":
                double r = q.mag() / 4;
                return Answer.json(String.format("{\"min_lat\":%s,\"max_lat\":%s,\"min_lon\":%s,\"max_lon\":%s}",
                        round(q.lat() - r), round(q.lat() + r), round(q.lon() - r), round(q.lon() + r)));
            case "getBarVaule":
                StringBuilder json = new StringBuilder("{");
                for (int k = 0; k < TYPES.size(); k++) {
                    json.append(String.format("\"S%s\":%s,\"L%s\":%s,", TYPES.get(k), round(q.mag() * (k + 1) / 10),
                            TYPES.get(k), round(q.depth() * (k + 1) / 10 + q.mag())));
                }
                return Answer.json(json.substring(0, json.length() - 1) + "}");
            case "getPicture":
                // A quake's pictures are made a day after it.
                if (q.time() > System.currentTimeMillis() - 86_400_000L) throw new Fail(404, "No picture yet for " + q.id());
                int type = TYPES.indexOf(p.get("type"));
                if (type < 0) throw new Fail(400, "Bad type value \"" + p.get("type") + "\".");
                return png((int) (q.mag() * 10), COLORS[type]);
            default:
                return png((int) (q.depth() + 20), Color.GRAY);
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static Answer png(int size, Color color) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Answer(200, "image/png", out.toByteArray());
    }
}
