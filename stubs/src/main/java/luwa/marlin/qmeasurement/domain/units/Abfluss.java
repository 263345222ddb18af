// Stand-in for the maker's measurement library.
package luwa.marlin.qmeasurement.domain.units;

import javax.measure.Quantity;

public interface Abfluss extends Quantity<Abfluss> {
}
