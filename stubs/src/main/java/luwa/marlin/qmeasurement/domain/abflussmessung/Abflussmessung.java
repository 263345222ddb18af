// Stand-in for the maker's measurement library.
package luwa.marlin.qmeasurement.domain.abflussmessung;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Optional;

import javax.measure.Quantity;
import javax.measure.quantity.Angle;
import javax.measure.quantity.Length;

import luwa.marlin.qmeasurement.domain.abflussmessung.schlufcssellisten.Prufcfstatus;
import luwa.marlin.qmeasurement.domain.abflussmessung.schlufcssellisten.Qualitue4t;
import luwa.marlin.qmeasurement.domain.messstelle.MessstellenVerweis;
import luwa.marlin.qmeasurement.domain.protokoll.schlufcssellisten.Messart;

public record Abflussmessung(Optional<Long> id, MessstellenVerweis messstelle, ZonedDateTime zeit, Quantity<Angle> winkel,
        Prufcfstatus prüfstatus, Qualitue4t qualität, Messart messart, List<String> messgeräte, Optional<String> messgerät,
        ZonedDateTime erfasstAm, Quantity<Length> abstand, boolean abgeschlossen, Optional<String> messtrupp,
        Optional<String> wetter, String bemerkung, Optional<AbflussmessungErgebnisse> ergebnisse) {
}
