/* Stand-in for the rates server behind MyApiService (the real one can't be had here). It serves GET /currency on this
   machine from the table rates.csv beside it (id, code, name, units of each currency to one US dollar) and works out
   every currency's rate to every other one. Start it with: java stubs/rates/RatesServer.java [port] (default 8086),
   then point the app at it with the system property rates.url=http://localhost:8086/ */
package rates;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class RatesServer {
    private RatesServer() {}

    /** The body of GET /currency: every currency with its rate to each other one, as the app's BaseData. */
    public static String currencies(Path table) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(table, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split(",", 4));
        }
        StringBuilder json = new StringBuilder("{\"code\":200,\"total\":" + rows.size() + ",\"msg\":\"\",\"data\":[");
        for (int i = 0; i < rows.size(); i++) {
            String[] from = rows.get(i);
            json.append(i == 0 ? "" : ",").append("{\"name\":\"").append(from[1]).append("\",\"info\":\"").append(from[2])
                .append("\",\"id\":").append(from[0]).append(",\"rate\":{");
            for (int j = 0; j < rows.size(); j++) {
                String[] to = rows.get(j);
                // One unit of "from" is worth (units of "to" per dollar) / (units of "from" per dollar) of "to".
                BigDecimal rate = new BigDecimal(to[3].trim()).divide(new BigDecimal(from[3].trim()), new MathContext(6));
                json.append(j == 0 ? "" : ",").append("\"").append(to[0]).append("\":\"")
                    .append(rate.stripTrailingZeros().toPlainString()).append("\"");
            }
            json.append("}}");
        }
        return json.append("]}").toString();
    }

    public static HttpServer start(int port, Path table) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/currency", exchange -> {
            byte[] body = currencies(table).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        HttpServer server = start(port, Paths.get("stubs", "rates", "rates.csv"));
        System.out.println("rates stand-in on http://localhost:" + server.getAddress().getPort() + "/currency");
    }
}
