/*
 * Supplies the explore screen with two tag lists through LiveData. Popular tags come from the
 * ImageRepository singleton when it already holds them. Otherwise they are fetched once over HTTP
 * and stored there, so later calls skip the network. Featured catalog tags are fetched on every
 * call. Errors in either request are only logged and leave the LiveData unchanged.
 */
package com.nortenix.android_girlywallpapers.mvvm.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.nortenix.android_girlywallpapers.http.HttpRepository;
import com.nortenix.android_girlywallpapers.http.RequestData;
import com.nortenix.android_girlywallpapers.http.SuConsumer;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.mvvm.model.SearchTag;
import com.nortenix.android_girlywallpapers.utils.LogUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ExploreViewModel extends BaseViewModel {

    public MutableLiveData<ArrayList<SearchTag>> popularData=new MutableLiveData<>();
    public MutableLiveData<ArrayList<SearchTag>> featuredData=new MutableLiveData<>();

    public void getPopularHotAndRecommended(){
        // A cached list that is empty but non-null still counts as present and is returned without
        // a request.
        if (ImageRepository.getInstance().getSearchHotTags()!=null){
            popularData.setValue(ImageRepository.getInstance().getSearchHotTags());
        }else {
            HttpRepository.getInstance().getRecommendedTag().subscribe(new SuConsumer<RequestData<ArrayList<SearchTag>>>() {
                @Override
                public void acceptValue(RequestData<ArrayList<SearchTag>> arrayListRequestData) {
                    // The hot tags arrive in the response's data field, while the featured tags
                    // below come from its tags field.
                    ArrayList<SearchTag> data = arrayListRequestData.data;
                    ImageRepository.getInstance().setSearchHotTags(data);
                    popularData.setValue(data);
                }

                @Override
                public void onComplete() {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    LogUtil.logI("request Hot Tag in error!"+throwable.getMessage());
                }
            });
        }
    }
    public void getFeaturedCatalog(){
        HttpRepository.getInstance().getFeaturedCatalogImages().subscribe(new SuConsumer<RequestData<ArrayList<SearchTag>>>() {
            @Override
            public void acceptValue(RequestData<ArrayList<SearchTag>> arrayListRequestData) {
                // Nothing is cached here, so each call makes a new request.
                featuredData.setValue(arrayListRequestData.tags);
            }

            @Override
            public void onComplete() {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtil.logI("ExploreViewModel getFeaturedCatalog :"+throwable.getMessage());
            }
        });
    }
}
