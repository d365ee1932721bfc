package com.nortenix.android_girlywallpapers.epoxy_model;

import com.airbnb.epoxy.EpoxyModel;

/**
 * Model type of the HorizontalCarousel view. Nothing builds a carousel: this class only stands as
 * the model that HorizontalCarouselModelBuilder's bind and unbind listeners name.
 */
public abstract class HorizontalCarouselModel_ extends EpoxyModel<HorizontalCarousel> {
}
