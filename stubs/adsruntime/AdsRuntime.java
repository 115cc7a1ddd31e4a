// Stand-in for the ads SDK's runtime singletons: its error reporter.
package adsruntime;

public class AdsRuntime {
    public static final AdsRuntime instance = new AdsRuntime();
    public final ErrorReporter errorReporter = new ErrorReporter();
}
