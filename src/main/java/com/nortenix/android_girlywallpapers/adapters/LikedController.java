/*
 * Builds one Epoxy model per liked image, giving each model both click listeners: one for the
 * large image and one for the heart icon. setImages swaps in a new list and asks Epoxy to rebuild,
 * so the shown rows follow whatever list was last passed.
 */
package com.nortenix.android_girlywallpapers.adapters;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelClickListener;
import com.nortenix.android_girlywallpapers.epoxy_model.LikedImageModel;
import com.nortenix.android_girlywallpapers.epoxy_model.LikedImageModel_;
import com.nortenix.android_girlywallpapers.mvvm.model.Image;

import java.util.List;

public class LikedController extends EpoxyController {
    private OnModelClickListener<LikedImageModel_, LikedImageModel.LikedImageHolder> bigImagelistener;
    private OnModelClickListener<LikedImageModel_, LikedImageModel.LikedImageHolder> heartImagelistener;
    private List<Image> images;

    public LikedController(OnModelClickListener<LikedImageModel_, LikedImageModel.LikedImageHolder> bigImagelistener,
                           OnModelClickListener<LikedImageModel_, LikedImageModel.LikedImageHolder> heartImagelistener){
        this.bigImagelistener = bigImagelistener;
        this.heartImagelistener = heartImagelistener;
    }

    public void setImages(List<Image> images){
        // Keeps a reference to the caller's list, not a copy.
        this.images = images;
        requestModelBuild();
    }

    @Override
    protected void buildModels() {
        // A null list builds no rows.
        if(null != images){
            int size = images.size();
            for(int i = 0; i < size; i ++){
                Image image = images.get(i);
                // The list index serves as the model id, so ids shift when images are removed.
                new LikedImageModel_().id(i).image(image).bigImageListener(bigImagelistener).heartImageListener(heartImagelistener).addTo(this);
            }
        }
    }
}
