/*
 * A concrete model for the settings bottom row: it adds bind and unbind listeners, chainable
 * setters that return this type, and the equality, hashing and mutation checks that the Epoxy
 * library relies on. A controller adds the model through addTo. After that, handlePreBind and
 * handlePostBind compare the model's state with the state recorded when it was added, so setters
 * are meant to run before the model is added. The row carries no data of its own, so only the two
 * listener fields and the base state make up its identity.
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

public class SettingBottomModel_ extends SettingBottomModel
    implements GeneratedModel<SettingBottomModel.SettingBottomHolder>, SettingBottomModelBuilder {
  /**
   * Called after each bind with this model, the holder and the adapter position; it stays null
   * unless onBind sets it.
   */
  private OnModelBoundListener<SettingBottomModel_, SettingBottomModel.SettingBottomHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SettingBottomModel_, SettingBottomModel.SettingBottomHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Lets the library record the model's state right after it is added, which both bind hooks
    // later check against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final SettingBottomModel.SettingBottomHolder object, final int position) {
    // Fails with this message if the model's hash no longer matches the one taken at addTo, for
    // example because a listener was set after adding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final SettingBottomModel.SettingBottomHolder object,
      final int position) {
    // The bound listener runs before the second check, so a listener that changes the model is
    // caught by the check below.
    if (this.onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SettingBottomModel_ onBind(
      OnModelBoundListener<SettingBottomModel_, SettingBottomModel.SettingBottomHolder> listener) {
    // onMutation comes before the write so the library can reject the change while the old
    // listener is still in place; setting a listener also changes hashCode.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SettingBottomModel.SettingBottomHolder object) {
    // The unbound listener runs only after the base unbind has finished.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SettingBottomModel_ onUnbind(
      OnModelUnboundListener<SettingBottomModel_, SettingBottomModel.SettingBottomHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Each id overload only forwards to the base and narrows the return type, so chained calls keep
   * this class's setters available.
   */
  @Override
  public SettingBottomModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SettingBottomModel_ id(@NonNull Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SettingBottomModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SettingBottomModel_ id(@NonNull CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SettingBottomModel_ id(@NonNull CharSequence key1, @NonNull CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public SettingBottomModel_ id(@NonNull CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SettingBottomModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SettingBottomModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SettingBottomModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SettingBottomModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SettingBottomModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SettingBottomModel.SettingBottomHolder createNewHolder() {
    // Called by the library to make a holder for each new view.
    return new SettingBottomModel.SettingBottomHolder();
  }

  @Override
  public SettingBottomModel_ reset() {
    // The listeners are cleared before super.reset so the model returns to the state of a fresh
    // instance.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SettingBottomModel_)) return false;
    if (!super.equals(o)) return false;
    SettingBottomModel_ that = (SettingBottomModel_) o;
    // Listeners are compared only by whether they are set, so two models with different non-null
    // listeners still count as equal, and swapping one does not look like a content change.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Example: with a base hash of s, no listeners gives 961*s, only a bound listener gives
    // 961*s+31, and only an unbound listener gives 961*s+1, with int overflow wrapping.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // With no fields of its own, the braces stay empty before the base text.
    return "SettingBottomModel_{}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used when no layout was set through layout(int).
    return R.layout.item_setting_bottom;
  }
}
