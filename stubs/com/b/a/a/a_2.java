// Stand-in for the Answers kit (com.b.a.a.a_2, not served): usage events are logged, not sent.
package com.b.a.a;

import android.util.Log;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 c() {
        return INSTANCE;
    }

    public void a(k event) {
        Log.i("answers", event.toString());
    }

    public void a(ac event) {
        Log.i("answers", event.toString());
    }
}
