// Stand-in for the maker's measurement library.
package luwa.marlin.qmeasurement.domain.abflussmessung.schlufcssellisten;

public enum Qualitue4t {
    bewertungNochNichtVergeben
}
