// Stand-in for the maker's measurement library.
package luwa.marlin.qmeasurement.domain.units;

import static tech.units.indriya.unit.Units.*;

import javax.measure.MetricPrefix;
import javax.measure.Unit;
import javax.measure.quantity.Angle;

public class Units {

    public static final Unit<Abfluss> CUBIC_METRE_PER_SECOND = CUBIC_METRE.divide(SECOND).asType(Abfluss.class);

    public static final Unit<Angle> DEGREE_ANGLE = RADIAN.multiply(Math.PI).divide(180);

    public static final Unit<?> LITRE_PER_SECOND_TIMES_SQUARE_KILOMETRE = LITRE.divide(SECOND).multiply(MetricPrefix.KILO(METRE).pow(2));

    public static final Unit<?> METRE_POW_8_DIV_3 = METRE.root(3).pow(8);
}
