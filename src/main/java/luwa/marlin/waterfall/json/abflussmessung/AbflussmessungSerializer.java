/*
 * Writes one current measurement as a JSON object with the same numeric keys and units as the
 * older ones. It adds the optional id, the status enum's name, the comment, and protocol_id taken
 * from the protocol given to the constructor. The measurement must carry computed results.
 */
package luwa.marlin.waterfall.json.abflussmessung;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.Optional;

import javax.measure.MetricPrefix;

import luwa.marlin.qmeasurement.domain.abflussmessung.Abflussmessung;
import luwa.marlin.qmeasurement.domain.abflussmessung.AbflussmessungErgebnisse;
import luwa.marlin.qmeasurement.domain.protokoll.Erfassungsprotokoll;
import luwa.marlin.qmeasurement.domain.units.Units;
import luwa.marlin.waterfall.http.handler.Abflusskurvendaten;
import luwa.marlin.waterfall.json.JsonSerializer;

import static luwa.marlin.waterfall.json.abflussmessung.AbflussmessungBIBERSerializer.writeAmount;
import static tech.units.indriya.unit.Units.*;

public class AbflussmessungSerializer implements JsonSerializer<Abflussmessung> {

    private final Optional<Erfassungsprotokoll> erfassungsprotokoll;

    public AbflussmessungSerializer(Optional<Erfassungsprotokoll> erfassungsprotokoll, Abflusskurvendaten abflusskurvendaten) {
        this.erfassungsprotokoll = erfassungsprotokoll;
    }

    @Override
    public void write(JsonGenerator json, Abflussmessung abflussmessung) throws IOException {
        // ergebnisse must be present, or get() throws NoSuchElementException, so callers may pass
        // only measurements that have results.
        AbflussmessungErgebnisse ergebnisse = abflussmessung.ergebnisse().get();
        json.writeStartObject();
        // An empty id is written as "id":null.
        json.writeObjectField("id", abflussmessung.id().orElse(null));
        // zeit must be non-null here. 08:00 UTC prints as 2021-05-01T08:00:00Z.
        json.writeStringField("time", abflussmessung.zeit().toInstant().toString());
        writeAmount(json, "w", Optional.of(ergebnisse.W()), MetricPrefix.CENTI(METRE));
        writeAmount(json, "q", Optional.of(ergebnisse.Q()), Units.CUBIC_METRE_PER_SECOND);
        writeAmount(json, "a", Optional.of(ergebnisse.A()), SQUARE_METRE);
        writeAmount(json, "v", Optional.of(ergebnisse.v_m()), METRE_PER_SECOND);
        writeAmount(json, "width", Optional.of(ergebnisse.breite()), METRE);
        // name() writes the enum constant as spelled, for example geprüft.
        json.writeStringField("status", abflussmessung.prüfstatus().name());
        json.writeStringField("comment", abflussmessung.bemerkung());
        // This is the protocol's own id, not the measurement's. Measurement 1 with protocol 7
        // gives "protocol_id":7, and no protocol gives null.
        json.writeObjectField("protocol_id", erfassungsprotokoll.map(Erfassungsprotokoll::id).orElse(null));
        json.writeEndObject();
    }
}
