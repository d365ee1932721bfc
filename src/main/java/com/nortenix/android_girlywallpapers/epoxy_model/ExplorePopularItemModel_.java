/*
 * Carries the popular-tag attributes for ExplorePopularItemModel: the SearchTag catalog and click
 * listener, plus optional bind and unbind callbacks. Setters call onMutation() before writing and
 * return this so builder calls chain. addTo records the model's state in its controller, and
 * handlePreBind and handlePostBind then check that nothing changed between adding and binding or
 * during the bind. equals and hashCode compare catalog by value and all listeners only as set or
 * unset, so Epoxy rebinds a row when its tag changes but not when only a listener object is
 * replaced.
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
import com.nortenix.android_girlywallpapers.mvvm.model.SearchTag;

public class ExplorePopularItemModel_ extends ExplorePopularItemModel
    implements GeneratedModel<ExplorePopularItemModel.ExplorePopularItemHolder>, ExplorePopularItemModelBuilder {
  /**
   * Run after each bind from handlePostBind; equals only notes whether it is set.
   */
  private OnModelBoundListener<ExplorePopularItemModel_, ExplorePopularItemModel.ExplorePopularItemHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Run from unbind once the superclass unbind is done.
   */
  private OnModelUnboundListener<ExplorePopularItemModel_, ExplorePopularItemModel.ExplorePopularItemHolder> onModelUnboundListener_epoxyGeneratedModel;

  public ExplorePopularItemModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Stores the model's state at add time; the two bind checks compare against it.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final ExplorePopularItemModel.ExplorePopularItemHolder object, final int position) {
    // Fails the bind when an attribute was changed after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ExplorePopularItemModel.ExplorePopularItemHolder object,
      int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The callback runs before the second check, so a callback that mutates this model fails it.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ExplorePopularItemModel_ onBind(
      OnModelBoundListener<ExplorePopularItemModel_, ExplorePopularItemModel.ExplorePopularItemHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(
      final ExplorePopularItemModel.ExplorePopularItemHolder object) {
    // The superclass unbind runs first, then the optional callback sees the holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ExplorePopularItemModel_ onUnbind(
      OnModelUnboundListener<ExplorePopularItemModel_, ExplorePopularItemModel.ExplorePopularItemHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ExplorePopularItemModel_ catalog(SearchTag catalog) {
    // The mutation check runs before catalog is replaced, and catalog changes the model's hash.
    onMutation();
    this.catalog = catalog;
    return this;
  }

  public SearchTag catalog() {
    return catalog;
  }

  @Override
  public ExplorePopularItemModel_ listener(
      OnModelClickListener<ExplorePopularItemModel_, ExplorePopularItemModel.ExplorePopularItemHolder> listener) {
    onMutation();
    // Null clears the listener; otherwise the model-aware callback is wrapped so it fits the
    // View.OnClickListener field that bind attaches to the image.
    if (listener == null) {
      this.listener = null;
    } else {
      this.listener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public ExplorePopularItemModel_ listener(View.OnClickListener listener) {
    // Stores the plain listener as given; bind puts it on the image view.
    onMutation();
    this.listener = listener;
    return this;
  }

  public View.OnClickListener listener() {
    return listener;
  }

  @Override
  public ExplorePopularItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ExplorePopularItemModel_ id(@NonNull Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ExplorePopularItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ExplorePopularItemModel_ id(@NonNull CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ExplorePopularItemModel_ id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ExplorePopularItemModel_ id(@NonNull CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ExplorePopularItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ExplorePopularItemModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ExplorePopularItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ExplorePopularItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ExplorePopularItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ExplorePopularItemModel.ExplorePopularItemHolder createNewHolder() {
    // Returns a fresh holder whose views are looked up when Epoxy calls bindView.
    return new ExplorePopularItemModel.ExplorePopularItemHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used when layout() was never called on this model.
    return R.layout.item_explore_popular;
  }

  @Override
  public ExplorePopularItemModel_ reset() {
    // Clears both callbacks, the catalog and the listener before the superclass resets its own
    // state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    catalog = null;
    listener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ExplorePopularItemModel_)) return false;
    if (!super.equals(o)) return false;
    ExplorePopularItemModel_ that = (ExplorePopularItemModel_) o;
    // Callbacks count only as set or unset, so two models with different callback objects still
    // compare equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // The catalog is compared with SearchTag.equals, and hashCode below must hash it the same
    // way.
    if (catalog != null ? !catalog.equals(that.catalog) : that.catalog != null) return false;
    if ((listener == null) != (that.listener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 31 and adds the next part; with super hash 2, no callbacks, no
    // catalog and a listener set, the steps give 62, 1922, 59582, then 1847043.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (catalog != null ? catalog.hashCode() : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists catalog and listener, then appends the superclass text.
    return "ExplorePopularItemModel_{" +
        "catalog=" + catalog +
        ", listener=" + listener +
        "}" + super.toString();
  }
}
