// Stand-in for the offer wall server, an outside ad service that can't be had here. It listens on 127.0.0.1
// and answers the offer URL, /offers/ followed by the device's ANDROID_ID, with the offers JSON it is given,
// and any other path with that image from stubs/offerwall/images. It keeps each path it was asked for.
package offerwall;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OfferWall {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public OfferWall(int port, String offers) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            File image = new File("stubs/offerwall/images", path);
            byte[] body = path.startsWith("/offers/") ? offers.getBytes(StandardCharsets.UTF_8)
                    : image.isFile() ? Files.readAllBytes(image.toPath()) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
