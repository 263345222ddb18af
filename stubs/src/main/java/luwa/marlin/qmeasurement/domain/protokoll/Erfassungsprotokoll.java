// Stand-in for the maker's measurement library.
package luwa.marlin.qmeasurement.domain.protokoll;

import java.util.Optional;

public record Erfassungsprotokoll(long id, Optional<Long> abflussmessungsId) {
}
