/*
 * Concrete model for a search keyword: it stores the fields that SearchKeywordModel.bind reads and
 * exposes each through a chainable setter and a getter. Every setter calls onMutation before
 * writing, so Epoxy can flag edits made after the model is added to a controller. addTo,
 * handlePreBind and handlePostBind record the model's state and then recheck it around each bind.
 * Optional bound and unbound callbacks run after bind and after unbind. equals and hashCode
 * compare the display fields by value, and the listener and callbacks only by whether they are
 * set.
 */
package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.nortenix.android_girlywallpapers.R;

public class SearchKeywordModel_ extends SearchKeywordModel
    implements GeneratedModel<SearchKeywordModel.SearchKeywordHolder>, SearchKeywordModelBuilder {
  /**
   * Runs after each bind, before the post-bind state check.
   */
  private OnModelBoundListener<SearchKeywordModel_, SearchKeywordHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SearchKeywordModel_, SearchKeywordHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state just added, so each later bind check has a snapshot to compare with.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SearchKeywordHolder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final SearchKeywordHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // The check follows the callback, so a callback that edits the model fails with this message.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SearchKeywordModel_ onBind(
      OnModelBoundListener<SearchKeywordModel_, SearchKeywordHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SearchKeywordHolder object) {
    // The parent unbinds first, and only then does the callback get the holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SearchKeywordModel_ onUnbind(
      OnModelUnboundListener<SearchKeywordModel_, SearchKeywordHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SearchKeywordModel_ name(String name) {
    // Each setter calls onMutation before assigning, which lets Epoxy's validation report a change
    // to a model that is already in a controller.
    onMutation();
    this.name = name;
    return this;
  }

  public String name() {
    return name;
  }

  @Override
  public SearchKeywordModel_ fontSize(@DimenRes int fontSize) {
    onMutation();
    this.fontSize = fontSize;
    return this;
  }

  @DimenRes
  public int fontSize() {
    return fontSize;
  }

  @Override
  public SearchKeywordModel_ color(@ColorRes int color) {
    onMutation();
    this.color = color;
    return this;
  }

  @ColorRes
  public int color() {
    return color;
  }

  @Override
  public SearchKeywordModel_ keyWords(String keyWords) {
    onMutation();
    this.keyWords = keyWords;
    return this;
  }

  public String keyWords() {
    return keyWords;
  }

  @Override
  public SearchKeywordModel_ isHotKeyWords(boolean isHotKeyWords) {
    onMutation();
    this.isHotKeyWords = isHotKeyWords;
    return this;
  }

  public boolean isHotKeyWords() {
    return isHotKeyWords;
  }

  @Override
  public SearchKeywordModel_ listener(
      OnModelClickListener<SearchKeywordModel_, SearchKeywordModel.SearchKeywordHolder> listener_) {
    onMutation();
    // A null click listener clears the field instead of being wrapped.
    if (listener_ == null) {
      this.listener = null;
    } else {
      // The wrapper is a View.OnClickListener, so bind can hand it straight to the TextView.
      this.listener = new WrappedEpoxyModelClickListener<>(listener_);
    }
    return this;
  }

  @Override
  public SearchKeywordModel_ listener(View.OnClickListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public View.OnClickListener listener() {
    return listener;
  }

  /**
   * The id overloads only forward to the parent and return this, keeping the chain typed as
   * SearchKeywordModel_.
   */
  @Override
  public SearchKeywordModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SearchKeywordModel_ id(@NonNull Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SearchKeywordModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SearchKeywordModel_ id(@NonNull CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SearchKeywordModel_ id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SearchKeywordModel_ id(@NonNull CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SearchKeywordModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SearchKeywordModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SearchKeywordModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SearchKeywordModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SearchKeywordModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SearchKeywordHolder createNewHolder() {
    return new SearchKeywordHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_search_recommended;
  }

  /**
   * Resets every field to zero, null or false before the parent resets. isHotKeyWords becomes
   * false rather than its initial true, so a reset model binds in the highlighted-prefix branch
   * unless the flag is set again.
   */
  @Override
  public SearchKeywordModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    name = null;
    fontSize = 0;
    color = 0;
    keyWords = null;
    isHotKeyWords = false;
    listener = null;
    super.reset();
    return this;
  }

  /**
   * name and keyWords compare by value and may both be null. The callbacks and listener count only
   * by whether they are set, so swapping one non-null click listener for another keeps two models
   * equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SearchKeywordModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SearchKeywordModel_ that = (SearchKeywordModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null)
        != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null)
        != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (name != null ? !name.equals(that.name) : that.name != null) {
      return false;
    }
    if (fontSize != that.fontSize) {
      return false;
    }
    if (color != that.color) {
      return false;
    }
    if (keyWords != null ? !keyWords.equals(that.keyWords) : that.keyWords != null) {
      return false;
    }
    if (isHotKeyWords != that.isHotKeyWords) {
      return false;
    }
    if ((listener == null) != (that.listener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Follows equals field by field; with result r before the last two steps, isHotKeyWords true and
   * a listener set give 31*(31*r+1)+1 = 961*r+32.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + fontSize;
    result = 31 * result + color;
    result = 31 * result + (keyWords != null ? keyWords.hashCode() : 0);
    result = 31 * result + (isHotKeyWords ? 1 : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The callbacks are left out of this text, and the parent's description follows the closing
    // brace.
    return "SearchKeywordModel_{" +
        "name=" + name +
        ", fontSize=" + fontSize +
        ", color=" + color +
        ", keyWords=" + keyWords +
        ", isHotKeyWords=" + isHotKeyWords +
        ", listener=" + listener +
        "}" + super.toString();
  }
}
