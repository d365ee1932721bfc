/*
 * A concrete model for a settings menu title row. It adds to its abstract base the title setter
 * and getter, bind and unbind listeners, and the equality and hashing the Epoxy library uses to
 * tell rows apart. Each setter calls onMutation before writing, and the bind hooks compare the
 * model's hash with the one recorded at addTo. The title counts in equals and hashCode by value,
 * while the two listeners count only by whether they are set, so a new title marks the row as
 * changed but a new listener does not.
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

public class SettingMenuTitleModel_ extends SettingMenuTitleModel
    implements GeneratedModel<SettingMenuTitleModel.SettingMenuTitleHolder>, SettingMenuTitleModelBuilder {
  /**
   * Called after each bind with this model, the holder and the position; it stays null unless
   * onBind sets it.
   */
  private OnModelBoundListener<SettingMenuTitleModel_, SettingMenuTitleModel.SettingMenuTitleHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SettingMenuTitleModel_, SettingMenuTitleModel.SettingMenuTitleHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state at the moment it is added, for the checks in handlePreBind and
    // handlePostBind.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final SettingMenuTitleModel.SettingMenuTitleHolder object, final int position) {
    // Fails with this message if the title or a listener's presence changed after addTo, since
    // either one changes hashCode.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final SettingMenuTitleModel.SettingMenuTitleHolder object,
      final int position) {
    if (this.onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the check below, so any change it makes to the model also fails.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SettingMenuTitleModel_ onBind(
      OnModelBoundListener<SettingMenuTitleModel_, SettingMenuTitleModel.SettingMenuTitleHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SettingMenuTitleModel.SettingMenuTitleHolder object) {
    // The unbound listener runs only after the base unbind.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SettingMenuTitleModel_ onUnbind(
      OnModelUnboundListener<SettingMenuTitleModel_, SettingMenuTitleModel.SettingMenuTitleHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SettingMenuTitleModel_ title(String title) {
    // Calling onMutation before the write means a rejected change leaves the old title in place.
    onMutation();
    this.title = title;
    return this;
  }

  /**
   * A plain read; unlike the setter, it does not call onMutation.
   */
  public String title() {
    return this.title;
  }

  /**
   * Each id overload only forwards to the base and narrows the return type for chaining.
   */
  @Override
  public SettingMenuTitleModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SettingMenuTitleModel_ id(@NonNull Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SettingMenuTitleModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SettingMenuTitleModel_ id(@NonNull CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SettingMenuTitleModel_ id(@NonNull CharSequence key1, @NonNull CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public SettingMenuTitleModel_ id(@NonNull CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SettingMenuTitleModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SettingMenuTitleModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SettingMenuTitleModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SettingMenuTitleModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SettingMenuTitleModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SettingMenuTitleModel.SettingMenuTitleHolder createNewHolder() {
    // The holder is an inner class of SettingMenuTitleModel, so each one created here is tied to
    // this model instance.
    return new SettingMenuTitleModel.SettingMenuTitleHolder();
  }

  @Override
  public SettingMenuTitleModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    // The title is cleared along with the listeners before the base clears its own fields, leaving
    // the state of a fresh instance.
    this.title = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SettingMenuTitleModel_)) return false;
    if (!super.equals(o)) return false;
    SettingMenuTitleModel_ that = (SettingMenuTitleModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // This is a null-safe comparison: two null titles match, but a null title and any non-null
    // title do not.
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    // Example: with a base hash of s and no listeners, the result is 29791*s plus the title's
    // hash, and a null title adds 0; int overflow wraps.
    result = 31 * result + (title != null ? title.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows the title followed by the base description.
    return "SettingMenuTitleModel_{"
        + "title=" + title
        + "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used unless layout(int) sets a different layout.
    return R.layout.item_setting_menu_title;
  }
}
