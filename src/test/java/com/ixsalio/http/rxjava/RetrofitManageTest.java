package com.ixsalio.http.rxjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.belnevia.wisedu.TestSupport;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.user.utils.ParseCacheUtil;
import com.ixsalio.http.model.ConsultDetailBean;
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
import stubs.api.ApiServer;
import zzxx.bean.LevelListBean;
import zzxx.bean.VideoDetailBean;

@RunWith(RobolectricTestRunner.class)
public class RetrofitManageTest {
    private static final String OFF_MAIN = "delivered off the main thread";
    private RetrofitManage api;

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
        api = RetrofitManage.getInstance();
    }

    private static <T> Object call(Observable<T> request) throws Exception {
        List<Object> got = new ArrayList<>();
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
        if (!(o instanceof Throwable) && !"done".equals(o)) return (T) o;
        throw new AssertionError(o);
    }

    private static int status(Observable<?> request) throws Exception {
        return ((HttpException) call(request)).code();
    }

    private static String ids(List<FreshItem> items) {
        StringBuilder s = new StringBuilder();
        for (FreshItem item : items) s.append(item.freshId);
        return s.toString();
    }

    @Test
    public void signInUserInfoAndItsCache() throws Exception {
        assertEquals(401, status(api.login("teacher", "wrong")));
        String cookie = get(api.login("teacher", "t123456")).getCookie();
        assertEquals("uid=t1; token=tok-t1", cookie);
        SPCacheUtil.putString("cookie", cookie);
        UserInfoBean info = get(api.getUserInfo());
        UserInfoBean.DatasBean.UserBean u = info.getDatas().getUser();
        assertEquals("t1 T 100075 实验小学 tr1 301", u.getUserId() + " " + u.getUserType() + " " + u.getSchId() + " "
                + u.getXxmc() + " " + info.getDatas().getZxxs0101().getId() + " " + info.getDatas().getZxxs0101().getClaId());
        ParseCacheUtil.setCacheString("user_info", JSON.toJSONString(info));
        assertEquals(JSON.toJSONString(info), JSON.toJSONString(ParseCacheUtil.getUserInfo()));

        SPCacheUtil.putString("cookie", "uid=t1; token=unknown");
        assertEquals(401, status(api.getUserInfo()));
        assertEquals("done", call(api.updatePlatformByPrimaryKey(2)));
        assertEquals("guest", get(api.getVisitorUserInfo()).getDatas().getUser().getUserId());
    }

    @Test
    public void homeTabsChatTimeClassesGroupsAndMessages() throws Exception {
        TestSupport.login("p1");
        TopTabBean tabs = get(api.getTopTab(100075, "p1"));
        ParseCacheUtil.setCacheString("top_tab", JSON.toJSONString(tabs));
        assertEquals(JSON.toJSONString(tabs), JSON.toJSONString(ParseCacheUtil.getTopTap()));
        assertEquals("活动", tabs.getData().get(1).getName());
        assertEquals(404, status(api.getTopTab(1, "p1")));
        List<FreshItem> items = get(api.getTabData(11));
        assertEquals("f1f2f3f4", ids(items));
        assertEquals(true, items.get(1).reference.localUrl.endsWith("page/f2.html"));

        assertEquals(true, get(api.getChatTime("t1")).getDatas().getChatTime().getWorkDays().contains("周"));
        assertNull(get(api.getChatTime("p1")).getDatas().getChatTime());
        assertEquals(404, status(api.getChatTime("nobody")));
        assertEquals(403, status(api.setChatTime("08:00", "17:00", "周一")));
        assertEquals(1, get(api.getAssociateClass("tr1")).getData().size());
        assertEquals(0, get(api.getAssociateClass("tr2")).getData().size());
        assertEquals("三年级1班家长群", get(api.getGroupDetail("g301")).getGroupName());
        assertEquals(404, status(api.getGroupDetail("g0")));

        assertEquals(3, get(api.getSystemMessage()).getData().size());
        assertEquals(0, (int) get(api.getUnreadMessageCount()));
    }

    @Test
    public void newsDetailReadCountAndRelatedVideos() throws Exception {
        int before = get(api.getFreshDetail("f8")).getData().getReadCount();
        get(api.accountReadNum("f8"));
        ConsultDetailBean.DataBean f8 = get(api.getFreshDetail("f8")).getData();
        assertEquals(before + 1, f8.getReadCount());
        assertEquals(true, f8.getVideoAddress().endsWith("page/f8.mp4"));
        assertEquals("f1f5f6f7", ids(get(api.getConsultVideoList("f8"))));
        assertEquals(404, status(api.getFreshDetail("f0")));
    }

    @Test
    public void learningMembershipCoursesAndPlayAuth() throws Exception {
        TestSupport.login("s3");
        assertEquals(0, get(api.getZzxxUserInfo()).getUser().getIsMember());
        assertEquals(403, status(api.getPlayAuth("vod-2")));
        assertEquals("auth-vod-1", get(api.getPlayAuth("vod-1")).getPlayAuth());
        ApiServer.setMember("s2", "2020-01-01");
        ApiServer.setMember("s1", "2099-12-31");
        TestSupport.login("s2");
        assertEquals(2, get(api.getZzxxUserInfo()).getUser().getIsMember());
        TestSupport.login("s1");
        assertEquals(1, get(api.getZzxxUserInfo()).getUser().getIsMember());
        assertEquals("auth-vod-2", get(api.getPlayAuth("vod-2")).getPlayAuth());

        LevelListBean primary = get(api.getLevelList()).get(0);
        assertEquals("小学 P3", primary.getLevelName() + " " + primary.getGradeList().get(2).getId());
        assertEquals(2, get(api.getCoursePages(1)).get(0).getCourseList().get(1).getId());
        assertEquals(2, get(api.getCourseComments(1)).size());
        assertEquals(404, status(api.getCourseComments(99)));
        get(api.insertLearnTime(2, 30, 30));

        VideoDetailBean video = get(api.getVideoDetail(2, 1, 2));
        assertEquals(1, video.getAboutList().get(0).getId());
        Bundle out = new Bundle();
        out.putParcelable("data", video.getDetail());
        out.putParcelableArrayList("kejian", video.getDetail().getCoursewareList());
        Parcel parcel = Parcel.obtain();
        out.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle in = parcel.readBundle(getClass().getClassLoader());
        assertEquals(JSON.toJSONString(video.getDetail()), JSON.toJSONString(in.getParcelable("data")));
        assertEquals("练习", ((VideoDetailBean.CoursewareBean) in.getParcelableArrayList("kejian").get(1)).getName());
    }
}
