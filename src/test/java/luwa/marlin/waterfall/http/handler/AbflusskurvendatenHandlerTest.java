/*
 * Runs the handler on a free local port against the in-memory test database and checks three
 * answers. A valid number with nhn=true gives 200 and the expected JSON, a non-numeric segment
 * gives 400, and a failing repository gives 500.
 */
package luwa.marlin.waterfall.http.handler;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.*;
import java.sql.Connection;

import org.junit.jupiter.api.Test;

import luwa.marlin.waterfall.repository.sql.SqlAbflussmessungenRepository;
import luwa.marlin.waterfall.repository.sql.SqlAbflussmessungenRepositoryTest;

class AbflusskurvendatenHandlerTest {

    @Test
    void beantwortetEineMessstelleMitIhremJson() throws Exception {
        Connection connection = SqlAbflussmessungenRepositoryTest.datenbank();
        // Port 0 lets the system pick a free port, which get reads back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/abflusskurvendaten/", new AbflusskurvendatenHandler(new SqlAbflussmessungenRepository(connection)));
        server.start();
        var antwort = get(server, "4711?nhn=true");
        assertEquals(200, antwort.statusCode());
        // The handler leaves station and statistics empty, yet the output still holds a station
        // object with Unbekannt and a statistics object of nulls.
        assertTrue(antwort.body().startsWith("{\"station\":{\"id\":4711,\"location\":\"Unbekannt\",\"bodyOfWater\":\"Unbekannt\"},\"nhn\":true,\"curves\":[],\"am\":[{\"id\":1,"));
        assertTrue(antwort.body().contains("\"statistics\":{\"mnq\":null,\"mq\":null,\"hq5\":null}"));
        assertEquals(400, get(server, "abc").statusCode());
        // Closing the connection makes the next repository call fail before any header goes out,
        // which is why this request gets 500.
        connection.close();
        assertEquals(500, get(server, "4711").statusCode());
        server.stop(0);
    }

    static HttpResponse<String> get(HttpServer server, String pfad) throws Exception {
        URI uri = URI.create("http://127.0.0.1:" + server.getAddress().getPort() + "/abflusskurvendaten/" + pfad);
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(uri).build(), HttpResponse.BodyHandlers.ofString());
    }
}
