// Stand-in for the maker's measurement library: reads the tables of stubs/schema.sql.
package luwa.marlin.qmeasurement.plugin.repository.sql;

import static tech.units.indriya.quantity.Quantities.getQuantity;
import static tech.units.indriya.unit.Units.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.measure.MetricPrefix;

import luwa.marlin.qmeasurement.domain.abflussmessung.Abflussmessung;
import luwa.marlin.qmeasurement.domain.abflussmessung.AbflussmessungErgebnisse;
import luwa.marlin.qmeasurement.domain.abflussmessung.schlufcssellisten.Prufcfstatus;
import luwa.marlin.qmeasurement.domain.abflussmessung.schlufcssellisten.Qualitue4t;
import luwa.marlin.qmeasurement.domain.messstelle.MessstellenVerweis;
import luwa.marlin.qmeasurement.domain.protokoll.Erfassungsprotokoll;
import luwa.marlin.qmeasurement.domain.protokoll.schlufcssellisten.Messart;
import luwa.marlin.qmeasurement.domain.repository.AbflussmessungsRepository;
import luwa.marlin.qmeasurement.domain.units.Units;

public class SQLAbflussmessungsRepository implements AbflussmessungsRepository {

    private final Connection connection;

    public SQLAbflussmessungsRepository(Connection connection) {
        this.connection = connection;
    }

    @Override
    public List<Abflussmessung> abflussmessungenFürMessstelle(MessstellenVerweis messstelle) throws SQLException {
        List<Abflussmessung> abflussmessungen = new ArrayList<>();
        try (PreparedStatement query = connection.prepareStatement("select * from abflussmessung where messstellen_nr=? order by zeit, id")) {
            query.setLong(1, messstelle.messstellenNummer());
            try (ResultSet rs = query.executeQuery()) {
                while (rs.next()) {
                    ZonedDateTime zeit = rs.getObject("zeit", LocalDateTime.class).atZone(ZoneOffset.UTC);
                    var nullMeter = getQuantity(0, METRE);
                    var nullZentimeter = getQuantity(0, MetricPrefix.CENTI(METRE));
                    var nullGeschwindigkeit = getQuantity(0, METRE_PER_SECOND);
                    // A measurement without q is not finished and has no results yet.
                    Optional<AbflussmessungErgebnisse> ergebnisse = Optional.empty();
                    double q = rs.getDouble("q");
                    if (!rs.wasNull()) {
                        ergebnisse = Optional.of(new AbflussmessungErgebnisse(getQuantity(q, Units.CUBIC_METRE_PER_SECOND),
                                getQuantity(rs.getDouble("a"), SQUARE_METRE), getQuantity(rs.getDouble("v_m"), METRE_PER_SECOND),
                                nullGeschwindigkeit, nullGeschwindigkeit, getQuantity(rs.getDouble("breite"), METRE),
                                getQuantity(rs.getDouble("w"), MetricPrefix.CENTI(METRE)), nullZentimeter, nullZentimeter, Optional.empty(),
                                nullMeter, nullMeter, nullMeter, getQuantity(0, Units.METRE_POW_8_DIV_3), "", "", "", true, zeit,
                                Optional.empty(), Optional.empty()));
                    }
                    abflussmessungen.add(new Abflussmessung(Optional.of(rs.getLong("id")), messstelle, zeit, getQuantity(0, Units.DEGREE_ANGLE),
                            Prufcfstatus.valueOf(rs.getString("pruefstatus")), Qualitue4t.bewertungNochNichtVergeben, Messart.vielpunktmessung,
                            Collections.emptyList(), Optional.empty(), zeit, nullMeter, false, Optional.empty(), Optional.empty(),
                            rs.getString("bemerkung"), ergebnisse));
                }
            }
        }
        return abflussmessungen;
    }

    @Override
    public List<Erfassungsprotokoll> erfassungsprotokolleFürAbflussmessungen(List<Long> abflussmessungsIds) throws SQLException {
        List<Erfassungsprotokoll> erfassungsprotokolle = new ArrayList<>();
        if (abflussmessungsIds.isEmpty()) {
            return erfassungsprotokolle;
        }
        String parameter = String.join(",", Collections.nCopies(abflussmessungsIds.size(), "?"));
        try (PreparedStatement query = connection.prepareStatement("select * from erfassungsprotokoll where abflussmessungs_id in (" + parameter + ")")) {
            for (int i = 0; i < abflussmessungsIds.size(); i++) {
                query.setLong(i + 1, abflussmessungsIds.get(i));
            }
            try (ResultSet rs = query.executeQuery()) {
                while (rs.next()) {
                    erfassungsprotokolle.add(new Erfassungsprotokoll(rs.getLong("id"), Optional.of(rs.getLong("abflussmessungs_id"))));
                }
            }
        }
        return erfassungsprotokolle;
    }
}
