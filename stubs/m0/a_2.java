// Stand-in for androidx.credentials' ClearCredentialProviderConfigurationException under its
// compiled name: no provider could clear the credential state.
package m0;

public class a_2 extends Exception {
    public a_2() {
        super("No credential provider to clear the credential state");
    }
}
