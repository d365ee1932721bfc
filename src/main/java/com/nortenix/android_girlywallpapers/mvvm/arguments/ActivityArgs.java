/*
 * Subclasses build the target Intent, and launch starts that activity from the given context with
 * it.
 */
package com.nortenix.android_girlywallpapers.mvvm.arguments;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityArgs {

    public void launch(Context context){
        context.startActivity(intent(context));
    }

    abstract Intent intent(Context context);

}
