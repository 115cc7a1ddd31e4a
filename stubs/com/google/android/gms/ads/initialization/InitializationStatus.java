// Stand-in for the ads SDK's initialization status: the SDK started (it has no mediation adapters).
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
