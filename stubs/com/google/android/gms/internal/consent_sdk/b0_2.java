// Stand-in for the consent SDK's form request log: i holds the times a consent form was asked for.
package com.google.android.gms.internal.consent_sdk;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

public final class b0_2 {
    public final AtomicReference<Queue<Long>> i = new AtomicReference<>(new ArrayDeque<>());
}
