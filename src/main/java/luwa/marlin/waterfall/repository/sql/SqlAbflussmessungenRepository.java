/*
 * Reads discharge measurements for one gauging station over a JDBC connection. Station numbers
 * from 9,800,000 to 9,899,999 are read from the BIBER view and mapped into the Abflussmessung
 * type. All other numbers are passed to SQLAbflussmessungsRepository, which uses the same
 * connection. abflussmessungenMitErfassungsprotokollen builds on abflussmessungen and then pairs
 * each measurement with its Erfassungsprotokoll by measurement id.
 */
package luwa.marlin.waterfall.repository.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.measure.MetricPrefix;
import javax.measure.Quantity;
import javax.measure.quantity.Area;
import javax.measure.quantity.Length;
import javax.measure.quantity.Speed;

import luwa.marlin.logging.Logger;
import luwa.marlin.qmeasurement.domain.abflussmessung.Abflussmessung;
import luwa.marlin.qmeasurement.domain.abflussmessung.AbflussmessungErgebnisse;
import luwa.marlin.qmeasurement.domain.abflussmessung.schlufcssellisten.Prufcfstatus;
import luwa.marlin.qmeasurement.domain.abflussmessung.schlufcssellisten.Qualitue4t;
import luwa.marlin.qmeasurement.domain.messstelle.MessstellenVerweis;
import luwa.marlin.qmeasurement.domain.protokoll.Erfassungsprotokoll;
import luwa.marlin.qmeasurement.domain.protokoll.schlufcssellisten.Messart;
import luwa.marlin.qmeasurement.domain.repository.AbflussmessungsRepository;
import luwa.marlin.qmeasurement.domain.units.Abfluss;
import luwa.marlin.qmeasurement.domain.units.Units;
import luwa.marlin.qmeasurement.plugin.repository.sql.SQLAbflussmessungsRepository;
import luwa.marlin.qmeasurement.plugin.repository.sql.SQLHelpers;
import luwa.marlin.waterfall.domain.AbflussmessungBIBER;
import luwa.marlin.waterfall.domain.AblufssmessungMitErfassungsprotokoll;
import luwa.marlin.waterfall.repository.AbflussmessungenRepository;

import tech.units.indriya.ComparableQuantity;
import tech.units.indriya.quantity.Quantities;

public class SqlAbflussmessungenRepository implements AbflussmessungenRepository {

    /**
     * This connection is shared with the wrapped repository and is never closed by this class.
     */
    private final Connection connection;

    private final AbflussmessungsRepository abflussmessungenRepository;

    public SqlAbflussmessungenRepository(Connection connection) {
        this.connection = connection;
        this.abflussmessungenRepository = new SQLAbflussmessungsRepository(connection);
    }

    @Override
    public List<Abflussmessung> abflussmessungen(long messstellenNummer) throws Exception {
        // The range test picks the source. For example, 9_812_345 is read from BIBER, while
        // 9_900_000 and 1_234 come from the main database.
        if (istSchulungspegel(messstellenNummer)) {
            return konvertiereZuNeuenAbflussmessungen(alteAbflussmessungenAusBIBER(messstellenNummer));
        }
        return abflussmessungenRepository.abflussmessungenFürMessstelle(MessstellenVerweis.inHauptDatenbank(messstellenNummer));
    }

    @Override
    public List<AblufssmessungMitErfassungsprotokoll> abflussmessungenMitErfassungsprotokollen(long messstellenNummer) throws Exception {
        // Goes through abflussmessungen, so the same BIBER or main-database choice applies here.
        List<Abflussmessung> abflussmessungen = abflussmessungen(messstellenNummer);

        // Only present ids are collected; BIBER-converted measurements always have an empty id and
        // add nothing to this list.
        List<Long> abflussmessungsIds = abflussmessungen.stream()
                .map(Abflussmessung::id)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toList());
        List<Erfassungsprotokoll> erfassungsprotokolle = abflussmessungenRepository.erfassungsprotokolleFürAbflussmessungen(abflussmessungsIds);
        // Keys are Optional<Long>, the same type as Abflussmessung::id, so the lookup below can
        // use id() directly. toMap throws IllegalStateException if two protocols share one key,
        // which makes the whole call fail.
        Map<Optional<Long>, Erfassungsprotokoll> erfassungsprotokollFürAbflussmessungsId = erfassungsprotokolle.stream()
                .collect(Collectors.toMap(Erfassungsprotokoll::abflussmessungsId, Function.identity()));

        // Order follows abflussmessungen; a measurement with no matching protocol gets
        // Optional.empty.
        return abflussmessungen.stream()
                .map(abflussmessung -> new AblufssmessungMitErfassungsprotokoll(abflussmessung, Optional.ofNullable(erfassungsprotokollFürAbflussmessungsId.get(abflussmessung.id()))))
                .collect(Collectors.toList());
    }

    public List<Erfassungsprotokoll> erfassungsprotokolleFürAbflussmessungen(List<Long> abflussmessungsIds) throws Exception {
        return abflussmessungenRepository.erfassungsprotokolleFürAbflussmessungen(abflussmessungsIds);
    }

    private List<Abflussmessung> konvertiereZuNeuenAbflussmessungen(List<AbflussmessungBIBER> alteAbflussmessungen) {
        return alteAbflussmessungen.stream()
                .map(SqlAbflussmessungenRepository::konvertiereZuNeuerAbflussmessung)
                .collect(Collectors.toList());
    }

    /**
     * The three time fields all take the BIBER timestamp. Q and W are copied. A, v_m and breite
     * become 0 in their units when absent, and the remaining quantities are 0. The results are
     * always wrapped in Optional.of, so these measurements pass the serializer's empty-results
     * check.
     */
    private static Abflussmessung konvertiereZuNeuerAbflussmessung(AbflussmessungBIBER alteAbflussmessung) {
        return new Abflussmessung(
                Optional.empty(),
                MessstellenVerweis.inHauptDatenbank(alteAbflussmessung.messstellenNummer()),
                alteAbflussmessung.zeit(),
                Quantities.getQuantity(0, Units.DEGREE_ANGLE),
                prüfstatus(alteAbflussmessung.prüfstatus()),
                Qualitue4t.bewertungNochNichtVergeben,
                Messart.vielpunktmessung,
                Collections.emptyList(),
                Optional.empty(),
                alteAbflussmessung.zeit(),
                Quantities.getQuantity(0, tech.units.indriya.unit.Units.METRE),
                false,
                Optional.empty(),
                Optional.empty(),
                alteAbflussmessung.bemerkung(),
                Optional.of(new AbflussmessungErgebnisse(
                        alteAbflussmessung.Q(),
                        alteAbflussmessung.A().orElse(Quantities.getQuantity(0, tech.units.indriya.unit.Units.SQUARE_METRE)),
                        alteAbflussmessung.v_m().orElse(Quantities.getQuantity(0, tech.units.indriya.unit.Units.METRE_PER_SECOND)),
                        Quantities.getQuantity(0, tech.units.indriya.unit.Units.METRE_PER_SECOND),
                        Quantities.getQuantity(0, tech.units.indriya.unit.Units.METRE_PER_SECOND),
                        alteAbflussmessung.breite().orElse(Quantities.getQuantity(0, tech.units.indriya.unit.Units.METRE)),
                        alteAbflussmessung.W(),
                        Quantities.getQuantity(0, MetricPrefix.CENTI(tech.units.indriya.unit.Units.METRE)),
                        Quantities.getQuantity(0, MetricPrefix.CENTI(tech.units.indriya.unit.Units.METRE)),
                        Optional.of(Quantities.getQuantity(0, Units.LITRE_PER_SECOND_TIMES_SQUARE_KILOMETRE)),
                        Quantities.getQuantity(0, tech.units.indriya.unit.Units.METRE),
                        Quantities.getQuantity(0, tech.units.indriya.unit.Units.METRE),
                        Quantities.getQuantity(0, tech.units.indriya.unit.Units.METRE),
                        Quantities.getQuantity(0, Units.METRE_POW_8_DIV_3),
                        "",
                        "",
                        "",
                        true,
                        alteAbflussmessung.zeit(),
                        Optional.empty(),
                        Optional.empty()
                ))
        );
    }

    /**
     * "bestätigt" maps to geprüft. "unbestätigt" and any other value map to ungeprüft; calling
     * equals on the literal also sends null there without an exception.
     */
    private static Prufcfstatus prüfstatus(String prüfstatusAlterAbflussmessung) {
        if ("unbestätigt".equals(prüfstatusAlterAbflussmessung)) {
            return Prufcfstatus.ungeprüft;

        } else if ("bestätigt".equals(prüfstatusAlterAbflussmessung)) {
            return Prufcfstatus.geprüft;

        } else {
            // Unbekannter Status gilt als "ungeprüft"
            return Prufcfstatus.ungeprüft;
        }
    }

    @Override
    public List<AbflussmessungBIBER> alteAbflussmessungenAusBIBER(long messstellenNummer) throws SQLException {
        long startTime = System.nanoTime();
        List<AbflussmessungBIBER> abflussmessungen = new ArrayList<>();

        String tabelle = "v_pegeldaten_messungen_biber";

        // Only the two known status values are selected, and rows are ordered by water level,
        // ascending.
        try (PreparedStatement query =
                     connection.prepareStatement("select datzeit as zeit, wst as w, q, flaeche as a, v, breite, status, auswertungsprogramm, bemerkung from " + tabelle +
                             " where messtellen_nr=? and status in ('bestätigt', 'unbestätigt') order by w asc")) {
            // Asks the driver to fetch up to 2000 rows per round trip instead of its default.
            query.setFetchSize(2000);
            query.setLong(1, messstellenNummer);
            try (ResultSet rs = query.executeQuery()) {
                while (rs.next()) {
                    ZonedDateTime zeit = SqlRepositoryHelpers.getUTCTimestamp(rs, "zeit");
                    // w is read as centimetres and q as m³/s. getDouble returns 0 for SQL NULL,
                    // whereas a, v and breite become Optional.empty when NULL.
                    ComparableQuantity<Length> W = Quantities.getQuantity(rs.getDouble("w"), MetricPrefix.CENTI(tech.units.indriya.unit.Units.METRE));
                    ComparableQuantity<Abfluss> Q = Quantities.getQuantity(rs.getDouble("q"), Units.CUBIC_METRE_PER_SECOND);
                    Optional<Quantity<Area>> a = SQLHelpers.getNullableAmount(rs, "a", tech.units.indriya.unit.Units.SQUARE_METRE);
                    Optional<Quantity<Speed>> v = SQLHelpers.getNullableAmount(rs, "v", tech.units.indriya.unit.Units.METRE_PER_SECOND);
                    Optional<Quantity<Length>> breite = SQLHelpers.getNullableAmount(rs, "breite", tech.units.indriya.unit.Units.METRE);

                    String app = rs.getString("auswertungsprogramm");
                    String bemerkung = rs.getString("bemerkung");

                    String status = rs.getString("status");

                    // A null auswertungsprogramm is stored as an empty string, while bemerkung is
                    // passed on as read and may be null.
                    abflussmessungen.add(new AbflussmessungBIBER(messstellenNummer, zeit, W, Q, a, v, breite, status, app == null ? "" : app, bemerkung));
                }
            }
        }
        long endTime = System.nanoTime();
        // The nanosecond difference divided by 1e6 gives milliseconds, e.g. 2_500_000 ns is logged
        // as 2.5 ms. Nothing is logged if the query throws.
        Logger.log().info("[Profile] Laden der Abflussmessungen aus Datenbank dauerte " + (endTime - startTime) / 1e6 + " ms");
        return abflussmessungen;
    }

    private boolean istSchulungspegel(long messstellenNummer) {
        // Both bounds are inclusive, so 9_800_000 and 9_899_999 both count.
        return messstellenNummer >= 9_800_000L && messstellenNummer <= 9_899_999L;
    }

}
