/*
 * Loads pages of images for a given type, keyword and colour path and publishes each page through
 * mImages. getImagesByOkHttp uses isLoading to block overlapping requests, advances the shared
 * page counter for load-more calls and stops paging once a page comes back short. A failure rolls
 * the page back and raises isLoadError.
 */
package com.nortenix.android_girlywallpapers.mvvm.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.nortenix.android_girlywallpapers.http.RequestData;
import com.nortenix.android_girlywallpapers.http.SuConsumer;
import com.nortenix.android_girlywallpapers.mvvm.model.Image;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageSourceModel;
import com.nortenix.android_girlywallpapers.utils.LogUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class HotViewModel extends BaseViewModel {

    private boolean isLoading = false;
    private ImageSourceModel mImageSource=new ImageSourceModel();
    public MutableLiveData<ArrayList<Image>> mImages=new MutableLiveData<>();
    public MutableLiveData<Boolean> isNoImages=new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoadError=new MutableLiveData<>();

    public HotViewModel() {
        // Starts paging from page 1 for this instance.
        resetPage();
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * A call that is not load-more requests whatever page the counter holds; moving back to page 1
     * is left to resetPage.
     */
    public void getImagesByOkHttp(final int type, final String keyword, final String colorPath, final boolean isLoadMore){
        //加载状态不重复执行
        if (isLoading){
            return;
        }else {
            //校验是否还能加载下一页
            if (isLoadMore){
                if (isCanLoadMore()){
                    // The page advances before the request; for example, a load-more on page 3
                    // asks for page 4.
                    setmCurrentPage(getmCurrentPage() + 1);
                }else {
                    return;
                }
            }
        }
        isLoading=true;
        mImageSource.getImages(type, getmCurrentPage(), keyword,colorPath, new SuConsumer<RequestData<ArrayList<Image>>>() {
            @Override
            public void acceptValue(RequestData<ArrayList<Image>> arrayListRequestData) {
                ArrayList<Image> images = arrayListRequestData.images;
                // Each received page is handed to the repository's cache under this type.
                ImageRepository.getInstance().setCacheData(type,images);
                // A page shorter than the page size is taken as the last one, so further load-more
                // calls return early.
                if (images.size()<getmPageSize()){
                    setCanLoadMore(false);
                }
                mImages.setValue(images);
            }

            @Override
            public void onComplete() {
                isLoading=false;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                isLoading=false;
                if (isLoadMore){
                    // Undoes the advance so that a retry asks for the same page again; for
                    // example, if page 4 fails, the counter returns to 3.
                    setmCurrentPage(getmCurrentPage()-1);
                }
                LogUtil.logI("获取图片失败:"+throwable.getMessage());
                isLoadError.setValue(true);
            }
        });
    }
}
