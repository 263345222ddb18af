/*
 * Loads one station number's measurements in three shapes: plain, paired with their protocols, and
 * as older BIBER records. Every failure surfaces as a checked Exception, which the handler answers
 * with 500.
 */
package luwa.marlin.waterfall.repository;

import java.util.List;

import luwa.marlin.qmeasurement.domain.abflussmessung.Abflussmessung;
import luwa.marlin.waterfall.domain.AbflussmessungBIBER;
import luwa.marlin.waterfall.domain.AblufssmessungMitErfassungsprotokoll;

public interface AbflussmessungenRepository {

    List<Abflussmessung> abflussmessungen(long messstellenNummer) throws Exception;

    List<AblufssmessungMitErfassungsprotokoll> abflussmessungenMitErfassungsprotokollen(long messstellenNummer) throws Exception;

    List<AbflussmessungBIBER> alteAbflussmessungenAusBIBER(long messstellenNummer) throws Exception;
}
