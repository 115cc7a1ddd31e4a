// Stand-in for the ads SDK's reward item: k4.b_2's type; fr is the one a rewarded ad hands out.
package k4;

public interface b_2 {
}
