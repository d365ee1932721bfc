/*
 * Completes the title-and-arrow row model for use in an EpoxyController: it supplies the holder
 * and the default layout, implements the chained setters, and adds bind and unbind callbacks. Each
 * setter calls onMutation() before writing. The add and bind hooks check that the hashed state
 * does not change between addTo and the end of bind. title and rightText count in equals and
 * hashCode by value, while the listener and callbacks count only as set or not set, so a changed
 * text is detected but a swapped listener is not.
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

public class SettingTitleArrowModel_ extends SettingTitleArrowModel implements GeneratedModel<SettingTitleArrowModel.SettingTitleArrowHolder>, SettingTitleArrowModelBuilder {
    /**
     * Optional callback run after unbind; reset clears it, and equals compares it only by
     * presence.
     */
    private OnModelBoundListener<SettingTitleArrowModel_, SettingTitleArrowModel.SettingTitleArrowHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<SettingTitleArrowModel_, SettingTitleArrowModel.SettingTitleArrowHolder> onModelUnboundListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The state recorded here is the baseline for both validate calls below.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyHolder, SettingTitleArrowModel.SettingTitleArrowHolder holder,
                              int position) {
        // Catches setters called after addTo, such as title(...) on a model that was already
        // added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(SettingTitleArrowHolder holder, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            // Runs before the check below, so a bound listener that changes title or rightText is
            // reported as a change during bind.
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public SettingTitleArrowModel_ onBind(
            OnModelBoundListener<SettingTitleArrowModel_, SettingTitleArrowModel.SettingTitleArrowHolder> listener) {
        // onMutation comes before every write so Epoxy can detect a change to a model that was
        // already added.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(SettingTitleArrowHolder holder) {
        // The unbind callback, if set, sees the holder after the base unbind has run.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public SettingTitleArrowModel_ onUnbind(
            OnModelUnboundListener<SettingTitleArrowModel_, SettingTitleArrowModel.SettingTitleArrowHolder> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public SettingTitleArrowModel_ title(String title) {
        // Any string is accepted, including null; bind passes it to the title view unchanged.
        onMutation();
        this.title = title;
        return this;
    }

    public String title() {
        return this.title;
    }

    @Override
    public SettingTitleArrowModel_ rightText(String rightText) {
        // Stored as given; bind shows nothing on the right for null or an empty string.
        onMutation();
        this.rightText = rightText;
        return this;
    }

    public String rightText() {
        return this.rightText;
    }

    @Override
    public SettingTitleArrowModel_ arrowListener(
            OnModelClickListener<SettingTitleArrowModel_, SettingTitleArrowModel.SettingTitleArrowHolder> listener) {
        onMutation();
        // Null clears the listener instead of wrapping it, which leaves the row with no click
        // handler.
        if (listener == null) {
            this.arrowListener = null;
        } else {
            // Adapts the model-aware listener to the View.OnClickListener type that the field and
            // bind use.
            this.arrowListener = new WrappedEpoxyModelClickListener<>(listener);
        }
        return this;
    }

    @Override
    public SettingTitleArrowModel_ arrowListener(View.OnClickListener arrowListener) {
        onMutation();
        // Stored unwrapped; this listener receives only the clicked view.
        this.arrowListener = arrowListener;
        return this;
    }

    public View.OnClickListener arrowListener() {
        return this.arrowListener;
    }

    @Override
    public SettingTitleArrowModel_ id(long id) {
        // Each id overload delegates to EpoxyModel and returns this so the chain keeps this type.
        super.id(id);
        return this;
    }

    @Override
    public SettingTitleArrowModel_ id(@NonNull Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public SettingTitleArrowModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public SettingTitleArrowModel_ id(@NonNull CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public SettingTitleArrowModel_ id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public SettingTitleArrowModel_ id(@NonNull CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public SettingTitleArrowModel_ layout(@LayoutRes int layoutRes) {
        // Replaces the default layout from getDefaultLayout for this model.
        super.layout(layoutRes);
        return this;
    }

    @Override
    public SettingTitleArrowModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public SettingTitleArrowModel_ show() {
        super.show();
        return this;
    }

    @Override
    public SettingTitleArrowModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public SettingTitleArrowModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected SettingTitleArrowModel.SettingTitleArrowHolder createNewHolder() {
        // One holder is made per new view; as an inner class, it keeps a reference to the model
        // that created it.
        return new SettingTitleArrowModel.SettingTitleArrowHolder();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.item_left_text_right_text_arrow;
    }

    @Override
    public SettingTitleArrowModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        // Fields are cleared before super.reset() resets the base state, which returns the model
        // to how a new instance starts.
        title = null;
        rightText = null;
        arrowListener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SettingTitleArrowModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        SettingTitleArrowModel_ that = (SettingTitleArrowModel_) o;
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // Strings compare by content, so two models with equal titles held in separate String
        // objects are equal.
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (rightText != null ? !rightText.equals(that.rightText) : that.rightText != null) {
            return false;
        }
        // Listener identity is ignored; only whether a listener is set matters.
        if ((arrowListener == null) != (that.arrowListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        // title and rightText add their String hash codes. With a base hash of 0, no callbacks,
        // title "A" (hash 65), no rightText and no listener, the steps give 0, 0, 65, 2015 and
        // 62465.
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (rightText != null ? rightText.hashCode() : 0);
        result = 31 * result + (arrowListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the three attributes and then the base model's text; the callbacks are not shown.
        return "SettingTitleArrowModel_{"
                + "title=" + title
                + ", rightText=" + rightText
                + ", arrowListener=" + arrowListener
                + "}"
                + super.toString();
    }
}
