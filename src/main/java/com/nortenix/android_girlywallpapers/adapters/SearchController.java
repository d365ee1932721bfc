/*
 * Drives the search suggestion list in two modes chosen by isHotKeyWord. In hot mode it shows a
 * trending title followed by the hot tags; otherwise it shows the suggestion words for the typed
 * keyword, passing the keyword on so each row can treat that part differently. setHotTagData and
 * setSuggestionsWords both switch the mode and request a rebuild.
 */
package com.nortenix.android_girlywallpapers.adapters;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelClickListener;
import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.app.TICKApplication;
import com.nortenix.android_girlywallpapers.epoxy_model.SearchKeywordModel;
import com.nortenix.android_girlywallpapers.epoxy_model.SearchKeywordModel_;
import com.nortenix.android_girlywallpapers.mvvm.model.SearchTag;

import java.util.ArrayList;
import java.util.List;

public class SearchController extends EpoxyController {
    private OnModelClickListener<SearchKeywordModel_, SearchKeywordModel.SearchKeywordHolder> listener;

    private List<String> suggestionsWords;

    public ArrayList<SearchTag> getHotTagData() {
        return hotTagData;
    }

    private ArrayList<SearchTag> hotTagData;
    private String kewWords;

    /**
     * Starts true, so the hot tag list is the first mode built.
     */
    private boolean isHotKeyWord =true;

    public SearchController(OnModelClickListener<SearchKeywordModel_, SearchKeywordModel.SearchKeywordHolder> listener){
        this.listener = listener;
    }

    public List<String> getSuggestionsWords() {
        return suggestionsWords;
    }

    /**
     * Sets the mode, the words and the typed keyword together before rebuilding, because
     * buildModels reads all three.
     */
    public void setSuggestionsWords(List<String> suggestionsWords,boolean isHotKeyWords,String kewWords) {
        this.isHotKeyWord =isHotKeyWords;
        this.suggestionsWords = suggestionsWords;
        this.kewWords =kewWords;
        requestModelBuild();
    }

    /**
     * Changes the mode without rebuilding; it takes effect on the next build.
     */
    public void setHotKeyWord(boolean hotkeyword){
        this.isHotKeyWord =hotkeyword;
    }

    public void setHotTagData(ArrayList<SearchTag> hotTagData) {
        this.hotTagData = hotTagData;
        this.isHotKeyWord =true;
        requestModelBuild();
    }

    /**
     * Does not check pos against the list size.
     */
    public SearchTag getDataBean(int pos){
        if (hotTagData != null){
            return hotTagData.get(pos);
        }else {
            return null;
        }
    }



    @Override
    protected void buildModels() {
        if(isHotKeyWord){
            if(null != hotTagData){
                String title = TICKApplication.getInstance().getString(R.string.trending);
                // The title row has id 0 and no listener, so it is not clickable; tags use ids
                // from 1 upward to avoid clashing with it.
                new SearchKeywordModel_().id(0).name(title).fontSize(R.dimen.font_16sp).addTo(this);
                int size = hotTagData.size();
                for(int i = 0; i < size; i++){
                    String name = hotTagData.get(i).getName();
                    new SearchKeywordModel_().id(i+1).name(name.toLowerCase()).listener(listener).addTo(this);
                }

            }
        }else{
            if(null != suggestionsWords){
                int size = suggestionsWords.size();
                for(int i = 0; i<size; i++){
                    String name = suggestionsWords.get(i);

                    // Only suggestions at least as long as the keyword are shown; with keyword
                    // "cat", "ca" is skipped and "cats" kept.
                    if(kewWords.length()<=name.length()){
                        // The id keeps the original index, so skipped words leave gaps in the ids.
                        new SearchKeywordModel_().id(i).name(name.toLowerCase()).listener(listener).isHotKeyWords(false).keyWords(kewWords.toLowerCase()).addTo(this);
                    }

                }
            }
        }

    }
}
