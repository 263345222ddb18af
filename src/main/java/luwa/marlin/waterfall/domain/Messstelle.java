/*
 * Its two strings appear as location and bodyOfWater in the station object of the response.
 */
package luwa.marlin.waterfall.domain;

public record Messstelle(String standort, String gewässer) {
}
