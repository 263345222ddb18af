/*
 * Writes one curve as an object with id, name and a points array. Each point's W is converted to
 * centimetres and its Q to cubic metres per second, both as plain doubles. Point names are not
 * written.
 */
package luwa.marlin.waterfall.json.abflusskurve;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.Optional;

import javax.measure.MetricPrefix;

import luwa.marlin.qmeasurement.domain.units.Units;
import luwa.marlin.waterfall.domain.Kurvendaten;
import luwa.marlin.waterfall.domain.Stufctzstelle;
import luwa.marlin.waterfall.http.handler.Abflusskurvendaten;

public class AbflusskurveSerializer {

    public static void writeCurve(JsonGenerator json, Kurvendaten kurvendaten, Optional<Abflusskurvendaten> abflusskurvendaten) throws IOException {
        json.writeStartObject();
        json.writeNumberField("id", kurvendaten.id());
        json.writeStringField("name", kurvendaten.name());
        json.writeArrayFieldStart("points");
        for (Stufctzstelle punkt : kurvendaten.punkte()) {
            json.writeStartObject();
            // The unit conversion happens before getValue, so a point of 2 m is written as w
            // 200.0.
            json.writeNumberField("w", punkt.W().to(MetricPrefix.CENTI(tech.units.indriya.unit.Units.METRE)).getValue().doubleValue());
            // Q is scaled into cubic metres per second, so a value given in litres per second is
            // divided by 1000.
            json.writeNumberField("q", punkt.Q().to(Units.CUBIC_METRE_PER_SECOND).getValue().doubleValue());
            json.writeEndObject();
        }
        json.writeEndArray();
        json.writeEndObject();
    }
}
