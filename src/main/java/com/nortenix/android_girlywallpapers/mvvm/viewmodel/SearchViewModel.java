/*
 * Supplies the search screen with hot and recommended tags and with keyword suggestions, each
 * exposed as LiveData created in the constructor. Tags are cached in ImageRepository and fetched
 * from HttpRepository only while that cache is null; suggestions are fetched on every call.
 * Successful results are written to the repository before they are posted, and failures are only
 * logged.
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

public class SearchViewModel extends BaseViewModel {
    private MutableLiveData<ArrayList<SearchTag>> hotAndRecommendedData;
    private MutableLiveData<ArrayList<String>> suggestionsKeywords;

    public MutableLiveData<ArrayList<String>> getSuggestionsKeywords() {
        return suggestionsKeywords;
    }

    public MutableLiveData<ArrayList<SearchTag>> getHotAndRecommendedData() {
        return hotAndRecommendedData;
    }

    public SearchViewModel() {
        hotAndRecommendedData = new MutableLiveData<>();
        suggestionsKeywords = new MutableLiveData<>();
    }

    /**
     * A non-null cached list, even an empty one, is posted without a request. On failure nothing
     * is cached or posted, so the next call requests again.
     */
    public void getHotAndRecommended() {
        if (ImageRepository.getInstance().getSearchHotTags() != null) {
            hotAndRecommendedData.setValue(ImageRepository.getInstance().getSearchHotTags());
        } else {
            HttpRepository.getInstance().getRecommendedTag()
                    .subscribe(new SuConsumer<RequestData<ArrayList<SearchTag>>>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void acceptValue(RequestData<ArrayList<SearchTag>> data) {
                            ArrayList<SearchTag> tags = data.data;
                            // Cached before posting, so later calls through the shared repository
                            // instance skip the request.
                            ImageRepository.getInstance().setSearchHotTags(tags);
                            hotAndRecommendedData.setValue(tags);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtil.logI("request Hot Tag in error!" + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Fetches the suggestion list on every call with no cache check. The result is stored in the
     * repository and posted. Errors are only logged, so observers keep the
     * previous list.
     */
    public void loadSearchSuggestions() {
        HttpRepository
                .getInstance()
                .getSearchSuggestions()
                .subscribe(new SuConsumer<RequestData<ArrayList<String>>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void acceptValue(RequestData<ArrayList<String>> data) {
                        ArrayList<String> suggestions = data.data;
                        ImageRepository.getInstance().setSuggestionsKeywords(suggestions);
                        suggestionsKeywords.setValue(suggestions);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.logI("SearchViewModel loadSearchSuggestions error:" + throwable.getMessage());
                    }
                });
    }


}
