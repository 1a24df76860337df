/*
 * Builds one Retrofit client for the server and exposes each endpoint as an RxJava 1 Observable.
 * getInstance reads the base url from manifest meta-data on every call and rebuilds the client
 * when it differs from the one in use. An OkHttp interceptor adds the stored login cookie to every
 * request. Each public method forwards to the generated Api proxy; nothing is sent until the
 * returned Observable is subscribed.
 */
package com.ixsalio.http.rxjava;

import android.text.TextUtils;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.widget.utils.AppUtils;
import com.ixsalio.http.model.AccountBean;
import com.ixsalio.http.model.AssociateClassBean;
import com.ixsalio.http.model.ChatTimeBean;
import com.ixsalio.http.model.ConsultDetailBean;
import com.ixsalio.http.model.GroupDetailBean;
import com.ixsalio.http.model.SystemMessageBean;
import com.ixsalio.http.model.TopTabBean;
import com.ixsalio.http.model.UserInfoBean;
import com.ixsalio.http.model.VisitorInfoBean;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import zzxx.bean.CommentBean;
import zzxx.bean.CourseItemPage;
import zzxx.bean.LevelListBean;
import zzxx.bean.PlayAuthBean;
import zzxx.bean.VideoDetailBean;

/**
 * 服务端接口。地址取 manifest 的 meta-data api_base_url，地址变化时重建；请求带上登录 cookie。
 * HTTP 错误状态进入 onError。
 */
public class RetrofitManage {
    /**
     * A shared instance that is replaced, not changed, when the url changes, so an instance a
     * caller already holds keeps using its old url.
     */
    private static RetrofitManage instance;
    /**
     * Kept only so getInstance can compare it with the current meta-data value.
     */
    private final String baseUrl;
    private final Api api;

    private RetrofitManage(String baseUrl) {
        this.baseUrl = baseUrl;
        // The cookie is read on each request, not at build time, so a cookie saved after login
        // applies to the next request without a rebuild. A missing or empty cookie sends no Cookie
        // header.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder builder = chain.request().newBuilder();
            String cookie = SPCacheUtil.getString("cookie", null);
            if (!TextUtils.isEmpty(cookie)) {
                builder.header("Cookie", cookie);
            }
            return chain.proceed(builder.build());
        }).build();
        // Bodies are parsed with fastjson's converter. RxJavaCallAdapterFactory.create() runs each
        // call synchronously on the subscribing thread, so threading comes from subscribeOn, for
        // example through TransformUtils.defaultSchedulers.
        api = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(Api.class);
    }

    /**
     * synchronized, so concurrent callers build at most one client per url. If the meta-data value
     * changes from A to B between two calls, the second call builds a new client for B. Retrofit's
     * builder rejects a base url that does not end in "/", and relative paths such as "user/info"
     * resolve under that base.
     */
    public static synchronized RetrofitManage getInstance() {
        String url = AppUtils.getMetaString(UIUtils.getContext(), "api_base_url");
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new RetrofitManage(url);
        }
        return instance;
    }

    interface Api {
        @GET("user/visitor") Observable<VisitorInfoBean> getVisitorUserInfo();
        @FormUrlEncoded @POST("user/platform") Observable<AccountBean> updatePlatformByPrimaryKey(@Field("platformType") int platformType);
        @GET("user/info") Observable<UserInfoBean> getUserInfo();
        @FormUrlEncoded @POST("login") Observable<AccountBean> login(@Field("loginName") String loginName, @Field("password") String password);
        @GET("chat/time") Observable<ChatTimeBean> getChatTime(@Query("userId") String userId);
        @FormUrlEncoded @POST("chat/time") Observable<AccountBean> setChatTime(@Field("startTime") String startTime, @Field("endTime") String endTime, @Field("workDays") String workDays);
        @GET("class/associate") Observable<AssociateClassBean> getAssociateClass(@Query("teacherId") String teacherId);
        @GET("tab/top") Observable<TopTabBean> getTopTab(@Query("schId") int schId, @Query("userId") String userId);
        @GET("tab/data") Observable<List<FreshItem>> getTabData(@Query("tabId") int tabId);
        @GET("group/detail") Observable<GroupDetailBean> getGroupDetail(@Query("groupId") String groupId);
        @FormUrlEncoded @POST("fresh/read") Observable<AccountBean> accountReadNum(@Field("freshId") String freshId);
        @GET("fresh/detail") Observable<ConsultDetailBean> getFreshDetail(@Query("freshId") String freshId);
        @GET("fresh/related") Observable<List<FreshItem>> getConsultVideoList(@Query("freshId") String freshId);
        @GET("message/list") Observable<SystemMessageBean> getSystemMessage();
        /**
         * The body is parsed as a bare number into Integer.
         */
        @GET("message/unread") Observable<Integer> getUnreadMessageCount();
        /**
         * Fully qualified because zzxx.bean has its own UserInfoBean, distinct from the one in
         * com.ixsalio.http.model.
         */
        @GET("zzxx/user") Observable<zzxx.bean.UserInfoBean> getZzxxUserInfo();
        @GET("zzxx/levels") Observable<List<LevelListBean>> getLevelList();
        @GET("zzxx/pages") Observable<List<CourseItemPage>> getCoursePages(@Query("levelId") int levelId);
        @GET("zzxx/detail") Observable<VideoDetailBean> getVideoDetail(@Query("id") int id, @Query("chapterId") Integer chapterId, @Query("sectionId") Integer sectionId);
        @GET("zzxx/playauth") Observable<PlayAuthBean> getPlayAuth(@Query("videoId") String videoId);
        /**
         * Posts three ints as form fields; the returned AccountBean is the generic result shape.
         */
        @FormUrlEncoded @POST("zzxx/learntime") Observable<AccountBean> insertLearnTime(@Field("id") int id, @Field("position") int position, @Field("learnTime") int learnTime);
        @GET("zzxx/comments") Observable<List<CommentBean>> getCourseComments(@Query("courseId") int courseId);
    }

    /**
     * Every wrapper below forwards its arguments unchanged to this instance's proxy, so the url
     * used is whichever one this instance was built with.
     */
    public Observable<VisitorInfoBean> getVisitorUserInfo() { return api.getVisitorUserInfo(); }
    public Observable<AccountBean> updatePlatformByPrimaryKey(int platformType) { return api.updatePlatformByPrimaryKey(platformType); }
    public Observable<UserInfoBean> getUserInfo() { return api.getUserInfo(); }
    public Observable<AccountBean> login(String loginName, String password) { return api.login(loginName, password); }
    public Observable<ChatTimeBean> getChatTime(String userId) { return api.getChatTime(userId); }
    /** 设置当前老师的工作时间，如 "08:00"、"17:00"、"周一,周二" */
    public Observable<AccountBean> setChatTime(String startTime, String endTime, String workDays) { return api.setChatTime(startTime, endTime, workDays); }
    public Observable<AssociateClassBean> getAssociateClass(String teacherId) { return api.getAssociateClass(teacherId); }
    public Observable<TopTabBean> getTopTab(int schId, String userId) { return api.getTopTab(schId, userId); }
    public Observable<List<FreshItem>> getTabData(int tabId) { return api.getTabData(tabId); }
    public Observable<GroupDetailBean> getGroupDetail(String groupId) { return api.getGroupDetail(groupId); }
    public Observable<AccountBean> accountReadNum(String freshId) { return api.accountReadNum(freshId); }
    public Observable<ConsultDetailBean> getFreshDetail(String freshId) { return api.getFreshDetail(freshId); }
    public Observable<List<FreshItem>> getConsultVideoList(String freshId) { return api.getConsultVideoList(freshId); }
    public Observable<SystemMessageBean> getSystemMessage() { return api.getSystemMessage(); }
    public Observable<Integer> getUnreadMessageCount() { return api.getUnreadMessageCount(); }
    public Observable<zzxx.bean.UserInfoBean> getZzxxUserInfo() { return api.getZzxxUserInfo(); }
    public Observable<List<LevelListBean>> getLevelList() { return api.getLevelList(); }
    public Observable<List<CourseItemPage>> getCoursePages(int levelId) { return api.getCoursePages(levelId); }
    public Observable<VideoDetailBean> getVideoDetail(int id, Integer chapterId, Integer sectionId) { return api.getVideoDetail(id, chapterId, sectionId); }
    public Observable<PlayAuthBean> getPlayAuth(String videoId) { return api.getPlayAuth(videoId); }
    public Observable<AccountBean> insertLearnTime(int id, int position, int learnTime) { return api.insertLearnTime(id, position, learnTime); }
    public Observable<List<CommentBean>> getCourseComments(int courseId) { return api.getCourseComments(courseId); }
}
