package velvovan;

import android.app.Activity;
import android.content.Context;

/**
 * Abstraction for objects that can provide an {@link Activity} or a context.
 */
public interface ActivityContextProvider {

    /**
     * Returns the current activity.
     *
     * @return The {@link Activity} instance.
     */
    Activity getActivity();

    /**
     * Returns a non {@link Activity} context
     *
     * @return A non Activity {@link Context}
     */
    Context getContext();
}
