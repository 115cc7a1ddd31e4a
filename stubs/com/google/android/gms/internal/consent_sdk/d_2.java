// Stand-in for a consent SDK class that R8 merged with others, two roles: c(context) gives the app's
// platform (c its executor, which runs on the main looper; e the forms; g the form request log; h
// the consent information; d the transport's scheduler), and a form component's object graph (b
// the app module, c the consent information, g the form request log; d, f, i_2 are not used here).
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import java.util.concurrent.Executor;

public final class d_2 {
    private static d_2 platform;
    public final Context a;
    public Object b, c, d, e, f, g, h, i_2;

    private d_2(Context application) {
        this.a = application;
    }

    /** One platform for each application. */
    public static synchronized d_2 c(Context context) {
        Context application = context.getApplicationContext();
        if (platform == null || platform.a != application) {
            d_2 created = new d_2(application);
            Executor executor = g0_2.a::post;
            a3_2 information = new a3_2(created);
            created.c = executor;
            created.g = new e7_2(new b0_2());
            created.h = new e7_2(information);
            d_2 graph = new d_2(application);
            graph.b = new a6_2(0, application);
            graph.c = created.h;
            graph.g = created.g;
            information.c = new q_2(new e7_2(new c_2(graph)), executor);
            created.e = new e7_2(information.c);
            platform = created;
        }
        return platform;
    }
}
