/*
 * Turns one Abflusskurvendaten into a single JSON object holding station info, the nhn flag,
 * curves, current and old BIBER measurements, filter groups, flow statistics, and supporting
 * points nested by project and group. Curves, measurements and filter groups are handed to their
 * own serializers, and all of them write into the same generator in the order shown. Each start
 * call is paired with an end call so the generator stays balanced. Discharges are written in m³/s
 * and supporting-point water levels in centimetres.
 */
package luwa.marlin.waterfall.json.abflusskurve;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.Optional;

import javax.measure.MetricPrefix;

import luwa.marlin.qmeasurement.domain.abflussmessung.Abflussmessung;
import luwa.marlin.qmeasurement.domain.units.Units;
import luwa.marlin.waterfall.domain.AblufssmessungMitErfassungsprotokoll;
import luwa.marlin.waterfall.domain.Gruppe;
import luwa.marlin.waterfall.domain.Kurvendaten;
import luwa.marlin.waterfall.domain.Projekt;
import luwa.marlin.waterfall.domain.Stufctzstelle;
import luwa.marlin.waterfall.http.handler.Abflusskurvendaten;
import luwa.marlin.waterfall.json.JsonSerializer;
import luwa.marlin.waterfall.json.abflussmessung.AbflussmessungBIBERSerializer;
import luwa.marlin.waterfall.json.abflussmessung.AbflussmessungSerializer;
import luwa.marlin.waterfall.json.filter.FiltergruppeSerializer;

public class AbflusskurvendatenSerializer implements JsonSerializer<Abflusskurvendaten> {

    @Override
    public void write(JsonGenerator json, Abflusskurvendaten abflusskurvendaten) throws IOException {
        json.writeStartObject();

        json.writeObjectFieldStart("station");
        json.writeNumberField("id", abflusskurvendaten.messstellenNummer());
        // When messstelle is absent, location and bodyOfWater both fall back to "Unbekannt", so
        // the two fields are always strings and never null.
        json.writeStringField("location", abflusskurvendaten.messstelle().isPresent() ? abflusskurvendaten.messstelle().get().standort() : "Unbekannt");
        json.writeStringField("bodyOfWater", abflusskurvendaten.messstelle().isPresent() ? abflusskurvendaten.messstelle().get().gewässer() : "Unbekannt");
        json.writeEndObject(); // station

        json.writeBooleanField("nhn", abflusskurvendaten.nhn());

        json.writeArrayFieldStart("curves");
        for (Kurvendaten kurvendaten : abflusskurvendaten.kurvendaten()) {
            // Each curve is written with the whole data object passed along in an Optional.
            AbflusskurveSerializer.writeCurve(json, kurvendaten, Optional.of(abflusskurvendaten));
        }
        json.writeEndArray(); // curves

        json.writeArrayFieldStart("am");
        schreibeAbflussmessungen(json, abflusskurvendaten);
        json.writeEndArray(); // am

        // writeFieldName writes only the key, so the BIBER serializer called next must write
        // exactly one value for it, or the generator rejects the next field.
        json.writeFieldName("am_old");
        new AbflussmessungBIBERSerializer(abflusskurvendaten).write(json, abflusskurvendaten.alteAbflussmessungenAusBIBER());

        json.writeFieldName("filtergruppen");
        new FiltergruppeSerializer().write(json, abflusskurvendaten.filtergruppen());

        json.writeObjectFieldStart("statistics");
        // The statistics object is always written; without statistik its three keys are null, so
        // clients see the same shape. Values are converted first, e.g. 500 l/s is written as 0.5.
        if (abflusskurvendaten.statistik().isPresent()) {
            json.writeNumberField("mnq", abflusskurvendaten.statistik().get().MNQ().to(Units.CUBIC_METRE_PER_SECOND).getValue().doubleValue());
            json.writeNumberField("mq", abflusskurvendaten.statistik().get().MQ().to(Units.CUBIC_METRE_PER_SECOND).getValue().doubleValue());
            json.writeNumberField("hq5", abflusskurvendaten.statistik().get().HQ5().to(Units.CUBIC_METRE_PER_SECOND).getValue().doubleValue());
        } else {
            json.writeNullField("mnq");
            json.writeNullField("mq");
            json.writeNullField("hq5");
        }
        json.writeEndObject(); // statistics

        json.writeArrayFieldStart("supporting_points");
        for (Projekt projekt : abflusskurvendaten.projekteWQPunkte()) {
            json.writeStartObject();
            json.writeNumberField("project_id", projekt.id());
            json.writeStringField("project_name", projekt.name());

            json.writeArrayFieldStart("groups");
            for (Gruppe gruppe : projekt.gruppen()) {
                json.writeStartObject();
                json.writeNumberField("group_id", gruppe.id());
                json.writeStringField("group_name", gruppe.name());
                json.writeStringField("group_comment", gruppe.bemerkung());

                json.writeArrayFieldStart("points");
                for (Stufctzstelle stützstelle : gruppe.stützstellen()) {
                    json.writeStartObject();
                    // A point without a name gets an empty string, not null.
                    json.writeStringField("name", stützstelle.name().orElse(""));
                    // W is converted to centimetres before writing, e.g. 1.25 m becomes 125.0.
                    json.writeNumberField("w", stützstelle.W().to(MetricPrefix.CENTI(tech.units.indriya.unit.Units.METRE)).getValue().doubleValue());
                    json.writeNumberField("q", stützstelle.Q().to(Units.CUBIC_METRE_PER_SECOND).getValue().doubleValue());
                    json.writeEndObject(); // point
                }
                json.writeEndArray(); //  points

                json.writeEndObject(); // group
            }
            json.writeEndArray(); //  groups

            json.writeEndObject(); // project
        }
        json.writeEndArray(); //  supporting_points

        json.writeEndObject();
    }

    /**
     * Writes only array elements; the caller opens and closes the "am" array around this call, so
     * an empty or fully skipped list yields "am": [].
     */
    private static void schreibeAbflussmessungen(JsonGenerator json, Abflusskurvendaten abflusskurvendaten) throws IOException {
        for (AblufssmessungMitErfassungsprotokoll abflussmessungMitErfassungsprotokoll : abflusskurvendaten.abflussmessungen()) {
            Abflussmessung abflussmessung = abflussmessungMitErfassungsprotokoll.abflussmessung();
            // A measurement whose ergebnisse is empty is skipped, so "am" can hold fewer entries
            // than abflussmessungen().
            if (abflussmessung.ergebnisse().isEmpty()) {
                // Nur fertig ausgerechnete Messungen werden transferiert
                continue;
            }

            // A new serializer is built per measurement because each one carries its own
            // Erfassungsprotokoll Optional alongside the shared data object.
            new AbflussmessungSerializer(abflussmessungMitErfassungsprotokoll.erfassungsprotokoll(), abflusskurvendaten).write(json, abflussmessung);
        }
    }
}
