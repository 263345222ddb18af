/*
 * Supplies the shared in-memory test database and checks how SqlAbflussmessungenRepository reads
 * it. Station 9800000 is read from the BIBER table and converted into measurements. Station 4711
 * comes from the measurement table, paired with its protocols. The other tests call datenbank to
 * get the same rows.
 */
package luwa.marlin.waterfall.repository.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import luwa.marlin.qmeasurement.domain.abflussmessung.Abflussmessung;
import luwa.marlin.qmeasurement.domain.abflussmessung.schlufcssellisten.Prufcfstatus;
import luwa.marlin.qmeasurement.domain.protokoll.Erfassungsprotokoll;

public class SqlAbflussmessungenRepositoryTest {

    // Training gauge 9800000, the stations beside its range, and station 4711, on H2.
    public static Connection datenbank() throws Exception {
        // An unnamed H2 in-memory database is private to its connection, so each call starts from
        // fresh rows. The escaped semicolon lets INIT run both schema scripts at connect time in
        // PostgreSQL mode.
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:;MODE=PostgreSQL;INIT=RUNSCRIPT FROM 'src/main/resources/schema.sql'\\;RUNSCRIPT FROM 'stubs/schema.sql'");
        // BIBER gets two full rows for 9800000 in reverse time order, a verworfen row and rows for
        // 9899999, 9799999 and 9900000. Station 4711 gets two measurements, the second without q.
        // Protocol 7 points to measurement 1 and protocol 8 to id 99, which has no measurement.
        connection.createStatement().execute("""
                insert into pegeldaten_messungen_biber values
                  (9800000, '2020-01-02 10:00:00', 150, 2.5, 10, 0.25, 8, 'bestätigt', 'QProg', 'gut'),
                  (9800000, '2020-01-01 10:00:00', 120, 1.5, null, null, null, 'unbestätigt', null, null);
                insert into pegeldaten_messungen_biber (messtellen_nr, status) values
                  (9800000, 'verworfen'), (9899999, 'bestätigt'), (9799999, 'bestätigt'), (9900000, 'bestätigt');
                insert into abflussmessung values
                  (1, 4711, '2021-05-01 08:00:00', 'geprüft', 'fertig', 130, 3.5, 12, 0.3, 9),
                  (2, 4711, '2021-05-02 08:00:00', 'ungeprüft', null, 140, null, null, null, null);
                insert into erfassungsprotokoll values (7, 1), (8, 99);
                """);
        return connection;
    }

    @Test
    void schulungspegelWerdenAusBIBERKonvertiert() throws Exception {
        var repository = new SqlAbflussmessungenRepository(datenbank());

        var messungen = repository.abflussmessungen(9_800_000);
        // Rows come back in time order, so unbestätigt on 01-01 maps to ungeprüft and bestätigt on
        // 01-02 to geprüft, and the verworfen row is left out.
        assertEquals(List.of(Prufcfstatus.ungeprüft, Prufcfstatus.geprüft), messungen.stream().map(Abflussmessung::prüfstatus).toList());
        assertEquals(Optional.empty(), messungen.get(0).id());
        // A BIBER row has no id, and a missing area becomes 0 rather than empty results.
        assertEquals(0, messungen.get(0).ergebnisse().get().A().getValue().intValue());
        // 9899999 is read like 9800000, while 9799999 and 9900000 give empty lists, which marks
        // the range bounds in these tests.
        assertEquals(1, repository.abflussmessungen(9_899_999).size());
        assertEquals(List.of(), repository.abflussmessungen(9_799_999));
        assertEquals(List.of(), repository.abflussmessungen(9_900_000));
        // Measurements built from BIBER rows carry no protocol.
        assertEquals(Optional.empty(), repository.abflussmessungenMitErfassungsprotokollen(9_800_000).get(1).erfassungsprotokoll());
    }

    @Test
    void andereMessstellenKommenMitErfassungsprotokollAusDerBibliothek() throws Exception {
        Connection connection = datenbank();
        var repository = new SqlAbflussmessungenRepository(connection);

        var messungen = repository.abflussmessungenMitErfassungsprotokollen(4711);
        // Measurement 1 gets protocol 7 and measurement 2 none. The direct lookup still returns
        // protocol 8 for id 99 even though no measurement 99 exists.
        assertEquals(Optional.of(new Erfassungsprotokoll(7, Optional.of(1L))), messungen.get(0).erfassungsprotokoll());
        assertEquals(Optional.empty(), messungen.get(1).erfassungsprotokoll());
        assertEquals(List.of(new Erfassungsprotokoll(8, Optional.of(99L))), repository.erfassungsprotokolleFürAbflussmessungen(List.of(2L, 99L)));

        // A second protocol for measurement 1 makes the pairing ambiguous, and the repository
        // throws IllegalStateException rather than choosing one.
        connection.createStatement().execute("insert into erfassungsprotokoll values (9, 1)");
        assertThrows(IllegalStateException.class, () -> repository.abflussmessungenMitErfassungsprotokollen(4711));
    }
}
