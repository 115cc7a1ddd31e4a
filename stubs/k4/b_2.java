// Stand-in for the ads SDK's reward item type: fr is the one a rewarded ad hands out.
package k4;

public interface b_2 {
}
