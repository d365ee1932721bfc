package com.nortenix.android_girlywallpapers.epoxy_model;

import android.support.annotation.DimenRes;
import android.support.annotation.Dimension;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import java.util.BitSet;
import java.util.List;

/**
 * Model for the HorizontalCarousel view, which is built in code. Within a group (prefetch:
 * numViewsToShowOnScreen or initialPrefetchItemCount; padding: paddingRes, paddingDp or padding)
 * setting one attribute clears the others, and bind applies the one set, or the group's default.
 */
public class HorizontalCarouselModel_ extends EpoxyModel<HorizontalCarousel>
    implements GeneratedModel<HorizontalCarousel>, HorizontalCarouselModelBuilder {
  private static final int HAS_FIXED_SIZE = 0;
  private static final int NUM_VIEWS_TO_SHOW_ON_SCREEN = 1;
  private static final int INITIAL_PREFETCH_ITEM_COUNT = 2;
  private static final int PADDING_RES = 3;
  private static final int PADDING_DP = 4;
  private static final int PADDING = 5;
  private static final int MODELS = 6;

  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(7);
  private OnModelBoundListener<HorizontalCarouselModel_, HorizontalCarousel> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<HorizontalCarouselModel_, HorizontalCarousel> onModelUnboundListener_epoxyGeneratedModel;
  private boolean hasFixedSize_Boolean = false;
  private float numViewsToShowOnScreen_Float = 0f;
  private int initialPrefetchItemCount_Int = 0;
  @DimenRes
  private int paddingRes_Int = 0;
  @Dimension(unit = 0)
  private int paddingDp_Int = Carousel.NO_VALUE_SET;
  @Nullable
  private Carousel.Padding padding_Padding = null;
  @NonNull
  private List<? extends EpoxyModel<?>> models_List;

  /**
   * The carousel takes the size of its content in both directions.
   */
  @Override
  protected HorizontalCarousel buildView(ViewGroup parent) {
    HorizontalCarousel view = new HorizontalCarousel(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * models has no default, so adding the model without it fails at once.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(MODELS)) {
      throw new IllegalStateException("A value is required for setModels");
    }
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final HorizontalCarousel object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final HorizontalCarousel object) {
    super.bind(object);
    if (assignedAttributes_epoxyGeneratedModel.get(PADDING_RES)) {
      object.setPaddingRes(paddingRes_Int);
    } else if (assignedAttributes_epoxyGeneratedModel.get(PADDING)) {
      object.setPadding(padding_Padding);
    } else {
      object.setPaddingDp(paddingDp_Int);
    }
    object.setHasFixedSize(hasFixedSize_Boolean);
    if (assignedAttributes_epoxyGeneratedModel.get(INITIAL_PREFETCH_ITEM_COUNT)) {
      object.setInitialPrefetchItemCount(initialPrefetchItemCount_Int);
    } else {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen_Float);
    }
    object.setModels(models_List);
  }

  @Override
  public void handlePostBind(final HorizontalCarousel object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public HorizontalCarouselModel_ onBind(
      OnModelBoundListener<HorizontalCarouselModel_, HorizontalCarousel> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The carousel drops its models when recycled, then the unbound listener is told.
   */
  @Override
  public void unbind(HorizontalCarousel object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.clear();
  }

  @Override
  public HorizontalCarouselModel_ onUnbind(
      OnModelUnboundListener<HorizontalCarouselModel_, HorizontalCarousel> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HorizontalCarouselModel_ hasFixedSize(boolean hasFixedSize) {
    assignedAttributes_epoxyGeneratedModel.set(HAS_FIXED_SIZE);
    onMutation();
    this.hasFixedSize_Boolean = hasFixedSize;
    return this;
  }

  @Override
  public HorizontalCarouselModel_ numViewsToShowOnScreen(float numViewsToShowOnScreen) {
    assignedAttributes_epoxyGeneratedModel.set(NUM_VIEWS_TO_SHOW_ON_SCREEN);
    assignedAttributes_epoxyGeneratedModel.clear(INITIAL_PREFETCH_ITEM_COUNT);
    this.initialPrefetchItemCount_Int = 0;
    onMutation();
    this.numViewsToShowOnScreen_Float = numViewsToShowOnScreen;
    return this;
  }

  @Override
  public HorizontalCarouselModel_ initialPrefetchItemCount(int initialPrefetchItemCount) {
    assignedAttributes_epoxyGeneratedModel.set(INITIAL_PREFETCH_ITEM_COUNT);
    assignedAttributes_epoxyGeneratedModel.clear(NUM_VIEWS_TO_SHOW_ON_SCREEN);
    this.numViewsToShowOnScreen_Float = 0f;
    onMutation();
    this.initialPrefetchItemCount_Int = initialPrefetchItemCount;
    return this;
  }

  @Override
  public HorizontalCarouselModel_ paddingRes(@DimenRes int paddingRes) {
    assignedAttributes_epoxyGeneratedModel.set(PADDING_RES);
    assignedAttributes_epoxyGeneratedModel.clear(PADDING_DP);
    this.paddingDp_Int = Carousel.NO_VALUE_SET;
    assignedAttributes_epoxyGeneratedModel.clear(PADDING);
    this.padding_Padding = null;
    onMutation();
    this.paddingRes_Int = paddingRes;
    return this;
  }

  @Override
  public HorizontalCarouselModel_ paddingDp(@Dimension(unit = 0) int paddingDp) {
    assignedAttributes_epoxyGeneratedModel.set(PADDING_DP);
    assignedAttributes_epoxyGeneratedModel.clear(PADDING_RES);
    this.paddingRes_Int = 0;
    assignedAttributes_epoxyGeneratedModel.clear(PADDING);
    this.padding_Padding = null;
    onMutation();
    this.paddingDp_Int = paddingDp;
    return this;
  }

  @Override
  public HorizontalCarouselModel_ padding(@Nullable Carousel.Padding padding) {
    assignedAttributes_epoxyGeneratedModel.set(PADDING);
    assignedAttributes_epoxyGeneratedModel.clear(PADDING_RES);
    this.paddingRes_Int = 0;
    assignedAttributes_epoxyGeneratedModel.clear(PADDING_DP);
    this.paddingDp_Int = Carousel.NO_VALUE_SET;
    onMutation();
    this.padding_Padding = padding;
    return this;
  }

  @Override
  public HorizontalCarouselModel_ models(@NonNull List<? extends EpoxyModel<?>> models) {
    if (models == null) {
      throw new IllegalArgumentException("models cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(MODELS);
    onMutation();
    this.models_List = models;
    return this;
  }

  @Override
  public HorizontalCarouselModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HorizontalCarouselModel_ id(@NonNull Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HorizontalCarouselModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HorizontalCarouselModel_ id(@NonNull CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HorizontalCarouselModel_ id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public HorizontalCarouselModel_ id(@NonNull CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public HorizontalCarouselModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * The view is built in code, so there is no layout resource.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * 0 lets Epoxy give this model class a view type of its own.
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  /**
   * The carousel spans the whole row in a grid.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * The scroll position is kept when the carousel is recycled and shown again.
   */
  @Override
  public boolean shouldSaveViewState() {
    return true;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof HorizontalCarouselModel_)) return false;
    if (!super.equals(o)) return false;
    HorizontalCarouselModel_ that = (HorizontalCarouselModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if (hasFixedSize_Boolean != that.hasFixedSize_Boolean) return false;
    if (Float.compare(that.numViewsToShowOnScreen_Float, numViewsToShowOnScreen_Float) != 0) return false;
    if (initialPrefetchItemCount_Int != that.initialPrefetchItemCount_Int) return false;
    if (paddingRes_Int != that.paddingRes_Int) return false;
    if (paddingDp_Int != that.paddingDp_Int) return false;
    if (padding_Padding != null ? !padding_Padding.equals(that.padding_Padding) : that.padding_Padding != null) return false;
    if (models_List != null ? !models_List.equals(that.models_List) : that.models_List != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (hasFixedSize_Boolean ? 1 : 0);
    result = 31 * result + (numViewsToShowOnScreen_Float != +0.0f ? Float.floatToIntBits(numViewsToShowOnScreen_Float) : 0);
    result = 31 * result + initialPrefetchItemCount_Int;
    result = 31 * result + paddingRes_Int;
    result = 31 * result + paddingDp_Int;
    result = 31 * result + (padding_Padding != null ? padding_Padding.hashCode() : 0);
    result = 31 * result + (models_List != null ? models_List.hashCode() : 0);
    return result;
  }
}
