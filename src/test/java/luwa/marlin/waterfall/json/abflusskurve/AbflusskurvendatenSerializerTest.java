/*
 * Builds an Abflusskurvendaten with every field filled, partly from the test database. It
 * serializes that into a string and compares the complete JSON text, so key order, units and null
 * handling are all fixed.
 */
package luwa.marlin.waterfall.json.abflusskurve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static tech.units.indriya.quantity.Quantities.getQuantity;
import static luwa.marlin.qmeasurement.domain.units.Units.CUBIC_METRE_PER_SECOND;
import static tech.units.indriya.unit.Units.*;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.StringWriter;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import luwa.marlin.qmeasurement.domain.units.Abfluss;
import luwa.marlin.waterfall.domain.*;
import luwa.marlin.waterfall.http.handler.Abflusskurvendaten;
import luwa.marlin.waterfall.repository.sql.SqlAbflussmessungenRepository;
import luwa.marlin.waterfall.repository.sql.SqlAbflussmessungenRepositoryTest;

class AbflusskurvendatenSerializerTest {

    @Test
    void schreibtEineMessstelleAlsGanzesJsonObjekt() throws Exception {
        var repository = new SqlAbflussmessungenRepository(SqlAbflussmessungenRepositoryTest.datenbank());
        // Current measurements come from station 4711 and older ones from 9800000, both set up by
        // SqlAbflussmessungenRepositoryTest.datenbank.
        var abflusskurvendaten = new Abflusskurvendaten(4711, Optional.of(new Messstelle("Neustadt", "Lauter")), true,
                List.of(new Kurvendaten(3, "K21", List.of(new Stufctzstelle(Optional.of("P1"), getQuantity(2, METRE), getQuantity(2, CUBIC_METRE_PER_SECOND))))),
                repository.abflussmessungenMitErfassungsprotokollen(4711), repository.alteAbflussmessungenAusBIBER(9_800_000),
                List.of(new Filtergruppe("Jahr", List.of("2020"))),
                Optional.of(new Statistik(getQuantity(500, LITRE.divide(SECOND).asType(Abfluss.class)), getQuantity(2, CUBIC_METRE_PER_SECOND), getQuantity(40, CUBIC_METRE_PER_SECOND))),
                List.of(new Projekt(5, "WQ", List.of(new Gruppe(6, "G", "Bem", List.of(new Stufctzstelle(Optional.empty(), getQuantity(1.25, METRE), getQuantity(3, CUBIC_METRE_PER_SECOND))))))));

        StringWriter text = new StringWriter();
        // Closing the generator before reading text flushes its buffered output.
        try (JsonGenerator json = new JsonFactory().createGenerator(text)) {
            new AbflusskurvendatenSerializer().write(json, abflusskurvendaten);
        }

        // Each expected value follows from a unit conversion: 2 m gives w 200.0, 500 L/s gives mnq
        // 0.5 and 1.25 m gives 125.0. Only measurement 1 appears under am, although the database
        // holds two for 4711. The older rows come in time order, the verworfen row is absent, and
        // a null program is written as "". Removing the newlines leaves no whitespace between
        // tokens.
        assertEquals(("""
                {"station":{"id":4711,"location":"Neustadt","bodyOfWater":"Lauter"},"nhn":true,
                "curves":[{"id":3,"name":"K21","points":[{"w":200.0,"q":2.0}]}],
                "am":[{"id":1,"time":"2021-05-01T08:00:00Z","w":130.0,"q":3.5,"a":12.0,"v":0.3,"width":9.0,"status":"geprüft","comment":"fertig","protocol_id":7}],
                "am_old":[{"time":"2020-01-01T10:00:00Z","w":120.0,"q":1.5,"a":null,"v":null,"width":null,"status":"unbestätigt","program":"","comment":null},
                {"time":"2020-01-02T10:00:00Z","w":150.0,"q":2.5,"a":10.0,"v":0.25,"width":8.0,"status":"bestätigt","program":"QProg","comment":"gut"}],
                "filtergruppen":[{"name":"Jahr","filter":["2020"]}],
                "statistics":{"mnq":0.5,"mq":2.0,"hq5":40.0},
                "supporting_points":[{"project_id":5,"project_name":"WQ","groups":[{"group_id":6,"group_name":"G","group_comment":"Bem","points":[{"name":"","w":125.0,"q":3.0}]}]}]}
                """).replace("\n", ""), text.toString());
    }
}
