// Stand-in for the Facebook SDK's app events: no analytics here, so nothing is sent.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {
    public static void activateApp(Context context) {
    }
}
