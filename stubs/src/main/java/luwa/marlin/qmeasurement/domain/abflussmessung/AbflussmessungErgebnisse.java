// Stand-in for the maker's measurement library.
package luwa.marlin.qmeasurement.domain.abflussmessung;

import java.time.ZonedDateTime;
import java.util.Optional;

import javax.measure.Quantity;
import javax.measure.quantity.Area;
import javax.measure.quantity.Length;
import javax.measure.quantity.Speed;

import luwa.marlin.qmeasurement.domain.units.Abfluss;

public record AbflussmessungErgebnisse(Quantity<Abfluss> Q, Quantity<Area> A, Quantity<Speed> v_m, Quantity<Speed> v_min,
        Quantity<Speed> v_max, Quantity<Length> breite, Quantity<Length> W, Quantity<Length> W_anfang, Quantity<Length> W_ende,
        Optional<Quantity<?>> abflussspende, Quantity<Length> tiefe_mittel, Quantity<Length> tiefe_max,
        Quantity<Length> umfang, Quantity<?> querschnittsfaktor, String auswerter, String programm, String version,
        boolean gültig, ZonedDateTime berechnetAm, Optional<String> hinweis, Optional<String> fehler) {
}
