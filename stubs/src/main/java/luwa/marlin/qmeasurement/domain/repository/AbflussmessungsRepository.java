// Stand-in for the maker's measurement library.
package luwa.marlin.qmeasurement.domain.repository;

import java.sql.SQLException;
import java.util.List;

import luwa.marlin.qmeasurement.domain.abflussmessung.Abflussmessung;
import luwa.marlin.qmeasurement.domain.messstelle.MessstellenVerweis;
import luwa.marlin.qmeasurement.domain.protokoll.Erfassungsprotokoll;

public interface AbflussmessungsRepository {

    List<Abflussmessung> abflussmessungenFürMessstelle(MessstellenVerweis messstelle) throws SQLException;

    List<Erfassungsprotokoll> erfassungsprotokolleFürAbflussmessungen(List<Long> abflussmessungsIds) throws SQLException;
}
