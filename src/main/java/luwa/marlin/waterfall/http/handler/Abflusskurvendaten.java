/*
 * Gathers all that one station's response holds: optional station data, the nhn flag, curves,
 * current measurements with their protocols, older BIBER measurements, filter groups, optional
 * statistics and projects with points. AbflusskurvendatenSerializer turns it into one JSON object,
 * with keys in the order station, nhn, curves, am, am_old, filtergruppen, statistics and
 * supporting_points, as the serializer test shows.
 */
package luwa.marlin.waterfall.http.handler;

import java.util.List;
import java.util.Optional;

import luwa.marlin.waterfall.domain.AbflussmessungBIBER;
import luwa.marlin.waterfall.domain.AblufssmessungMitErfassungsprotokoll;
import luwa.marlin.waterfall.domain.Filtergruppe;
import luwa.marlin.waterfall.domain.Kurvendaten;
import luwa.marlin.waterfall.domain.Messstelle;
import luwa.marlin.waterfall.domain.Projekt;
import luwa.marlin.waterfall.domain.Statistik;

public record Abflusskurvendaten(long messstellenNummer, Optional<Messstelle> messstelle, boolean nhn, List<Kurvendaten> kurvendaten,
        List<AblufssmessungMitErfassungsprotokoll> abflussmessungen, List<AbflussmessungBIBER> alteAbflussmessungenAusBIBER,
        List<Filtergruppe> filtergruppen, Optional<Statistik> statistik, List<Projekt> projekteWQPunkte) {
}
