// Stands in for the app's content and effect server: the categories JSON (read from
// stubs/server/categories.json, relative to the working dir, so run from the project root),
// solid placeholder PNGs for any *.png (a square; a frame rN.png in the frames folder is a square
// ring with a clear middle, an effect mask mN.png a disc on clear), multi.zip and Stickers.zip
// built in memory, and the effect
// API (upload?effect=ID with a PNG body gives {"id":N}; result?id=N gives {"url":..} once ready).
// Start: java -cp target/classes server.ContentServer
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ContentServer {
    public static final int PORT = 8765;
    /**
     * Parallel to COUNTS: Stickers.zip holds COUNTS[i] entries named after STICKERS[i], from emoji
     * (1).png to emoji (72).png and so on, 631 in all.
     */
    static final String[] STICKERS = {"emoji", "love", "emotion", "food", "flower", "extra", "hand", "comic", "pop", "flag"};
    static final int[] COUNTS = {72, 67, 111, 82, 39, 75, 17, 28, 63, 77};
    /**
     * Rendered results keyed outN.png; pool tasks write while handler threads read, hence a
     * concurrent map, and entries are never removed.
     */
    static final Map<String, byte[]> results = new ConcurrentHashMap<>();
    /**
     * incrementAndGet makes the first id 1, and concurrent uploads never share one.
     */
    static final AtomicLong lastId = new AtomicLong();
    /**
     * Runs both HTTP exchanges and rendering; daemon threads, so pool threads alone never keep the
     * JVM alive.
     */
    static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });

    public static void main(String[] args) {
        start();
    }

    /** The running server is kept in the system properties, so Robolectric's class loaders share it. */
    public static synchronized void start() {
        if (System.getProperties().get(ContentServer.class.getName()) != null) return;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", ContentServer::handle);
            server.setExecutor(pool);
            server.start();
            // Recorded only once started, so after a BindException nothing is stored and a later
            // call tries binding again.
            System.getProperties().put(ContentServer.class.getName(), server);
        } catch (BindException e) {
            // the port is served already, e.g. by the start command
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * stop(0) closes at once without waiting for open exchanges; the property is removed so a
     * later start binds anew.
     */
    public static synchronized void stop() {
        ((HttpServer) System.getProperties().remove(ContentServer.class.getName())).stop(0);
    }

    /**
     * Dispatch order matters: stored results are checked before the generic .png branch, so
     * outN.png is served instead of a placeholder; unmatched names get 404.
     */
    static void handle(HttpExchange x) throws IOException {
        String p = x.getRequestURI().getPath();
        String q = x.getRequestURI().getQuery();
        // Only the last segment is matched, so /a/upload and /upload are the same request.
        String name = p.substring(p.lastIndexOf('/') + 1);
        byte[] body;
        if (name.endsWith(".json")) {
            // Every .json name gives this one file, reread on each request, relative to the
            // working directory.
            body = Files.readAllBytes(Paths.get("stubs/server/categories.json"));
        } else if (name.equals("upload")) {
            BufferedImage in = ImageIO.read(x.getRequestBody());
            long effect = Long.parseLong(param(q, "effect"));
            long id = lastId.incrementAndGet();
            // Rendering runs on the pool, so the id reply goes out at once and clients poll
            // result. Example: the first upload with effect=6 gets id 1, renders 6 % 4 = 2, the
            // channel swap, stored as out1.png.
            pool.execute(() -> results.put("out" + id + ".png", png(render(in, effect))));
            body = ("{\"id\":" + id + "}").getBytes();
        } else if (name.equals("result")) {
            String out = "out" + param(q, "id") + ".png";
            body = (results.containsKey(out) ? "{\"url\":\"http://127.0.0.1:" + PORT + p.replace("result", out) + "\"}" : "{}").getBytes();
        } else if (name.endsWith(".zip")) {
            List<String> names = new ArrayList<>();
            // The name checks sit in the loop conditions: multi.zip gets m1/b1 to m46/b46, 92
            // entries, and any other .zip an empty archive.
            for (int n = 1; n <= 46 && name.equals("multi.zip"); n++) {
                names.add("m" + n + ".png");
                names.add("b" + n + ".png");
            }
            for (int i = 0; i < STICKERS.length && name.equals("Stickers.zip"); i++) {
                for (int n = 1; n <= COUNTS[i]; n++) names.add(STICKERS[i] + " (" + n + ").png");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            for (String s : names) {
                zip.putNextEntry(new ZipEntry(s));
                // Bare entry names: mN.png entries become discs, the rest squares; none is a ring,
                // lacking frames/.
                zip.write(solid(s));
            }
            // Closing writes the zip directory, needed before the bytes are taken.
            zip.close();
            body = bytes.toByteArray();
        } else if (results.containsKey(name)) {
            body = results.get(name);
        } else if (name.endsWith(".png")) {
            // The full path is passed so solid() can spot the frames/ folder.
            body = solid(p);
        } else {
            x.sendResponseHeaders(404, -1);
            x.close();
            return;
        }
        // with this type the JVM's URL.getContent (BitmapLoader) gives a stream, as Android's does
        x.getResponseHeaders().set("Content-Type", "application/octet-stream");
        x.sendResponseHeaders(200, body.length);
        OutputStream os = x.getResponseBody();
        os.write(body);
        os.close();
    }

    /**
     * Value of the first pair beginning key=, else null; for id=7&x=1 and key id this is 7, and
     * idx=5 never matches id.
     */
    static String param(String query, String key) {
        for (String kv : query.split("&")) {
            if (kv.startsWith(key + "=")) return kv.substring(key.length() + 1);
        }
        return null;
    }

    /**
     * A 64x64 picture of one colour taken from the file name's hash: a square, or an 8-px square
     * ring with a clear middle for a frame (rN.png under frames/), or a disc on clear for a mask (mN.png).
     */
    static byte[] solid(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        // A ring needs frames/ and a name like r12.png; a disc only a name like m12.png, so zip
        // entries qualify.
        boolean ring = path.contains("frames/") && name.matches("r\\d+\\.png"), disc = name.matches("m\\d+\\.png");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // Doubled offsets from the centre, 31.5, kept integral: odd values from -63 to 63.
                int dx = 2 * x - 63, dy = 2 * y - 63;
                // Ring: clear where both offsets are under 48, pixels 8 to 55, leaving an 8-px
                // border. Disc: clear beyond 32 px, so only corners clear; pixel 0,0 gives 7938 >
                // 4096.
                boolean clear = ring ? Math.max(Math.abs(dx), Math.abs(dy)) < 48 : disc && dx * dx + dy * dy > 64 * 64;
                // Forcing the top byte makes it opaque; the hash's low 24 bits give the colour,
                // the same for the same name.
                img.setRGB(x, y, clear ? 0 : name.hashCode() | 0xFF000000);
            }
        }
        return png(img);
    }

    /** The effect: per pixel, by effect id mod 4: invert, grey, channel swap or sepia. */
    static BufferedImage render(BufferedImage in, long effect) {
        // No alpha channel, so upload transparency is dropped.
        BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < in.getHeight(); y++) {
            for (int x = 0; x < in.getWidth(); x++) {
                // Integer luma, weights 3:6:1 over ten; for 200,100,50 it is (600 + 600 + 50) / 10
                // = 125.
                int c = in.getRGB(x, y), r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255, l = (r * 3 + g * 6 + b) / 10;
                // All four are built per pixel: for 200,100,50, invert 55,155,205 (no borrow
                // between channels), grey 125s, swap 100,50,200, sepia 165,145,125, capped at 255.
                int[] v = {0xFFFFFF - (c & 0xFFFFFF), l * 0x10101, g << 16 | b << 8 | r,
                        Math.min(255, l + 40) << 16 | Math.min(255, l + 20) << 8 | l};
                // effect mod 4 picks: 0 invert, 1 grey, 2 swap, 3 sepia.
                out.setRGB(x, y, v[(int) (effect % 4)]);
            }
        }
        return out;
    }

    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bytes);
            return bytes.toByteArray();
        } catch (IOException e) {
            // Rethrown unchecked so solid, the zip loop and the pool task need no handling.
            throw new RuntimeException(e);
        }
    }
}
