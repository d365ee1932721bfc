/*
 * Exposes the repository's liked-image list as LiveData, loading it at construction and again on
 * each getLikedImages call, which re-posts whatever list the repository currently holds.
 */
package com.nortenix.android_girlywallpapers.mvvm.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.nortenix.android_girlywallpapers.mvvm.model.Image;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;

import java.util.List;

public class LikeViewModel extends BaseViewModel {
    private MutableLiveData<List<Image>> images = new MutableLiveData<>();
    public MutableLiveData<List<Image>> getImages() {
        return images;
    }

    public LikeViewModel() {
        images.setValue(ImageRepository.getInstance().getLikedList());
    }

    public void getLikedImages() {
        images.setValue(ImageRepository.getInstance().getLikedList());
    }
}
