/*
 * Three flow values written as mnq, mq and hq5 in cubic metres per second, so 500 L/s gives 0.5.
 */
package luwa.marlin.waterfall.domain;

import javax.measure.Quantity;

import luwa.marlin.qmeasurement.domain.units.Abfluss;

public record Statistik(Quantity<Abfluss> MNQ, Quantity<Abfluss> MQ, Quantity<Abfluss> HQ5) {
}
