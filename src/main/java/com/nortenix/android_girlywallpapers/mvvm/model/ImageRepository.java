/*
 * Process-wide store for image data. It keeps in-memory page caches for the daily, hot, featured
 * and categories lists, a liked list backed by the Room table through ImageDao, holders for search
 * tags and keywords, and network paging through HttpRepository. Construction gets the DAO and
 * starts an async read that replaces the liked list on the main thread. A like or unlike changes
 * the list at once on the caller's thread and writes to the database on the io scheduler without
 * waiting. A one-time migration reads an older JSON file of liked images and feeds each entry
 * through insert.
 */
package com.nortenix.android_girlywallpapers.mvvm.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.nortenix.android_girlywallpapers.app.TICKApplication;
import com.nortenix.android_girlywallpapers.http.HttpRepository;
import com.nortenix.android_girlywallpapers.http.RequestData;
import com.nortenix.android_girlywallpapers.http.SuConsumer;
import com.nortenix.android_girlywallpapers.network.ImagesBean;
import com.nortenix.android_girlywallpapers.utils.Constant;
import com.nortenix.android_girlywallpapers.utils.FileUtil;
import com.nortenix.android_girlywallpapers.utils.LogUtil;
import com.nortenix.android_girlywallpapers.utils.SpHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageRepository {

    private ImageDao mImageDao;

    /**
     * Page caches chosen by type in getCacheData. Their references never change, so lists handed
     * out stay the live caches; they grow only through setCacheData and shrink only through
     * clearImage.
     */
    private final List<Image> mDailyImagesList = new ArrayList<>();
    private final List<Image> mHotImagesList = new ArrayList<>();
    private final List<Image> mFeaturedImagesList = new ArrayList<>();
    private final List<Image> mCategoriesImagesList = new ArrayList<>();
    /**
     * Not final: getAllImages swaps in the list read from the database, so a reference taken
     * earlier from getLikedList or getCacheData goes stale after that.
     */
    private List<Image> mLikedList = new ArrayList<>();

    /**
     * Read and written only through the accessors below; null until a setter runs.
     */
    private ArrayList<SearchTag> mSearchHotTags;
    private ArrayList<String> mSuggestionsKeywords;

    public ArrayList<SearchTag> getSearchHotTags() {
        return mSearchHotTags;
    }

    public void setSearchHotTags(ArrayList<SearchTag> searchTags){
        mSearchHotTags = searchTags;
    }

    public ArrayList<String> getSuggestionsKeywords(){
        return mSuggestionsKeywords;
    }

    public void setSuggestionsKeywords(ArrayList<String> keywords){
        mSuggestionsKeywords = keywords;
    }


    // Singleton

    public static ImageRepository getInstance() {
        return ImageRepositoryHolder.INSTANCE;
    }

    /**
     * The JVM runs this holder's static initializer on the first getInstance call, so the shared
     * repository, with its database read, is created lazily on first use.
     */
    private static class ImageRepositoryHolder {
        private static final ImageRepository INSTANCE = new ImageRepository();
    }

    // Constructor

    public ImageRepository() {
        // The DAO must be assigned before getAllImages runs, because that load calls mImageDao on
        // the io scheduler.
        mImageDao = WallPaperDatabase.getDatabase(TICKApplication.getInstance()).imageDao();
        // Until this load lands, the liked list holds only the likes made in the meantime.
        getAllImages();
    }

    // Liked Images

    public List<Image> getLikedList() {
        return mLikedList;
    }

    public void insert(Image image) {
        // The time is stamped before the list and database writes, which keeps the list and the
        // time DESC query in the same newest-first order.
        image.setTime(System.currentTimeMillis());
        // A repeat like of an id already listed leaves the list unchanged, but insert2Db still
        // runs and its REPLACE refreshes the stored time.
        insertList(image);
        insert2Db(image);
    }

    private void insertList(final Image image) {
        if (findImageInLikedList(image.id) == -1){
            // Index 0 keeps the newest like first.
            mLikedList.add(0, image);
        }
    }

    private void insert2Db(final Image image) {
        // The DAO call runs on the io scheduler; the emitted row id reaches the main thread and is
        // dropped, and the returned disposable is not kept.
        Observable
                .create(new ObservableOnSubscribe<Long>() {
                    @Override
                    public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                        if (!emitter.isDisposed()) {
                            long id = mImageDao.insert(image);
                            emitter.onNext(id);
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long id) throws Exception {
                        // do nothing
                    }
                });
    }

    public void delete(final int imageId) {
        // The list entry goes first, so isLiked turns false at once, while the row is deleted
        // later on the io scheduler.
        deleteFromList(imageId);
        deleteFromDb(imageId);
    }

    private void deleteFromDb(final int imageId) {
        Observable
                .create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        if (!emitter.isDisposed()) {
                            int result = mImageDao.deleteImage(imageId);
                            emitter.onNext(result);
                            emitter.onComplete();
                        }else {
                            emitter.onError(new Throwable("emitter is disposed"));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // do nothing
                    }
                });
    }

    private synchronized void deleteFromList(final int imageId) {
        int index = findImageInLikedList(imageId);
        if (index != -1){
            mLikedList.remove(index);
        }
    }

    /**
     * Linear scan by id that returns the first matching index, or -1 for an absent id, a null list
     * or an empty list; callers read -1 as not liked.
     */
    private int findImageInLikedList(final int imageId) {
        if (mLikedList == null || mLikedList.isEmpty()){
            return -1;
        }

        for (int i = 0, size = mLikedList.size(); i < size; i++){
            if (imageId == mLikedList.get(i).getId()){
                return i;
            }
        }
        return -1;
    }

    /**
     * Loads liked images newest first. The result replaces mLikedList on the main thread, with
     * the entries that list already held and the result lacks put back in front.
     */
    public void getAllImages() {
        Observable
                .create(new ObservableOnSubscribe<List<Image>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<Image>> e) throws Exception {
                        if (!e.isDisposed()) {
                            List<Image> result = mImageDao.getImagesList();
                            e.onNext(result);
                            e.onComplete();
                        } else {
                            e.onError(new Throwable("get images from db error"));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Image>>() {
                    @Override
                    public void accept(List<Image> images) throws Exception {
                        // Likes given before this answer arrived are kept in front of it.
                        List<Image> likedBeforeRead = mLikedList;
                        mLikedList = images;
                        // Walking backward and adding each entry at index 0 keeps their order and
                        // skips ids the database already returned. For example, an earlier list
                        // [C, B] and a result [A] add B, then C, in front, giving [C, B, A].
                        for (int i = likedBeforeRead.size() - 1; i >= 0; i--) {
                            insertList(likedBeforeRead.get(i));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Error and completion leave a loaded or earlier list in place and only
                        // replace a null list with an empty one.
                        initLikedList();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        initLikedList();
                    }
                });
    }

    private void initLikedList() {
        if (mLikedList == null) {
            mLikedList = new ArrayList<>();
        }
    }

    /**
     * Null entries are skipped, and the method returns true as soon as an entry with the id is
     * found.
     */
    public boolean isLiked(final int imageId) {
        if (mLikedList != null && !mLikedList.isEmpty()) {
            final int size = mLikedList.size();
            for (int i = 0; i < size; i++) {
                Image image = mLikedList.get(i);
                if (image != null && imageId == image.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    // Types: 0 categories, 1 daily, 2 hot, 3 featured, 4 liked
    public List<Image> getCacheData(int type) {
        // Returns the live cache, so changes a caller makes alter the repository's state; an
        // unknown type gets a fresh empty list tied to no cache.
        switch (type) {
            case Constant.IMAGE_TYPE_DAILY:
                return mDailyImagesList;
            case Constant.IMAGE_TYPE_HOT:
                return mHotImagesList;
            case Constant.IMAGE_TYPE_FEATURED:
                return mFeaturedImagesList;
            case Constant.IMAGE_TYPE_CATEGORIES:
                return mCategoriesImagesList;
            case Constant.IMAGE_TYPE_LIKED:
                return mLikedList;
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Same mapping as getCacheData, but each Image is cloned into a new list, so a caller can
     * change the result without touching the caches.
     */
    public List<Image> getCacheDataByClone(int type) {
        switch (type) {
            case Constant.IMAGE_TYPE_DAILY:
                return cloneImageList(mDailyImagesList);
            case Constant.IMAGE_TYPE_HOT:
                return cloneImageList(mHotImagesList);
            case Constant.IMAGE_TYPE_FEATURED:
                return cloneImageList(mFeaturedImagesList);
            case Constant.IMAGE_TYPE_CATEGORIES:
                return cloneImageList(mCategoriesImagesList);
            case Constant.IMAGE_TYPE_LIKED:
                return cloneImageList(mLikedList);
            default:
                return new ArrayList<>();
        }
    }

    /**
     * The new list is presized to the source length, and each element is copied by its clone
     * method, so a null element would throw.
     */
    private List<Image> cloneImageList(List<Image> list) {
        int capacity = list.size();
        Iterator<Image> iterator = list.iterator();
        List<Image> newList = new ArrayList<>(capacity);
        while (iterator.hasNext()){
            Image image = iterator.next();
            newList.add(image.clone());
        }
        return newList;
    }

    public void setCacheData(int type, List<Image> list) {
        // Appends instead of replacing, so each loaded page extends its cache; the liked type and
        // unknown types are ignored.
        switch (type) {
            case Constant.IMAGE_TYPE_DAILY:
                mDailyImagesList.addAll(list);
                break;
            case Constant.IMAGE_TYPE_HOT:
                mHotImagesList.addAll(list);
                break;
            case Constant.IMAGE_TYPE_FEATURED:
                mFeaturedImagesList.addAll(list);
                break;
            case Constant.IMAGE_TYPE_CATEGORIES:
                mCategoriesImagesList.addAll(list);
                break;
        }
    }

    /**
     * Only the featured and categories caches are cleared; any other type leaves every cache
     * unchanged.
     */
    public void clearImage(int type){
        if (type == Constant.IMAGE_TYPE_FEATURED){
            mFeaturedImagesList.clear();
        }
        if (type == Constant.IMAGE_TYPE_CATEGORIES){
            mCategoriesImagesList.clear();
        }
    }

    /**
     * Categories requests choose by colorPath: null requests by the name in keyword,
     * COLOR_PLACE_HOLDER calls getCategoriesImagesWithColorHolder, and any other string requests
     * that color. Featured searches by keyword, and an unknown type starts no request and calls
     * neither consumer.
     */
    public void getImages(int type, int page, String keyword, String colorPath,
                          SuConsumer<RequestData<ArrayList<Image>>> onSuccess,
                          Consumer<Throwable> onError) {
        HttpRepository repository = HttpRepository.getInstance();
        String imageType = repository.getImageType(type);
        if (type == Constant.IMAGE_TYPE_DAILY || type == Constant.IMAGE_TYPE_HOT) {
            repository.getImagesByType(imageType, page)
                    .subscribe(onSuccess, onError);
        } else if (type == Constant.IMAGE_TYPE_FEATURED) {
            repository.searchImage(keyword, page)
                    .subscribe(onSuccess, onError);
        } else if (type == Constant.IMAGE_TYPE_CATEGORIES) {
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

    /**
     * Name of the older liked-images JSON file inside FileUtil.getLikedImagesDirectory().
     */
    private final String OLD_LIKED_CACHE_FILE_NAME = "liked";

    public void recoveryOldLikedDataFromFile() {
        // The file is read only when SpHelper reports that no recovery has run yet.
        SpHelper.getInstance().isRecoverImageDataFromOld(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean hadOneRecovery) throws Exception {
                LogUtil.logI("old liked data has recovery:" + hadOneRecovery);
                if (!hadOneRecovery) {
                    readImageDataFromOldFile();
                }
            }
        });
    }

    private void readImageDataFromOldFile() {
        Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        if (!e.isDisposed()) {
                            try {
                                // A missing file raises FileNotFoundException here and ends in the
                                // error consumer, which still marks recovery as done.
                                final File imageFile = new File(FileUtil.getLikedImagesDirectory(), OLD_LIKED_CACHE_FILE_NAME);
                                FileInputStream fis = new FileInputStream(imageFile);
                                JsonReader reader = new JsonReader(new InputStreamReader(fis, "UTF-8"));
                                Gson gson = new Gson();
                                ArrayList<ImagesBean.Image> temp;
                                try {
                                    // Gson parses the whole file as a list of ImagesBean.Image
                                    // through the type token, and the reader is closed in finally
                                    // even if parsing throws.
                                    temp = gson.fromJson(reader, new TypeToken<List<ImagesBean.Image>>() {
                                    }.getType());
                                } finally {
                                    reader.close();
                                }

                                // Walking backward while each insert puts its image at index 0
                                // keeps the file's order: the first file entry is posted last, so
                                // it ends in front with the newest time.
                                for (int i = temp.size() - 1; i >= 0; i--) {
                                    ImagesBean.Image image = temp.get(i);
                                    // Only url, thumb_url, id and likes are copied; insert sets
                                    // the time.
                                    final Image newImage = new Image();
                                    newImage.url = image.getUrl();
                                    newImage.thumb_url = image.getThumb_url();
                                    newImage.id = image.getId();
                                    newImage.likes = image.getLikes();
                                    // Goes through insert, so each entry gets a fresh like time
                                    // and lands in both the list and the database. The old time is
                                    // not carried over. The insert runs on the main thread, which
                                    // alone reads and changes the liked list.
                                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                        @Override
                                        public void run() {
                                            ImageRepository.getInstance().insert(newImage);
                                        }
                                    });
                                }

                                // onNext fires once all inserts have been posted to the main
                                // thread, not when they finish.
                                e.onNext(true);
                                e.onComplete();
                            } catch (FileNotFoundException fe) {
                                e.onError(new Throwable("old image file not exit"));
                            } catch (UnsupportedEncodingException ue) {
                                ue.printStackTrace();
                                e.onError(new Throwable(ue.getMessage()));
                            }
                        } else {
                            e.onNext(true);
                            e.onComplete();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Success and error both call setRecoveryOldLikedDataHasDone, so a missing
                        // or unreadable file is recorded the same way as a finished recovery.
                        SpHelper.getInstance().setRecoveryOldLikedDataHasDone();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SpHelper.getInstance().setRecoveryOldLikedDataHasDone();
                        LogUtil.logI(throwable.getMessage());
                    }
                });
    }
}
