package com.nortenix.android_girlywallpapers.adapters;

import com.airbnb.epoxy.ControllerHelper;
import com.nortenix.android_girlywallpapers.epoxy_model.ItemLoadMoreModelModel_;

/**
 * Epoxy looks this helper up by name for HotTypeController and calls resetAutoModels before each
 * buildModels, so the @AutoModel field holds a fresh model with its fixed id. Auto model ids are
 * negative, so they never meet the row ids of the images, which start at 0.
 */
public class HotTypeController_EpoxyHelper extends ControllerHelper<HotTypeController> {
    private final HotTypeController controller;

    public HotTypeController_EpoxyHelper(HotTypeController controller) {
        this.controller = controller;
    }

    @Override
    public void resetAutoModels() {
        controller.itemLoadMoreModelModel = new ItemLoadMoreModelModel_();
        controller.itemLoadMoreModelModel.id(-1);
    }
}
