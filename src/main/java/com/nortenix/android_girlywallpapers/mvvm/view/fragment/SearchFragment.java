/*
 * Search screen whose RecyclerView, built by SearchController, lists either hot tags or keyword
 * suggestions. isHotKeyWord tells the click handler which list to read from. Non-empty text passed
 * to searchByKeyWord switches to suggestions, filtered from the repository's cached list or
 * requested from the ViewModel; empty text and every onResume return to hot tags. A click sends
 * the chosen keyword as a featured-image search to the listener if one is set, else to
 * MainActivity. Scrolling closes the keyboard and feeds the inherited bottom-bar logic.
 */
package com.nortenix.android_girlywallpapers.mvvm.view.fragment;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.airbnb.epoxy.OnModelClickListener;
import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.adapters.SearchController;
import com.nortenix.android_girlywallpapers.epoxy_model.SearchKeywordModel;
import com.nortenix.android_girlywallpapers.epoxy_model.SearchKeywordModel_;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.mvvm.model.SearchTag;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.MainActivity;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.SearchViewModel;
import com.nortenix.android_girlywallpapers.utils.Constant;
import com.nortenix.android_girlywallpapers.utils.KeyboardUtil;
import com.nortenix.android_girlywallpapers.utils.LogUtil;
import com.nortenix.android_girlywallpapers.widget.EndlessRecyclerOnScrollListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends ScrollControllerFragment<SearchViewModel> {

    private RecyclerView mRecommendRv;
    private SearchController controller;
    private LinearLayoutManager linearLayoutManager;
    /**
     * When set, this listener takes precedence over MainActivity for searches.
     */
    private RecommendedDataListener mRecommendedDataListener;

    private boolean isHotKeyWord = true;
    private String keyWords;

    public void setRecommendedDataListener(RecommendedDataListener recommendedDataListener) {
        mRecommendedDataListener = recommendedDataListener;
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void initView(View view) {
        mRecommendRv = view.findViewById(R.id.rv_search);
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecommendRv.setLayoutManager(linearLayoutManager);
        mRecommendRv.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The keyboard closes only on real vertical movement, but every event is
                // forwarded; a zero delta only refreshes the fast-slide timestamp.
                if (dy != 0) {
                    KeyboardUtil.closeKeyboard(SearchFragment.this.getContext(), mRecommendRv);
                }
                SearchFragment.this.onRecyclerViewScrolled(dy);
            }
        });
        mRecommendRv.setHasFixedSize(true);
    }

    @Override
    public void initData() {
        // initData runs in onActivityCreated after initView, so mRecommendRv exists. LiveData
        // observers from subscribeUi deliver only once the fragment is started, so controller is
        // assigned before they use it.
        controller = new SearchController(new OnModelClickListener<SearchKeywordModel_, SearchKeywordModel.SearchKeywordHolder>() {
            @Override
            public void onClick(SearchKeywordModel_ model, SearchKeywordModel.SearchKeywordHolder parentView, View clickedView, int position) {
                if (isHotKeyWord) {
                    // Hot-tag rows are offset by one from the adapter position: position 3 reads
                    // tag index 2. A null bean leaves the click without effect.
                    SearchTag dataBean = controller.getDataBean(position - 1);
                    if (dataBean != null) {
                        LogUtil.logI("搜索关键字是:" + dataBean.getName());
                        search(dataBean.getName());
                    }
                } else {
                    try {
                        // Suggestions are indexed directly by adapter position; any exception,
                        // such as an index out of range, is swallowed and the click does nothing.
                        List<String> suggestionsWords = controller.getSuggestionsWords();
                        if (suggestionsWords != null) {
                            search(suggestionsWords.get(position));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        mRecommendRv.setAdapter(controller.getAdapter());
        controller.requestModelBuild();
    }

    private void search(String keyword) {
        if (mRecommendedDataListener != null) {
            // The keyword travels in the featuredName argument, with Constant.IMAGE_TYPE_FEATURED
            // as the type and no extra info.
            mRecommendedDataListener.goSearch(Constant.IMAGE_TYPE_FEATURED, keyword, null);
        } else {
            MainActivity mainActivity = getMainActivity();
            if (mainActivity != null) {
                mainActivity.goSearch(Constant.IMAGE_TYPE_FEATURED, keyword, null);
            }
        }
    }

    @Override
    protected Class<SearchViewModel> providerViewModel() {
        return SearchViewModel.class;
    }

    /**
     * Left empty because onResume reloads through loadSearchData instead of the base class's
     * one-time lazy load.
     */
    @Override
    public void loadData() {
    }

    public void loadSearchData() {
        // Both branches end with the controller showing hot tags, so clicks must read them too.
        isHotKeyWord = true;
        try {
            // Cached hot tags are shown again without a request; otherwise the ViewModel fetches
            // them, and the result reaches the controller through the observer in subscribeUi.
            // Exceptions are swallowed, leaving the list unchanged.
            if (controller != null && controller.getHotTagData() != null) {
                controller.setHotKeyWord(true);
                controller.requestModelBuild();
            } else {
                getViewModel().getHotAndRecommended();
            }
        } catch (Exception e) {
        }
        LogUtil.logI("SearchFragment loadData");
    }

    @Override
    protected void subscribeUi() {
        super.subscribeUi();
        // mViewModel is used directly here, which holds because providerViewModel always returns
        // SearchViewModel.class in this class.
        mViewModel.getHotAndRecommendedData().observe(this, new Observer<ArrayList<SearchTag>>() {
            @Override
            public void onChanged(@Nullable ArrayList<SearchTag> tags) {
                controller.setHotTagData(tags);
            }
        });

        mViewModel.getSuggestionsKeywords().observe(this, new Observer<ArrayList<String>>() {
            @Override
            public void onChanged(@Nullable ArrayList<String> words) {
                // Each newly posted suggestion list is filtered again against the current
                // keyWords.
                filterWords(words);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void filterWords(@Nullable ArrayList<String> strings) {
        LogUtil.logI("search fragment keywords:" + keyWords);
        // Lowercases each word on the computation scheduler, keeps those starting with the
        // lowercased keyWords, drops duplicates and delivers one list on the main thread. For
        // example, "Ca" with ["Cat", "cat", "Dog"] gives ["cat"]. A null keyWords yields an empty
        // list, which still reaches the controller.
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) {
                        if (!emitter.isDisposed()) {
                            int size = strings.size();
                            for (int i = 0; i < size; i++) {
                                emitter.onNext(strings.get(i).toLowerCase());
                            }
                            emitter.onComplete();
                        }
                    }
                })
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        if (keyWords == null) return false;
                        return s.startsWith(keyWords.toLowerCase());
                    }
                })
                .distinct()
                .toList()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> words) {
                        if (words != null) {
                            // isHotKeyWord and keyWords are read when the result is delivered, not
                            // when filtering began.
                            controller.setSuggestionsWords(words, isHotKeyWord, keyWords);
                        }
                    }
                });
    }

    public void searchByKeyWord(String keyWord) {
        keyWords = keyWord;
        // Null or empty text returns the list to hot tags.
        if (keyWords != null && !keyWords.isEmpty()) {
            isHotKeyWord = false;

            // A cached suggestion list is filtered immediately. Without one, a load is requested,
            // and its result reaches filterWords through the getSuggestionsKeywords observer.
            ArrayList<String> suggestionsKeywords = ImageRepository.getInstance().getSuggestionsKeywords();
            if (suggestionsKeywords != null) {
                filterWords(suggestionsKeywords);
            } else {
                // Uses mViewModel directly, so it depends on onActivityCreated having already run.
                mViewModel.loadSearchSuggestions();
            }
            LogUtil.logI("Searchfragment searchByKeyWord:" + keyWords);
        } else {
            isHotKeyWord = true;
            loadSearchData();
        }
    }

    @Override
    public int providerLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume switches back to hot tags, replacing any suggestion list that was showing.
        loadSearchData();
    }


    /**
     * Implemented by the component that runs the actual search; this fragment always passes
     * Constant.IMAGE_TYPE_FEATURED as fragmentType.
     */
    public interface RecommendedDataListener {
        void goSearch(int fragmentType, String featuredName, String categoriesExtraInfo);
    }
}
