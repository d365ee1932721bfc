/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable of a
 * RequestData wrapper that Gson fills. Relative paths resolve against the base URL set where the
 * interface is built. Every call except report sends the same seven query parameters: app, device,
 * screen size, OS, app version, API version and thumbnail size. Names and page numbers go into the
 * path, so getImages with type all and page 2 requests res/image/all/2. The report call instead
 * takes a full URL and sends only three query parameters.
 */
package com.nortenix.android_girlywallpapers.http;

import com.nortenix.android_girlywallpapers.mvvm.model.Image;
import com.nortenix.android_girlywallpapers.mvvm.model.SearchTag;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Use Retrofit to Deal with Network Request.
 */
public interface Api {


    /**
     * Takes no search text; the suggestion list comes back as plain strings, and only the seven
     * shared parameters are sent.
     */
    @GET("res/tag/search.json")
    Observable<RequestData<ArrayList<String>>> getSearchSuggestions(
            @Query("app") String applicationID,
            @Query("device") String device,
            @Query("devicesize") String mDeviceSize,
            @Query("os") String os,
            @Query("version") String version,
            @Query("apiversion") String api_version,
            @Query("thumb") String thumbnail_size
    );

    /**
     * Same parameters as the suggestions call, but the payload is parsed as SearchTag objects
     * instead of bare strings.
     */
    @GET("res/tag/hot.json")
    Observable<RequestData<ArrayList<SearchTag>>> getRecommendedTag(
            @Query("app") String application_id,
            @Query("device") String device,
            @Query("devicesize") String devicesize,
            @Query("os") String os,
            @Query("version") String version,
            @Query("apiversion") String apiversion,
            @Query("thumb") String thumbnail_size
    );


    /**
     * Both type and page are path segments, and Retrofit URL-encodes type by default, so a value
     * containing a slash or space does not add a segment.
     */
    @GET("res/image/{type}/{page}")
    Observable<RequestData<ArrayList<Image>>> getImages(@Path("type") String type,
                                                        @Path("page") int page,
                                                        @Query("app") String applicationID,
                                                        @Query("device") String device,
                                                        @Query("devicesize") String devicesize,
                                                        @Query("os") String os,
                                                        @Query("version") String version,
                                                        @Query("apiversion") String apiversion,
                                                        @Query("thumb") String thumbnail_size);


    /**
     * The search term goes into the path and page selects the slice of results, so the same term
     * with pages 1 and 2 requests res/image/search/term/1 and then /2.
     */
    @GET("res/image/search/{featureName}/{page}")
    Observable<RequestData<ArrayList<Image>>> searchImages(@Path("featureName") String featureName,
                                                           @Path("page") int page,
                                                           @Query("app") String applicationID,
                                                           @Query("device") String device,
                                                           @Query("devicesize") String devicesize,
                                                           @Query("os") String os,
                                                           @Query("version") String version,
                                                           @Query("apiversion") String apiversion,
                                                           @Query("thumb") String thumbnail_size);



    /**
     * Lists images under a tag name instead of a free-text search; the payload type matches
     * getImages.
     */
    @GET("res/image/tag/{name}/{page}")
    Observable<RequestData<ArrayList<Image>>> getCategoriesImagesWithName(@Path("name") String name,
                                                             @Path("page") int page,
                                                             @Query("app") String applicationID,
                                                             @Query("device") String device,
                                                             @Query("devicesize") String devicesize,
                                                             @Query("os") String os,
                                                             @Query("version") String version,
                                                             @Query("apiversion") String apiversion,
                                                             @Query("thumb") String thumbnail_size);


    /**
     * Uses the searchImages path with the term fixed to Colorful, so it requests the same URL as
     * searchImages with featureName Colorful.
     */
    @GET("res/image/search/Colorful/{page}")
    Observable<RequestData<ArrayList<Image>>> getCategoriesImagesWithColorHolder(@Path("page") int page,
                                                                     @Query("app") String applicationID,
                                                                     @Query("device") String device,
                                                                     @Query("devicesize") String devicesize,
                                                                     @Query("os") String os,
                                                                     @Query("version") String version,
                                                                     @Query("apiversion") String apiversion,
                                                                     @Query("thumb") String thumbnail_size);



    /**
     * The color text is placed in the path as given, and no format is checked on this side.
     */
    @GET("res/image/color/{color}/{page}")
    Observable<RequestData<ArrayList<Image>>> getCategoriesImagesWithColor(@Path("color") String color,
                                                                     @Path("page") int page,
                                                                     @Query("app") String applicationID,
                                                                     @Query("device") String device,
                                                                     @Query("devicesize") String devicesize,
                                                                     @Query("os") String os,
                                                                     @Query("version") String version,
                                                                     @Query("apiversion") String apiversion,
                                                                     @Query("thumb") String thumbnail_size);

    /**
     * @param uploadUrl 图片上传路径
     * @param applicationID 应用Id
     * @param kind 上报的原因
     * @param imageId 图片id (需要上报的图片id )
     */
    @GET
    Observable<RequestData<String>> report(@Url String uploadUrl,
                                                 @Query("bundle_id")String applicationID,
                                                 @Query("kind")String kind,
                                                 @Query("image_id")String imageId);



    /**
     * Returns tags, not images: the payload is a SearchTag list, the same type getRecommendedTag
     * yields, read from res/tag/appfeature.
     */
    @GET("res/tag/appfeature")
    Observable<RequestData<ArrayList<SearchTag>>> getFeaturedCatalogImages(@Query("app") String applicationID,
                                                                          @Query("device") String device,
                                                                          @Query("devicesize") String devicesize,
                                                                          @Query("os") String os,
                                                                          @Query("version") String version,
                                                                          @Query("apiversion") String apiversion,
                                                                          @Query("thumb") String thumbnail_size);


}
