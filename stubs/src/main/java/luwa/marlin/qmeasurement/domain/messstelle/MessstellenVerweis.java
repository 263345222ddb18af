// Stand-in for the maker's measurement library.
package luwa.marlin.qmeasurement.domain.messstelle;

public record MessstellenVerweis(long messstellenNummer) {

    public static MessstellenVerweis inHauptDatenbank(long messstellenNummer) {
        return new MessstellenVerweis(messstellenNummer);
    }
}
