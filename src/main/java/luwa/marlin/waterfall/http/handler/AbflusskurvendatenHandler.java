/*
 * Answers requests such as /abflusskurvendaten/4711?nhn=true with JSON. It reads the station
 * number from the last path segment and loads both measurement lists from the repository. It
 * leaves every other field of Abflusskurvendaten empty and streams the result through
 * AbflusskurvendatenSerializer.
 */
package luwa.marlin.waterfall.http.handler;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

import luwa.marlin.waterfall.json.abflusskurve.AbflusskurvendatenSerializer;
import luwa.marlin.waterfall.repository.AbflussmessungenRepository;

public class AbflusskurvendatenHandler implements HttpHandler {

    private final AbflussmessungenRepository repository;

    public AbflusskurvendatenHandler(AbflussmessungenRepository repository) {
        this.repository = repository;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String pfad = exchange.getRequestURI().getPath();
            // Only the text after the last slash counts, so /abflusskurvendaten/a/4711 also gives
            // 4711. An empty or non-numeric segment throws NumberFormatException, which is
            // answered with 400.
            long messstellenNummer = Long.parseLong(pfad.substring(pfad.lastIndexOf('/') + 1));
            // nhn is true only when the whole query is exactly nhn=true. A request with no query,
            // or with nhn=true&x=1, gives false. The repository is queried here, before any header
            // is sent, so a database failure can still turn into a 500.
            Abflusskurvendaten abflusskurvendaten = new Abflusskurvendaten(messstellenNummer, Optional.empty(),
                    "nhn=true".equals(exchange.getRequestURI().getQuery()), List.of(),
                    repository.abflussmessungenMitErfassungsprotokollen(messstellenNummer),
                    repository.alteAbflussmessungenAusBIBER(messstellenNummer), List.of(), Optional.empty(), List.of());
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // A length of 0 selects a chunked body of unknown length, so the serializer can write
            // straight into the response stream.
            exchange.sendResponseHeaders(200, 0);
            try (JsonGenerator json = new JsonFactory().createGenerator(exchange.getResponseBody())) {
                new AbflusskurvendatenSerializer().write(json, abflusskurvendaten);
            }
        } catch (NumberFormatException e) {
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(400, -1);
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        }
        // Reached after success and after both error answers, so the exchange is always ended.
        exchange.close();
    }
}
