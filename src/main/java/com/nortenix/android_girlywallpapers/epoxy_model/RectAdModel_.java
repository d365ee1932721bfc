/*
 * Wraps RectAdModel as a concrete Epoxy model for a rectangular ad slot. It adds optional bind and
 * unbind callbacks, chainable setters that return this subtype, holder creation, the default
 * layout and value equality. A controller calls addTo, which adds the model and records its state;
 * handlePreBind and handlePostBind then check that this state has not changed. The two callback
 * fields are the only state this subclass owns, and equals and hashCode look only at whether each
 * one is set.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.nortenix.android_girlywallpapers.R;

public class RectAdModel_ extends RectAdModel
    implements GeneratedModel<RectAdModel.RectAdHolder>, RectAdModelBuilder {
  /**
   * Invoked from handlePostBind after every bind; null means no callback runs.
   */
  private OnModelBoundListener<RectAdModel_, RectAdHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Invoked from unbind after the parent's unbind has finished; null means no callback runs.
   */
  private OnModelUnboundListener<RectAdModel_, RectAdHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The parent adds the model first; the debug step then records its state so later binds can
    // detect changes made after this point.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final RectAdHolder object,
      final int position) {
    // Fails with this message if the model's state differs from what was recorded in addTo, which
    // catches edits made after the model was handed to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final RectAdHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // The check comes after the callback, so a callback that edits the model is reported as a
    // change during bind.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public RectAdModel_ onBind(
      OnModelBoundListener<RectAdModel_, RectAdHolder> listener) {
    // onMutation runs before the field is written, so Epoxy's validation sees setting a listener
    // as a change to the model.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(RectAdHolder object) {
    // The parent unbinds first, so the callback receives a holder the parent has already unbound.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public RectAdModel_ onUnbind(
      OnModelUnboundListener<RectAdModel_, RectAdHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Each id overload only forwards to the parent and returns this, so chained calls keep the
   * RectAdModel_ type and its extra setters.
   */
  @Override
  public RectAdModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public RectAdModel_ id(@NonNull Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RectAdModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RectAdModel_ id(@NonNull CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RectAdModel_ id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public RectAdModel_ id(@NonNull CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public RectAdModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public RectAdModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public RectAdModel_ show() {
    super.show();
    return this;
  }

  @Override
  public RectAdModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RectAdModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected RectAdHolder createNewHolder() {
    return new RectAdHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.rect_container_frame_layout;
  }

  @Override
  public RectAdModel_ reset() {
    // Both callbacks are cleared before the parent resets its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  /**
   * Beyond the parent's fields, only whether each callback is set counts, so replacing one
   * non-null callback with another leaves two models equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RectAdModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RectAdModel_ that = (RectAdModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null)
        != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null)
        != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals: with parent hash h, a bound callback set and no unbound one, the result is
   * 31*(31*h+1)+0 = 961*h+31.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Nothing but empty braces comes before the parent's description, because this subclass adds
    // no fields to print.
    return "RectAdModel_{" +
        "}" + super.toString();
  }
}
