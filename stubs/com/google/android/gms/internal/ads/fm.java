// Stand-in for the ads SDK's flag: a default value; its current value lives in
// AdsConfig.instance.flags, and r() reads it.
package com.google.android.gms.internal.ads;

import adsconfig.AdsConfig;

public class fm {
    public fm(Object defaultValue) {
        AdsConfig.instance.flags.put(this, defaultValue);
    }

    public Object r() {
        return AdsConfig.instance.flags.get(this);
    }
}
