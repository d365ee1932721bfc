/*
 * Routes a request for a page of images by type to the matching HttpRepository call and subscribes
 * the caller's success and error consumers to it, with the same routing as
 * ImageRepository.getImages. Daily and hot fetch by the type string, featured searches by keyword,
 * and categories choose among name, placeholder-color and color queries.
 */
package com.nortenix.android_girlywallpapers.mvvm.model;

import com.nortenix.android_girlywallpapers.http.HttpRepository;
import com.nortenix.android_girlywallpapers.http.RequestData;
import com.nortenix.android_girlywallpapers.http.SuConsumer;
import com.nortenix.android_girlywallpapers.utils.Constant;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ImageSourceModel {

    // Types: 0 categories, 1 daily, 2 hot, 3 featured
    public void getImages(int type, int page, String keyword, String colorPath,
                          SuConsumer<RequestData<ArrayList<Image>>> onSuccess,
                          Consumer<Throwable> onError) {
        HttpRepository repository = HttpRepository.getInstance();
        String imageType = repository.getImageType(type);
        // The result of getImageType is used only on this branch; a type outside the four handled
        // here starts no request and calls neither consumer.
        if (type == Constant.IMAGE_TYPE_DAILY || type == Constant.IMAGE_TYPE_HOT) {
            repository.getImagesByType(imageType, page)
                    .subscribe(onSuccess, onError);
        } else if (type == Constant.IMAGE_TYPE_FEATURED) {
            repository.searchImage(keyword, page)
                    .subscribe(onSuccess, onError);
        } else if (type == Constant.IMAGE_TYPE_CATEGORIES) {
            // A null colorPath means a category chosen by name; otherwise the placeholder constant
            // selects its own request, and any other value is passed on as the color.
            if (colorPath == null) {
                repository.getCategoriesImagesWithName(keyword, page)
                        .subscribe(onSuccess, onError);
            } else {
                if (colorPath.equals(Constant.COLOR_PLACE_HOLDER)) {
                    repository.getCategoriesImagesWithColorHolder(page)
                            .subscribe(onSuccess, onError);
                } else {
                    repository.getCategoriesImagesWithColor(colorPath, page)
                            .subscribe(onSuccess, onError);
                }
            }
        }
    }
}
