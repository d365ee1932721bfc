/*
 * Concrete model that Epoxy works with for the featured explore tile: it adds chainable setters,
 * optional bound and unbound callbacks, holder creation, and equals and hashCode over the model's
 * state. Every setter calls onMutation before writing, and addTo records the model with debug
 * validation, so handlePreBind and handlePostBind can check that the state is unchanged since it
 * was added and across the bind call itself. The id, layout, span and visibility overrides only
 * narrow the return type to this class so chaining keeps working.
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

public class ExploreCollectionModel_ extends ExploreCollectionModel implements GeneratedModel<ExploreCollectionModel.ExploreCollectionHolder>, ExploreCollectionModelBuilder {
  /**
   * Optional callbacks; only whether they are set takes part in equals and hashCode.
   */
  private OnModelBoundListener<ExploreCollectionModel_, ExploreCollectionHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ExploreCollectionModel_, ExploreCollectionHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state when added so later binds can detect changes.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final ExploreCollectionHolder object, final int position) {
    // Checks that nothing changed between addTo and this bind at the given position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ExploreCollectionHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound callback runs after bind, then the state is checked again, so a bind or callback
      // that changes the model is caught here.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ExploreCollectionModel_ onBind(
      OnModelBoundListener<ExploreCollectionModel_, ExploreCollectionHolder> listener) {
    // onMutation comes before the write so Epoxy can flag changes made after the model was added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ExploreCollectionHolder object) {
    // The base unbind runs before the unbound callback.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ExploreCollectionModel_ onUnbind(
      OnModelUnboundListener<ExploreCollectionModel_, ExploreCollectionHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ExploreCollectionModel_ url(String url) {
    onMutation();
    this.url = url;
    return this;
  }

  public String url() {
    return this.url;
  }

  @Override
  public ExploreCollectionModel_ listener(
      OnModelClickListener<ExploreCollectionModel_, ExploreCollectionHolder> clickListener) {
    onMutation();
    // null clears the listener; otherwise the model-aware listener is wrapped so it fits
    // View.OnClickListener.
    if (clickListener == null) {
      this.listener = null;
    } else {
      this.listener = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  @Override
  public ExploreCollectionModel_ listener(View.OnClickListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public View.OnClickListener listener() {
    return this.listener;
  }

  @Override
  public ExploreCollectionModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ExploreCollectionModel_ id(@NonNull Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ExploreCollectionModel_ id(long id, long id2) {
    super.id(id, id2);
    return this;
  }

  @Override
  public ExploreCollectionModel_ id(@NonNull CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ExploreCollectionModel_ id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ExploreCollectionModel_ id(@NonNull CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ExploreCollectionModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ExploreCollectionModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ExploreCollectionModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ExploreCollectionModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ExploreCollectionModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ExploreCollectionHolder createNewHolder() {
    return new ExploreCollectionHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_explore_featured;
  }

  @Override
  public ExploreCollectionModel_ reset() {
    // Clears every attribute and callback of this class before the base reset.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.url = null;
    this.listener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ExploreCollectionModel_)) {
      return false;
    }
    // The base class comparison must pass before this class's fields are checked.
    if (!super.equals(o)) {
      return false;
    }
    ExploreCollectionModel_ that = (ExploreCollectionModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // url is the only field compared by value; two null urls count as equal.
    if (url != null ? !url.equals(that.url) : that.url != null) {
      return false;
    }
    // Listeners compare only by presence, so two different non-null listeners are equal here.
    if ((listener == null) != (that.listener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // With only listener set and base hash h, the three zero terms and the final 1 give h*923521 +
    // 1, since 31^4 = 923521; any url change alters the hash, while a swapped non-null listener
    // does not.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (url != null ? url.hashCode() : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The listener is printed here even though it is left out of equality.
    return "ExploreCollectionModel_{" +
        "url=" + url +
        ", listener=" + listener +
        "}" + super.toString();
  }
}
