/*
 * A named list of filter strings, written by FiltergruppeSerializer as name plus a filter array.
 */
package luwa.marlin.waterfall.domain;

import java.util.List;

public record Filtergruppe(String name, List<String> filter) {
}
