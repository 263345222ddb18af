// Stand-in for the maker's logging library: prints to standard error.
package luwa.marlin.logging;

public class Logger {

    public static Logger log() {
        return new Logger();
    }

    public void info(String message) {
        System.err.println(message);
    }
}
