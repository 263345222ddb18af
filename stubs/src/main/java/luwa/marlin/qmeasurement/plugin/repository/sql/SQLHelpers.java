// Stand-in for the maker's measurement library.
package luwa.marlin.qmeasurement.plugin.repository.sql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;

import javax.measure.Quantity;
import javax.measure.Unit;

import tech.units.indriya.quantity.Quantities;

public class SQLHelpers {

    public static <Q extends Quantity<Q>> Optional<Quantity<Q>> getNullableAmount(ResultSet rs, String column, Unit<Q> unit) throws SQLException {
        double value = rs.getDouble(column);
        return rs.wasNull() ? Optional.empty() : Optional.of(Quantities.getQuantity(value, unit));
    }
}
