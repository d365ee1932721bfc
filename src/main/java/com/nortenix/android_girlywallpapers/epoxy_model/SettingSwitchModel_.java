/*
 * Completes the switch row model for use in an EpoxyController: it supplies the holder and the
 * default layout, implements the chained setters, and adds bind and unbind callbacks. Every setter
 * calls onMutation() before writing. addTo records the model's state, and handlePreBind and
 * handlePostBind check that this state is unchanged until bind ends. equals and hashCode compare
 * hasOpen by value but compare listeners only by whether they are set, so swapping one listener
 * for another is not seen as a change.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.nortenix.android_girlywallpapers.R;

public class SettingSwitchModel_ extends SettingSwitchModel implements GeneratedModel<SettingSwitchModel.SettingSwitchHolder>, SettingSwitchModelBuilder {
    /**
     * Optional callback that handlePostBind calls with this model, the holder and the position;
     * null means there is none.
     */
    private OnModelBoundListener<SettingSwitchModel_, SettingSwitchModel.SettingSwitchHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<SettingSwitchModel_, SettingSwitchModel.SettingSwitchHolder> onModelUnboundListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model's state at add time, the baseline that
        // validateStateHasNotChangedSinceAdded later compares against.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyHolder, SettingSwitchModel.SettingSwitchHolder holder,
                              int position) {
        // Fails with this message if a setter ran after addTo, because the hash would no longer
        // match the recorded one.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(SettingSwitchHolder holder, int position) {
        // The bound listener runs before the check below, so a listener that mutates this model is
        // caught with the "during the bind call" message.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public SettingSwitchModel_ onBind(
            OnModelBoundListener<SettingSwitchModel_, SettingSwitchModel.SettingSwitchHolder> listener) {
        // onMutation comes before the write so Epoxy can flag a change to a model that was already
        // added.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(SettingSwitchHolder holder) {
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public SettingSwitchModel_ onUnbind(
            OnModelUnboundListener<SettingSwitchModel_, SettingSwitchModel.SettingSwitchHolder> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public SettingSwitchModel_ hasOpen(boolean hasOpen) {
        onMutation();
        this.hasOpen = hasOpen;
        return this;
    }

    public boolean hasOpen() {
        return this.hasOpen;
    }

    @Override
    public SettingSwitchModel_ switchListener(
            OnModelClickListener<SettingSwitchModel_, SettingSwitchModel.SettingSwitchHolder> listener) {
        onMutation();
        // Null is kept as null instead of being wrapped, so the row ends up with no click listener
        // at all.
        if (listener == null) {
            this.switchListener = null;
        } else {
            // The wrapper is the View.OnClickListener that the row stores; on a click it hands
            // this model and the holder to the given listener.
            this.switchListener = new WrappedEpoxyModelClickListener<>(listener);
        }
        return this;
    }

    @Override
    public SettingSwitchModel_ switchListener(View.OnClickListener switchListener) {
        onMutation();
        // Stored as given, with no wrapping; a plain View.OnClickListener receives only the
        // clicked view.
        this.switchListener = switchListener;
        return this;
    }

    public View.OnClickListener switchListener() {
        return this.switchListener;
    }

    @Override
    public SettingSwitchModel_ id(long id) {
        // Each id overload returns this so a chain keeps the SettingSwitchModel_ type; EpoxyModel
        // handles the id itself.
        super.id(id);
        return this;
    }

    @Override
    public SettingSwitchModel_ id(@NonNull Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public SettingSwitchModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public SettingSwitchModel_ id(@NonNull CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public SettingSwitchModel_ id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public SettingSwitchModel_ id(@NonNull CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public SettingSwitchModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public SettingSwitchModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public SettingSwitchModel_ show() {
        super.show();
        return this;
    }

    @Override
    public SettingSwitchModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public SettingSwitchModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected SettingSwitchModel.SettingSwitchHolder createNewHolder() {
        // A new holder is made for each new view; because it is an inner class, it is tied to the
        // model instance that creates it.
        return new SettingSwitchModel.SettingSwitchHolder();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // This matches the layout in the class annotation; layout(int) can replace it.
        return R.layout.item_setting_switch;
    }

    @Override
    public SettingSwitchModel_ reset() {
        // All attributes and callbacks return to their defaults before super.reset() clears the
        // base state.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        hasOpen = false;
        switchListener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SettingSwitchModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        SettingSwitchModel_ that = (SettingSwitchModel_) o;
        // Listeners are compared only by presence: two models with different non-null listeners
        // are equal.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (hasOpen != that.hasOpen) {
            return false;
        }
        if ((switchListener == null) != (that.switchListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each flag adds 0 or 1 after the running value is multiplied by 31. With a base hash of
        // 0, no callbacks, hasOpen true and a listener set, the steps give 0, 0, 1 and 32.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (hasOpen ? 1 : 0);
        result = 31 * result + (switchListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Listeners print through their own toString, the callbacks are left out, and the base
        // fields follow the closing brace.
        return "SettingSwitchModel_{"
                + "hasOpen=" + hasOpen
                + ", switchListener=" + switchListener
                + "}"
                + super.toString();
    }
}
