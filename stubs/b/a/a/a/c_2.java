// Stand-in for Fabric (b.a.a.a.c_2, not served): starting a kit only logs it.
package b.a.a.a;

import android.content.Context;
import android.util.Log;

public class c_2 {
    public static void a(Context context, Object kit) {
        Log.i("fabric", "kit started: " + kit.getClass().getName());
    }
}
