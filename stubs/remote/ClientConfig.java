// Stand-in for the sign-in API's client options: the package the client calls for.
package remote;

public class ClientConfig {
    public final String callerPackage;

    public ClientConfig(String callerPackage) {
        this.callerPackage = callerPackage;
    }
}
