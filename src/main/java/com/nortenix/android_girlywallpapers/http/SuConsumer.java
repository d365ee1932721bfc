/*
 * Consumer whose accept calls onComplete before acceptValue, so subclasses finish their completion
 * step before handling each value.
 */
package com.nortenix.android_girlywallpapers.http;

import io.reactivex.functions.Consumer;

public abstract class SuConsumer<T> implements Consumer<T> {

    public abstract void onComplete();
    public abstract void acceptValue(T value);

    @Override
    public void accept(T t) {
        onComplete();
        acceptValue(t);
    }
}
