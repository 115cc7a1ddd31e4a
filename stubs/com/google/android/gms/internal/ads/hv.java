// Stand-in for a library class that R8 merged with others, one role per kind: kind 0 builds an ad
// request's query info (l = context, m = the request's extras) and hands it to the callback.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import adquery.QueryCallback;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class hv {
    public final int kind;
    public final Object l;
    public final Object m;

    public hv(int kind, Object l, Object m) {
        this.kind = kind;
        this.l = l;
        this.m = m;
    }

    /** The query is the app's package and the request's extras as URL-safe Base64 JSON. */
    public void C(QueryCallback callback) {
        Context context = (Context) l;
        Bundle extras = (Bundle) m;
        try {
            JSONObject query = new JSONObject().put("package", context.getPackageName());
            JSONObject values = new JSONObject();
            if (extras != null) {
                for (String key : extras.keySet()) values.put(key, String.valueOf(extras.get(key)));
            }
            query.put("extras", values);
            callback.onSuccess(Base64.encodeToString(query.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP));
        } catch (JSONException e) {
            callback.onFailure(e.getMessage());
        }
    }
}
