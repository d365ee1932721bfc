/*
 * Wraps HotImageTwoAdsModel as a chainable Epoxy model. Each attribute or callback setter calls
 * onMutation, stores the value and returns this as HotImageTwoAdsModel_. addTo records the model's
 * state hash, and handlePreBind and handlePostBind compare against it around each bind, throwing
 * if a hashed field changed in between. equals and hashCode compare mHotRowData by value and the
 * two callbacks and the listener only by whether they are set. Epoxy uses this comparison to skip
 * rebinding rows whose content did not change.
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

public class HotImageTwoAdsModel_ extends HotImageTwoAdsModel
    implements GeneratedModel<HotImageTwoAdsModel.HotHolder>, HotImageTwoAdsModelBuilder {
  /**
   * Optional callbacks that run after bind and after unbind. onBind and onUnbind set them, and
   * reset clears them.
   */
  private OnModelBoundListener<HotImageTwoAdsModel_, HotImageTwoAdsModel.HotHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<HotImageTwoAdsModel_, HotImageTwoAdsModel.HotHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Debug validation needs the model already added by super.addTo before it records the hash,
    // which the bind checks then use.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, HotImageTwoAdsModel.HotHolder object,
      final int position) {
    // Throws if, for example, mHotRowData was replaced after the model was added and before this
    // bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(HotImageTwoAdsModel.HotHolder object, int position) {
    // The callback runs before the final check, so any change it makes to the model is also
    // reported.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public HotImageTwoAdsModel_ onBind(
      OnModelBoundListener<HotImageTwoAdsModel_, HotImageTwoAdsModel.HotHolder> listener) {
    // onMutation runs before the field is written, letting Epoxy's validation refuse a change to a
    // model already added to a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(HotImageTwoAdsModel.HotHolder object) {
    // The base unbind, which clears nothing here, runs before the unbound callback.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public HotImageTwoAdsModel_ onUnbind(
      OnModelUnboundListener<HotImageTwoAdsModel_, HotImageTwoAdsModel.HotHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HotImageTwoAdsModel_ mHotRowData(HotRowData mHotRowData) {
    onMutation();
    this.mHotRowData = mHotRowData;
    return this;
  }

  /**
   * Reads the attribute without calling onMutation, so reading never counts as a change.
   */
  public HotRowData mHotRowData() {
    return this.mHotRowData;
  }

  @Override
  public HotImageTwoAdsModel_ listener(HotImageTwoAdsModel.onItemImageListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public HotImageTwoAdsModel.onItemImageListener listener() {
    return this.listener;
  }

  /**
   * The id overloads only return this with the narrower type, so a chain like
   * id(...).mHotRowData(...) keeps compiling. EpoxyModel computes the stored id.
   */
  @Override
  public HotImageTwoAdsModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HotImageTwoAdsModel_ id(@NonNull Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HotImageTwoAdsModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HotImageTwoAdsModel_ id(@NonNull CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HotImageTwoAdsModel_ id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public HotImageTwoAdsModel_ id(@NonNull CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Overrides the layout from getDefaultLayout; the holder still looks up iv_left and iv_center in
   * it.
   */
  @Override
  public HotImageTwoAdsModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HotImageTwoAdsModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public HotImageTwoAdsModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HotImageTwoAdsModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HotImageTwoAdsModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected HotImageTwoAdsModel.HotHolder createNewHolder() {
    // HotHolder is an inner class, so the new holder's enclosing instance is this model.
    return new HotImageTwoAdsModel.HotHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_component_image_two_ads;
  }

  @Override
  public HotImageTwoAdsModel_ reset() {
    // Callbacks and attributes are cleared before super.reset, so the model ends as it was freshly
    // built.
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
    if (!(o instanceof HotImageTwoAdsModel_)) return false;
    if (!super.equals(o)) return false;
    HotImageTwoAdsModel_ that = (HotImageTwoAdsModel_) o;
    // A listener change from one non-null value to another does not make the models unequal and
    // does not trigger a rebind. Only a change to or from null does.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if (mHotRowData != null ? !mHotRowData.equals(that.mHotRowData) : that.mHotRowData != null) return false;
    if ((listener == null) != (that.listener == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each term matches a check in equals, keeping the rule that equal models have equal hashes.
    // For example, a model with only mHotRowData set adds mHotRowData.hashCode() at this step, and
    // 0 for each unset callback.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (mHotRowData != null ? mHotRowData.hashCode() : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the two attributes are printed, followed by the base model's text.
    return "HotImageTwoAdsModel_{" +
        "mHotRowData=" + mHotRowData +
        ", listener=" + listener +
        "}" + super.toString();
  }
}
