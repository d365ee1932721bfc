/*
 * A concrete model for the settings share row. It adds to its abstract base two ways to set the
 * click listener, bind and unbind listeners, and the equality and hashing the Epoxy library uses
 * to tell rows apart. Every setter calls onMutation before writing, and handlePreBind and
 * handlePostBind compare the current hash with the one taken at addTo. All three listener fields
 * count in equals and hashCode only by whether they are null, so replacing one listener with
 * another never looks like a content change.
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

public class SettingShareModel_ extends SettingShareModel
    implements GeneratedModel<SettingShareModel.SettingShareHolder>, SettingShareModelBuilder {
  /**
   * Called after each bind; it stays null unless onBind sets it.
   */
  private OnModelBoundListener<SettingShareModel_, SettingShareModel.SettingShareHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Called from unbind, after the base class has run.
   */
  private OnModelUnboundListener<SettingShareModel_, SettingShareModel.SettingShareHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Takes a snapshot of the model's state for the later bind checks.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final SettingShareModel.SettingShareHolder object, final int position) {
    // Fails with this message if any listener went from unset to set, or back, after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final SettingShareModel.SettingShareHolder object,
      final int position) {
    if (this.onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound listener runs before the check, so a change it makes to the model also fails.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SettingShareModel_ onBind(
      OnModelBoundListener<SettingShareModel_, SettingShareModel.SettingShareHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SettingShareModel.SettingShareHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SettingShareModel_ onUnbind(
      OnModelUnboundListener<SettingShareModel_, SettingShareModel.SettingShareHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SettingShareModel_ shareListener(
      OnModelClickListener<SettingShareModel_, SettingShareModel.SettingShareHolder> listener) {
    // onMutation runs first, so a rejected call leaves shareListener untouched.
    onMutation();
    // Null clears the field instead of being wrapped, so bind then sets no click listener on the
    // view.
    if (listener == null) {
      this.shareListener = null;
    } else {
      // The wrapper turns the model-aware listener into a View.OnClickListener, so both overloads
      // share one field and one bind path.
      this.shareListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public SettingShareModel_ shareListener(View.OnClickListener shareListener) {
    onMutation();
    // Stored as given, including null.
    this.shareListener = shareListener;
    return this;
  }

  /**
   * Returns whichever listener was set last, which may be a wrapper made by the other overload.
   */
  public View.OnClickListener shareListener() {
    return this.shareListener;
  }

  /**
   * Each id overload only forwards to the base and narrows the return type for chaining.
   */
  @Override
  public SettingShareModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SettingShareModel_ id(@NonNull Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SettingShareModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SettingShareModel_ id(@NonNull CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SettingShareModel_ id(@NonNull CharSequence key1, @NonNull CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public SettingShareModel_ id(@NonNull CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SettingShareModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SettingShareModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SettingShareModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SettingShareModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SettingShareModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SettingShareModel.SettingShareHolder createNewHolder() {
    return new SettingShareModel.SettingShareHolder();
  }

  @Override
  public SettingShareModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    // shareListener is cleared along with the bind listeners, so a reset model keeps no click
    // handler from earlier use.
    this.shareListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SettingShareModel_)) return false;
    if (!super.equals(o)) return false;
    SettingShareModel_ that = (SettingShareModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Only presence counts, matching DoNotHash on the field: two models that each have some
    // listener are equal here.
    if ((shareListener == null) != (that.shareListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    // Example: with a base hash of s and only shareListener set, the result is 31*(31*(31*s))+1 =
    // 29791*s+1, with int overflow wrapping.
    result = 31 * result + (shareListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the listener object followed by the base description.
    return "SettingShareModel_{"
        + "shareListener=" + shareListener
        + "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used unless layout(int) sets a different layout.
    return R.layout.item_setting_share_wallpaper;
  }
}
