package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's catalogue REST API, which can't be had here. Listens on 127.0.0.1 only.
 * GET api/v1/NAME answers the JSON array in the data file NAME.json (stubs/data holds one per
 * table); POST api/v1/countNAME stores the posted counter, prints it and answers with it.
 * Run: java -cp target/classes stubserver.CatalogueServer [port] [data folder]
 */
public class CatalogueServer {

    private static final String PREFIX = "/api/v1/";

    private final HttpServer server;
    private final Path dataDir;
    private final List<String> counters = new CopyOnWriteArrayList<>();

    public CatalogueServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, this::handle);
    }

    /** Starts serving and returns the port, which is chosen freely when 0 was given. */
    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The counters received so far, each as "countNAME BODY". */
    public List<String> counters() {
        return counters;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
        String method = exchange.getRequestMethod();
        int status = 200;
        byte[] answer;
        if (method.equals("POST") && name.matches("count[a-z]+")) {
            answer = exchange.getRequestBody().readAllBytes();
            String counter = name + " " + new String(answer, StandardCharsets.UTF_8);
            counters.add(counter);
            System.out.println("Counter received: " + counter);
        } else if (method.equals("GET") && name.matches("[a-z]+") && Files.isRegularFile(dataDir.resolve(name + ".json"))) {
            answer = Files.readAllBytes(dataDir.resolve(name + ".json"));
        } else {
            status = 404;
            answer = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        new CatalogueServer(port, data).start();
        System.out.println("Catalogue stand-in on http://127.0.0.1:" + port + "/ serving " + data.toAbsolutePath());
    }
}
