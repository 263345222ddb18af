/*
 * Carries one older measurement for a station number: a time, the required W and Q, optional A,
 * v_m and breite, and three strings. AbflussmessungBIBERSerializer writes each one as an object of
 * am_old.
 */
package luwa.marlin.waterfall.domain;

import java.time.ZonedDateTime;
import java.util.Optional;

import javax.measure.Quantity;
import javax.measure.quantity.Area;
import javax.measure.quantity.Length;
import javax.measure.quantity.Speed;

import luwa.marlin.qmeasurement.domain.units.Abfluss;

/**
 * zeit may be null, and the serializer then writes a null time.
 */
public record AbflussmessungBIBER(long messstellenNummer, ZonedDateTime zeit, Quantity<Length> W, Quantity<Abfluss> Q, Optional<Quantity<Area>> A,
        Optional<Quantity<Speed>> v_m, Optional<Quantity<Length>> breite, String prüfstatus, String auswertungsprogramm, String bemerkung) {
}
