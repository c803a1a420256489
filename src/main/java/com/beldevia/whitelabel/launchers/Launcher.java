/*
 * Abstract description of a screen launch: the target class, its argument Bundle, start options
 * built against the calling Activity, and intent flags.
 */
package com.beldevia.whitelabel.launchers;

import android.app.Activity;
import android.os.Bundle;

public abstract class Launcher {
    /**
     * Defaults to no flags; subclasses override it when a launch needs intent flags.
     */
    public int getFlags() {
        return 0;
    }

    public abstract Class<?> getComponent();

    public abstract Bundle getArguments();

    public abstract Bundle getOptions(Activity activity);
}
