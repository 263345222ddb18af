/*
 * A group of points with id, name and remark, written as group_id, group_name, group_comment and
 * points.
 */
package luwa.marlin.waterfall.domain;

import java.util.List;

public record Gruppe(long id, String name, String bemerkung, List<Stufctzstelle> stützstellen) {
}
