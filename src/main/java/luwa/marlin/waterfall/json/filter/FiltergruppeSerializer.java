/*
 * Writes filter groups as a JSON array of objects, each holding its name and its filter strings in
 * list order. An empty list gives [], and a group without filters gives "filter":[].
 */
package luwa.marlin.waterfall.json.filter;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.List;

import luwa.marlin.waterfall.domain.Filtergruppe;
import luwa.marlin.waterfall.json.JsonSerializer;

public class FiltergruppeSerializer implements JsonSerializer<List<Filtergruppe>> {

    @Override
    public void write(JsonGenerator json, List<Filtergruppe> filtergruppen) throws IOException {
        json.writeStartArray();
        for (Filtergruppe filtergruppe : filtergruppen) {
            json.writeStartObject();
            json.writeStringField("name", filtergruppe.name());
            json.writeArrayFieldStart("filter");
            for (String filter : filtergruppe.filter()) {
                // Each filter is written as a JSON string, and a null entry becomes null.
                json.writeString(filter);
            }
            json.writeEndArray();
            json.writeEndObject();
        }
        json.writeEndArray();
    }
}
