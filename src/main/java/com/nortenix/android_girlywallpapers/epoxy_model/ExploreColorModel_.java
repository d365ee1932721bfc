/*
 * Holds one explore-screen color tile for an Epoxy list: a drawable background resource plus an
 * optional click listener, layered on ExploreColorModel. Each setter calls onMutation() before
 * writing a field and returns this, so calls chain while the model is built. Once addTo registers
 * the model with a controller, handlePreBind and handlePostBind check its state against what was
 * recorded at add time. equals and hashCode weigh bgRes by value but every listener only by
 * whether it is set, and that decides when Epoxy's diff treats the tile as changed and rebinds it.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.DrawableRes;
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

public class ExploreColorModel_ extends ExploreColorModel
    implements GeneratedModel<ExploreColorModel.ItemExploreColorHolder>, ExploreColorModelBuilder {
  /**
   * Optional callback run after each bind through handlePostBind; set by onBind, cleared by reset,
   * and compared in equals only as present or absent.
   */
  private OnModelBoundListener<ExploreColorModel_, ExploreColorModel.ItemExploreColorHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Optional callback run from unbind after the superclass unbind has finished.
   */
  private OnModelUnboundListener<ExploreColorModel_, ExploreColorModel.ItemExploreColorHolder> onModelUnboundListener_epoxyGeneratedModel;

  public ExploreColorModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state once it sits in the controller, so both bind checks below can
    // detect later changes.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final ExploreColorModel.ItemExploreColorHolder object, final int position) {
    // Fails the bind if any attribute was changed after addTo; the message names that case.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ExploreColorModel.ItemExploreColorHolder object,
      int position) {
    // The bound listener runs before the second check, so a listener that changes this model trips
    // it.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ExploreColorModel_ onBind(
      OnModelBoundListener<ExploreColorModel_, ExploreColorModel.ItemExploreColorHolder> listener) {
    // onMutation() comes before the write so Epoxy can object to changing a model that has already
    // been added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(
      final ExploreColorModel.ItemExploreColorHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ExploreColorModel_ onUnbind(
      OnModelUnboundListener<ExploreColorModel_, ExploreColorModel.ItemExploreColorHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ExploreColorModel_ bgRes(@DrawableRes int bgRes) {
    onMutation();
    this.bgRes = bgRes;
    return this;
  }

  @DrawableRes
  public int bgRes() {
    return bgRes;
  }

  @Override
  public ExploreColorModel_ onClickListener(
      OnModelClickListener<ExploreColorModel_, ExploreColorModel.ItemExploreColorHolder> listener) {
    onMutation();
    // A null listener clears the click handler; otherwise the model-aware callback is wrapped into
    // a plain View.OnClickListener so it can share the field set by the overload below.
    if (listener == null) {
      this.onClickListener = null;
    } else {
      this.onClickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public ExploreColorModel_ onClickListener(View.OnClickListener onClickListener) {
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  public View.OnClickListener onClickListener() {
    return onClickListener;
  }

  @Override
  public ExploreColorModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ExploreColorModel_ id(@NonNull Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ExploreColorModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ExploreColorModel_ id(@NonNull CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ExploreColorModel_ id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ExploreColorModel_ id(@NonNull CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ExploreColorModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ExploreColorModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ExploreColorModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ExploreColorModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ExploreColorModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ExploreColorModel.ItemExploreColorHolder createNewHolder() {
    return new ExploreColorModel.ItemExploreColorHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used as the layout whenever layout() was never called on this model.
    return R.layout.item_explore_color;
  }

  @Override
  public ExploreColorModel_ reset() {
    // Clears every attribute this class adds, both callbacks included, before the superclass
    // resets its own state; bgRes goes back to 0.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    bgRes = 0;
    onClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ExploreColorModel_)) return false;
    if (!super.equals(o)) return false;
    ExploreColorModel_ that = (ExploreColorModel_) o;
    // Callbacks and the click listener count only as set or unset, so swapping one listener object
    // for another leaves two models equal and Epoxy does not rebind for it.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (bgRes != that.bgRes) return false;
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 or 0 and bgRes adds its raw value; with super hash 1,
    // no callbacks, bgRes 5 and a click listener, the steps give 31, 961, 29796, then 923677.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + bgRes;
    result = 31 * result + (onClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists bgRes and the click listener, then appends the superclass text.
    return "ExploreColorModel_{" +
        "bgRes=" + bgRes +
        ", onClickListener=" + onClickListener +
        "}" + super.toString();
  }
}
