/*
 * A project id and name with its groups, written under supporting_points as project_id,
 * project_name and groups.
 */
package luwa.marlin.waterfall.domain;

import java.util.List;

public record Projekt(long id, String name, List<Gruppe> gruppen) {
}
