/*
 * Reads a timestamp column as LocalDateTime and pins that wall-clock value to UTC without shifting
 * it, so 2020-01-01 10:00:00 becomes 10:00Z. SQL NULL gives null.
 */
package luwa.marlin.waterfall.repository.sql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

public class SqlRepositoryHelpers {

    public static ZonedDateTime getUTCTimestamp(ResultSet rs, String column) throws SQLException {
        LocalDateTime zeit = rs.getObject(column, LocalDateTime.class);
        return zeit == null ? null : zeit.atZone(ZoneOffset.UTC);
    }
}
