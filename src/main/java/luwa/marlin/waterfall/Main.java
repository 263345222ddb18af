/*
 * Starts the service. It opens one JDBC connection from the URL in the first argument and serves
 * AbflusskurvendatenHandler under /abflusskurvendaten/ on the port named by the second argument. A
 * backlog of 0 selects the system default.
 */
package luwa.marlin.waterfall;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.sql.DriverManager;

import luwa.marlin.waterfall.http.handler.AbflusskurvendatenHandler;
import luwa.marlin.waterfall.repository.sql.SqlAbflussmessungenRepository;

public class Main {

    public static void main(String[] args) throws Exception {
        SqlAbflussmessungenRepository repository = new SqlAbflussmessungenRepository(DriverManager.getConnection(args[0]));
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[1])), 0);
        server.createContext("/abflusskurvendaten/", new AbflusskurvendatenHandler(repository));
        server.start();
    }
}
