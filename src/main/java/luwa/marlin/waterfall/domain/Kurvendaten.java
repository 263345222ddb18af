/*
 * A curve with id, name and points, written by AbflusskurveSerializer into the curves array.
 */
package luwa.marlin.waterfall.domain;

import java.util.List;

public record Kurvendaten(long id, String name, List<Stufctzstelle> punkte) {
}
