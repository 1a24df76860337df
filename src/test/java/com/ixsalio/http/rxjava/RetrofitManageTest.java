/*
 * Checks RetrofitManage requests against the API server. With TransformUtils.defaultSchedulers,
 * each result or error must arrive on the main looper. Error answers must surface as retrofit
 * HttpException carrying the status code. `call` subscribes and returns the first thing delivered,
 * or fails if it came off the main thread. `get` requires a value and `status` requires an HTTP
 * error. The second test checks that fetched beans survive the JSON string cache and a Bundle
 * Parcel round trip.
 */
package com.ixsalio.http.rxjava;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.belnevia.wisedu.TestSupport;
import com.belnevia.wisedu.user.utils.ParseCacheUtil;
import com.ixsalio.http.model.TopTabBean;
import com.ixsalio.http.model.UserInfoBean;
import com.module.basis.util.sp.SPCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;
import rx.Observable;
import zzxx.bean.VideoDetailBean;

@RunWith(RobolectricTestRunner.class)
public class RetrofitManageTest {
    /**
     * Recorded in place of any value, error or completion delivered on a thread other than the
     * main looper.
     */
    private static final String OFF_MAIN = "delivered off the main thread";
    private RetrofitManage api;

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
        api = RetrofitManage.getInstance();
    }

    private static <T> Object call(Observable<T> request) throws Exception {
        List<Object> got = new ArrayList<>();
        // onNext followed by onCompleted appends two entries, so only the first one, got.get(0),
        // decides the outcome.
        request.compose(TransformUtils.<T>defaultSchedulers())
                .subscribe(v -> got.add(onMain(v)), e -> got.add(onMain(e)), () -> got.add(onMain("done")));
        TestSupport.waitFor(() -> !got.isEmpty());
        if (OFF_MAIN.equals(got.get(0))) throw new AssertionError(OFF_MAIN);
        return got.get(0);
    }

    private static Object onMain(Object o) {
        return Looper.myLooper() == Looper.getMainLooper() ? o : OFF_MAIN;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Observable<T> request) throws Exception {
        Object o = call(request);
        // An error or a completion without a value fails the test, with that object as the
        // message.
        if (!(o instanceof Throwable) && !"done".equals(o)) return (T) o;
        throw new AssertionError(o);
    }

    private static int status(Observable<?> request) throws Exception {
        // Casting fails if the request succeeded or failed with anything other than HttpException.
        return ((HttpException) call(request)).code();
    }

    @Test
    public void errorAnswersReachTheSubscriber() throws Exception {
        // Expected codes: 401 for a wrong password and for an unknown token, 403 for s3's play
        // auth on vod-2, and 404 for fresh detail f0.
        assertEquals(401, status(api.login("teacher", "wrong")));
        SPCacheUtil.putString("cookie", "uid=t1; token=unknown");
        assertEquals(401, status(api.getUserInfo()));
        TestSupport.login("s3");
        assertEquals(403, status(api.getPlayAuth("vod-2")));
        assertEquals(404, status(api.getFreshDetail("f0")));
    }

    @Test
    public void cachedBeansAndParcelRoundTrips() throws Exception {
        TestSupport.login("t1");
        UserInfoBean info = get(api.getUserInfo());
        ParseCacheUtil.setCacheString("user_info", JSON.toJSONString(info));
        // Beans are compared as JSON text, so the check needs no equals on the bean classes.
        assertEquals(JSON.toJSONString(info), JSON.toJSONString(ParseCacheUtil.getUserInfo()));
        TopTabBean tabs = get(api.getTopTab(100075, "t1"));
        ParseCacheUtil.setCacheString("top_tab", JSON.toJSONString(tabs));
        assertEquals(JSON.toJSONString(tabs), JSON.toJSONString(ParseCacheUtil.getTopTap()));

        VideoDetailBean video = get(api.getVideoDetail(2, 1, 2));
        Bundle out = new Bundle();
        out.putParcelable("data", video.getDetail());
        out.putParcelableArrayList("kejian", video.getDetail().getCoursewareList());
        Parcel parcel = Parcel.obtain();
        out.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading back what was just written.
        parcel.setDataPosition(0);
        // The test class loader lets the Bundle find the bean classes when it rebuilds the
        // Parcelables.
        Bundle in = parcel.readBundle(getClass().getClassLoader());
        assertEquals(JSON.toJSONString(video.getDetail()), JSON.toJSONString(in.getParcelable("data")));
        // The courseware list must survive as its own Parcelable list; item index 1 is named 练习.
        assertEquals("练习", ((VideoDetailBean.CoursewareBean) in.getParcelableArrayList("kejian").get(1)).getName());
    }
}
