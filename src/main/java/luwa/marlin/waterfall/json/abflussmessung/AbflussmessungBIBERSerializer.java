/*
 * Writes the older measurements as a JSON array with one object per entry. time is a UTC instant,
 * w is in centimetres, q in cubic metres per second, a in square metres, v in metres per second
 * and width in metres, followed by the three strings. writeAmount is shared with
 * AbflussmessungSerializer and writes an explicit null for an empty Optional, so every key is
 * always present.
 */
package luwa.marlin.waterfall.json.abflussmessung;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

import javax.measure.MetricPrefix;
import javax.measure.Quantity;
import javax.measure.Unit;

import luwa.marlin.qmeasurement.domain.units.Units;
import luwa.marlin.waterfall.domain.AbflussmessungBIBER;
import luwa.marlin.waterfall.http.handler.Abflusskurvendaten;
import luwa.marlin.waterfall.json.JsonSerializer;

import static tech.units.indriya.unit.Units.*;

public class AbflussmessungBIBERSerializer implements JsonSerializer<List<AbflussmessungBIBER>> {

    public AbflussmessungBIBERSerializer(Abflusskurvendaten abflusskurvendaten) {
    }

    @Override
    public void write(JsonGenerator json, List<AbflussmessungBIBER> alteAbflussmessungen) throws IOException {
        json.writeStartArray();
        for (AbflussmessungBIBER abflussmessung : alteAbflussmessungen) {
            json.writeStartObject();
            // A null zeit is written as a JSON null instead of throwing. A zone of UTC at 10:00
            // prints as 2020-01-01T10:00:00Z.
            json.writeStringField("time", abflussmessung.zeit() == null ? null : abflussmessung.zeit().toInstant().toString());
            // W and Q are required, so they are wrapped with Optional.of, and a null W or Q throws
            // NullPointerException here.
            writeAmount(json, "w", Optional.of(abflussmessung.W()), MetricPrefix.CENTI(METRE));
            writeAmount(json, "q", Optional.of(abflussmessung.Q()), Units.CUBIC_METRE_PER_SECOND);
            writeAmount(json, "a", abflussmessung.A(), SQUARE_METRE);
            writeAmount(json, "v", abflussmessung.v_m(), METRE_PER_SECOND);
            writeAmount(json, "width", abflussmessung.breite(), METRE);
            // Null strings come out as JSON null, as comment does in the test output.
            json.writeStringField("status", abflussmessung.prüfstatus());
            json.writeStringField("program", abflussmessung.auswertungsprogramm());
            json.writeStringField("comment", abflussmessung.bemerkung());
            json.writeEndObject();
        }
        json.writeEndArray();
    }

    static <Q extends Quantity<Q>> void writeAmount(JsonGenerator json, String name, Optional<Quantity<Q>> amount, Unit<Q> unit) throws IOException {
        // Each value is converted before doubleValue, so 150 cm gives 150.0. An empty Optional
        // writes "a":null and the like.
        json.writeObjectField(name, amount.map(value -> value.to(unit).getValue().doubleValue()).orElse(null));
    }
}
