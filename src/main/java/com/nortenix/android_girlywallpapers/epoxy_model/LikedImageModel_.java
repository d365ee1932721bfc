/*
 * Fills in LikedImageModel with the setters, lifecycle hooks and comparison that the Epoxy
 * controller needs. The attribute setters call onMutation and then store the image or a listener,
 * wrapping model-aware click callbacks in WrappedEpoxyModelClickListener. Around the parent's
 * bind, handlePreBind and handlePostBind check that the model was not changed after addTo, and
 * unbind notifies an optional listener. equals and hashCode compare the image by value but the
 * listeners only by whether they are set, so swapping one listener for another does not count as a
 * change.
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
import com.nortenix.android_girlywallpapers.mvvm.model.Image;

public class LikedImageModel_ extends LikedImageModel implements GeneratedModel<LikedImageModel.LikedImageHolder>, LikedImageModelBuilder {
    /**
     * Set through onBind and called from handlePostBind; only whether it is present affects
     * equality.
     */
    private OnModelBoundListener<LikedImageModel_, LikedImageModel.LikedImageHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<LikedImageModel_, LikedImageModel.LikedImageHolder> onModelUnboundListener_epoxyGeneratedModel;

    public LikedImageModel_() {
    }

    /**
     * Adds to the controller and then records the model's state for the validate checks at bind
     * time.
     */
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
    }

    /**
     * Fails if the model was changed between being added and this bind; the position is used in
     * the error report.
     */
    public void handlePreBind(EpoxyViewHolder holder, LikedImageModel.LikedImageHolder object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Calls the bound listener after LikedImageModel.bind has run, then validates again to catch
     * changes made during binding.
     */
    public void handlePostBind(LikedImageModel.LikedImageHolder object, int position) {
        if (this.onModelBoundListener_epoxyGeneratedModel != null) {
            this.onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public LikedImageModel_ onBind(OnModelBoundListener<LikedImageModel_, LikedImageModel.LikedImageHolder> listener) {
        this.onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * The parent unbind runs first; the listener is then told which holder was released.
     */
    public void unbind(LikedImageModel.LikedImageHolder object) {
        super.unbind(object);
        if (this.onModelUnboundListener_epoxyGeneratedModel != null) {
            this.onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }

    }

    public LikedImageModel_ onUnbind(OnModelUnboundListener<LikedImageModel_, LikedImageModel.LikedImageHolder> listener) {
        this.onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    public LikedImageModel_ id(long id) {
        super.id(id);
        return this;
    }

    public LikedImageModel_ id(@NonNull Number... ids) {
        super.id(ids);
        return this;
    }

    public LikedImageModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public LikedImageModel_ id(@NonNull CharSequence key) {
        super.id(key);
        return this;
    }

    public LikedImageModel_ id(@NonNull CharSequence key1, @NonNull CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    public LikedImageModel_ id(@NonNull CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    /**
     * Unlike a row built in code, a layout override is accepted here and stored by the base model.
     */
    public LikedImageModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    public LikedImageModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    public LikedImageModel_ show() {
        super.show();
        return this;
    }

    public LikedImageModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    public LikedImageModel_ hide() {
        super.hide();
        return this;
    }

    /**
     * onMutation comes before the write so that changing the image after the model was added is
     * reported.
     */
    public LikedImageModel_ image(Image image) {
        this.onMutation();
        this.image = image;
        return this;
    }

    /**
     * Plain getter; returns null until image(Image) is called or after reset.
     */
    public Image image() {
        return this.image;
    }

    /**
     * Wraps the model-aware callback in a plain View.OnClickListener so LikedImageModel.bind can
     * set it on the view directly; passing null clears the listener.
     */
    public LikedImageModel_ bigImageListener(OnModelClickListener<LikedImageModel_, LikedImageModel.LikedImageHolder> bigImageListener) {
        this.onMutation();
        if (bigImageListener == null) {
            this.bigImageListener = null;
        } else {
            this.bigImageListener = new WrappedEpoxyModelClickListener(bigImageListener);
        }

        return this;
    }

    /**
     * Stores the listener as given, with no wrapping.
     */
    public LikedImageModel_ bigImageListener(View.OnClickListener bigImageListener) {
        this.onMutation();
        this.bigImageListener = bigImageListener;
        return this;
    }

    public View.OnClickListener bigImageListener() {
        return this.bigImageListener;
    }

    /**
     * Same wrapping as bigImageListener; the wrapped listener is the one LikedImageModel.bind
     * calls after the heart tap deletes the image.
     */
    public LikedImageModel_ heartImageListener(OnModelClickListener<LikedImageModel_, LikedImageModel.LikedImageHolder> heartImageListener) {
        this.onMutation();
        if (heartImageListener == null) {
            this.heartImageListener = null;
        } else {
            this.heartImageListener = new WrappedEpoxyModelClickListener(heartImageListener);
        }

        return this;
    }

    public LikedImageModel_ heartImageListener(View.OnClickListener heartImageListener) {
        this.onMutation();
        this.heartImageListener = heartImageListener;
        return this;
    }

    public View.OnClickListener heartImageListener() {
        return this.heartImageListener;
    }

    /**
     * Matches the layout named in the class annotation; a layout(int) call takes priority.
     */
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.item_home_image;
    }

    /**
     * A fresh, empty holder per created view; its bindView then fills the two image view fields.
     */
    protected LikedImageModel.LikedImageHolder createNewHolder() {
        return new LikedImageModel.LikedImageHolder();
    }

    /**
     * Clears all five fields before the base reset, so a reused model has no image and no
     * listeners.
     */
    public LikedImageModel_ reset() {
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.image = null;
        this.bigImageListener = null;
        this.heartImageListener = null;
        super.reset();
        return this;
    }

    /**
     * The base comparison (ids and the like) must pass first; then listener presence, the image by
     * value, and the two click listeners by presence.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof LikedImageModel_)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            LikedImageModel_ that = (LikedImageModel_)o;
            if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
                return false;
            } else {
                // Null-safe image check: both null counts as equal, and exactly one null counts as
                // different.
                if (this.image != null) {
                    if (!this.image.equals(that.image)) {
                        return false;
                    }
                } else if (that.image != null) {
                    return false;
                }

                if ((this.bigImageListener == null) != (that.bigImageListener == null)) {
                    return false;
                } else if ((this.heartImageListener == null) != (that.heartImageListener == null)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Matches equals by hashing the image's own hashCode but only 1 or 0 for each listener; for
     * example, two models with the same image and both click listeners set hash the same whatever
     * listeners they hold.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.image != null ? this.image.hashCode() : 0);
        result = 31 * result + (this.bigImageListener != null ? 1 : 0);
        result = 31 * result + (this.heartImageListener != null ? 1 : 0);
        return result;
    }

    /**
     * Prints the image and both listeners, then the base model's text.
     */
    public String toString() {
        return "LikedImageModel_{image=" + this.image + ", bigImageListener=" + this.bigImageListener + ", heartImageListener=" + this.heartImageListener + "}" + super.toString();
    }
}
