// Stand-in for the maker's measurement library.
package luwa.marlin.qmeasurement.domain.protokoll.schlufcssellisten;

public enum Messart {
    vielpunktmessung
}
