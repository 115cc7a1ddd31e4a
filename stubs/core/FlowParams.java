// Stand-in for Play Billing's BillingFlowParams under its readable name.
package core;

import java.util.ArrayList;
import java.util.List;

import common.UpdateParams;

public class FlowParams {
    public boolean packageNamePresent;
    public String accountId;
    public UpdateParams updateParams;
    public ArrayList<Object> extras;
    public List<Object> products;
}
