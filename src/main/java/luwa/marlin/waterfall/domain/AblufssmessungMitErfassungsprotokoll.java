/*
 * Pairs a measurement with the protocol that refers to its id, or an empty Optional when none
 * does. AbflussmessungSerializer writes that protocol's id as protocol_id.
 */
package luwa.marlin.waterfall.domain;

import java.util.Optional;

import luwa.marlin.qmeasurement.domain.abflussmessung.Abflussmessung;
import luwa.marlin.qmeasurement.domain.protokoll.Erfassungsprotokoll;

public record AblufssmessungMitErfassungsprotokoll(Abflussmessung abflussmessung, Optional<Erfassungsprotokoll> erfassungsprotokoll) {
}
