// Stand-in for the consent SDK's form web settings in its object graph (this form needs none).
package com.google.android.gms.internal.consent_sdk;

public final class g_2 {
}
