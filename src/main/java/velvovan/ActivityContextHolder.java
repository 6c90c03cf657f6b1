/*
 * Exposes the activity held by a GameListLoader through ActivityContextProvider, reading
 * host.activity on every call, and gives that activity's application context as the non-activity
 * context.
 */
package velvovan;

import android.app.Activity;
import android.content.Context;

public class ActivityContextHolder implements ActivityContextProvider {
    public final GameListLoader host;

    public ActivityContextHolder(GameListLoader host) {
        this.host = host;
    }

    @Override
    public Activity getActivity() {
        return host.activity;
    }

    @Override
    public Context getContext() {
        return host.activity.getApplicationContext();
    }
}
