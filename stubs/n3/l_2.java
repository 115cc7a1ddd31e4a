// Stand-in for the ads SDK's load error (LoadAdError): b is the SDK's error
// code (0 internal error, 1 invalid request, 2 network error, 3 no fill).
package n3;

public class l_2 {
    public final int b;

    public l_2(int code) {
        this.b = code;
    }
}
