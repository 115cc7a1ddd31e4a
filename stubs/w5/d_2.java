// Stand-in for the consent SDK's consent information type: consent_sdk.a3_2 is the one it hands out.
package w5;

public interface d_2 {
}
