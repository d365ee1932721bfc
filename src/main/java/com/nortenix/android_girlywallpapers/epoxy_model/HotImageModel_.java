/*
 * Wraps HotImageModel as a chainable Epoxy model. Each setter calls onMutation, stores the value
 * and returns this as HotImageModel_, so calls can be chained in a controller. Around each bind,
 * Epoxy calls handlePreBind, then the base model's bind, then handlePostBind. handlePostBind runs
 * the optional bound callback and checks that the model's state hash has not moved since addTo.
 * equals and hashCode decide when Epoxy rebinds: mHotRowData is compared by value, while the
 * listeners count only as set or unset.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.mvvm.model.HotRowData;

public class HotImageModel_ extends HotImageModel
    implements GeneratedModel<HotImageModel.HotHolder>, HotImageModelBuilder {
  /**
   * Optional callback that handlePostBind runs after each bind, with null meaning none. reset
   * clears it.
   */
  private OnModelBoundListener<HotImageModel_, HotImageModel.HotHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<HotImageModel_, HotImageModel.HotHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // When the controller has debug validation on, addWithDebugValidation records the state hash
    // this model had at the moment it was added. handlePreBind and handlePostBind later compare
    // against that hash.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, HotImageModel.HotHolder object,
      final int position) {
    // Throws with this message if any hashed field, such as mHotRowData, was set between addTo and
    // this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(HotImageModel.HotHolder object, int position) {
    // The bound callback runs before the second check, so a callback that changes the model is
    // caught by that check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public HotImageModel_ onBind(
      OnModelBoundListener<HotImageModel_, HotImageModel.HotHolder> listener) {
    // onMutation comes before the write so that Epoxy's validation can reject a change to a model
    // that is already added to a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(HotImageModel.HotHolder object) {
    // The base unbind runs first and the unbound callback second, so the callback sees the holder
    // after the model has released it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public HotImageModel_ onUnbind(
      OnModelUnboundListener<HotImageModel_, HotImageModel.HotHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HotImageModel_ mHotRowData(HotRowData mHotRowData) {
    onMutation();
    this.mHotRowData = mHotRowData;
    return this;
  }

  public HotRowData mHotRowData() {
    return this.mHotRowData;
  }

  @Override
  public HotImageModel_ listener(HotImageModel.onItemImageListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public HotImageModel.onItemImageListener listener() {
    return this.listener;
  }

  /**
   * Each id overload only narrows the return type to HotImageModel_, so chained calls keep this
   * class's setters. The id value itself is computed by EpoxyModel.
   */
  @Override
  public HotImageModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HotImageModel_ id(@NonNull Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HotImageModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HotImageModel_ id(@NonNull CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HotImageModel_ id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public HotImageModel_ id(@NonNull CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public HotImageModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HotImageModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public HotImageModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HotImageModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HotImageModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Gives Epoxy a fresh, empty HotHolder for each new view; the holder fills its fields from the
   * view when Epoxy binds it.
   */
  @Override
  protected HotImageModel.HotHolder createNewHolder() {
    return new HotImageModel.HotHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used whenever layout(...) has not been called with another resource.
    return R.layout.item_component_image;
  }

  @Override
  public HotImageModel_ reset() {
    // Callbacks and attributes are cleared before super.reset, which returns the model to the
    // state of a freshly built one.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.mHotRowData = null;
    this.listener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof HotImageModel_)) return false;
    if (!super.equals(o)) return false;
    HotImageModel_ that = (HotImageModel_) o;
    // Listeners compare only by whether they are null. Swapping one non-null listener for another
    // leaves the models equal, so Epoxy does not rebind.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if (mHotRowData != null ? !mHotRowData.equals(that.mHotRowData) : that.mHotRowData != null) return false;
    if ((listener == null) != (that.listener == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each term mirrors a check in equals, so equal models give equal hashes. For example, with
    // only a bound callback set, this step computes 31 * result + 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (mHotRowData != null ? mHotRowData.hashCode() : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The bound and unbound callbacks are left out of the text.
    return "HotImageModel_{" +
        "mHotRowData=" + mHotRowData +
        ", listener=" + listener +
        "}" + super.toString();
  }
}
