/* Stand-in for the Fabric SDK start-up: writes the kits it is started with to android.util.Log. */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.Arrays;

public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Crashlytics... kits) {
        Log.i("Fabric", context.getPackageName() + " started with " + Arrays.toString(kits));
        return new Fabric();
    }
}
