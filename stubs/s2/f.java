// Stand-in for Play Billing's BillingResult: a = the response code, b = its debug message.
package s2;

import billing.FlowResult;

public class f extends FlowResult {
    public final int a;
    public final String b;

    public f(int code, String message) {
        super(code);
        this.a = code;
        this.b = message;
    }
}
