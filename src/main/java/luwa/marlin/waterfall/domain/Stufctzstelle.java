/*
 * A point with an optional name, a length W and a flow Q; an empty name is written as "" and 1.25
 * m as w 125.0.
 */
package luwa.marlin.waterfall.domain;

import java.util.Optional;

import javax.measure.Quantity;
import javax.measure.quantity.Length;

import luwa.marlin.qmeasurement.domain.units.Abfluss;

public record Stufctzstelle(Optional<String> name, Quantity<Length> W, Quantity<Abfluss> Q) {
}
