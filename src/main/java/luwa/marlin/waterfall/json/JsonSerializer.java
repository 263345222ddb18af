/*
 * Writes one value of type T into a Jackson JsonGenerator that the caller creates and closes.
 */
package luwa.marlin.waterfall.json;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

public interface JsonSerializer<T> {

    void write(JsonGenerator json, T value) throws IOException;
}
