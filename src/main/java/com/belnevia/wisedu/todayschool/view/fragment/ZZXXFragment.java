/*
 * Shows a course page whose tabs depend on the chosen grade and on the user's account. After the
 * view is created, initData reads the cached user id: guests go straight to the presenter's
 * classify request, while signed-in users first get user info. The presenter's callbacks
 * (onUserInfo, onLevelListByNoLevelID, onClassifyData, onTopTabData) then carry the flow on to the
 * tab pager. The chosen grade lives in CheckGradeDao and in currentLevelId. Picking a grade, a
 * login event or a switched id all restart the flow through initData.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.CacheFactory;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.todayschool.event.SwitchIdEvent;
import com.belnevia.wisedu.todayschool.view.activity.LoginWebActivity;
import com.belnevia.wisedu.todayschool.view.contract.ZZXXContract;
import com.belnevia.wisedu.todayschool.view.contract.ZZXXPresenter;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.ixsalio.zzxx.activity.SearchActivity;
import com.ixsalio.zzxx.adapter.HomePageCourseAdapter;
import com.ixsalio.zzxx.event.LoginEvent;
import com.ixsalio.zzxx.event.LoginSuccessEvent;
import com.ixsalio.zzxx.util.DialogUtil;
import com.ixsalio.zzxx.util.JumpUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zzxx.bean.CourseItemPage;
import zzxx.bean.LevelListBean;
import zzxx.db.bean.UserInfoBean;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.UserInfoDao;

public class ZZXXFragment extends MvpFragment implements ZZXXContract.View {
	private ZZXXPresenter mPresenter;
	@BindView(R.id.sl_tablayout)
	SlidingTabLayout slidingTabLayout;

	@BindView(R.id.rl_search)
	RelativeLayout rl_search;

	@BindView(R.id.view_pager)
	ViewPager viewPager;

	@BindView(R.id.rl_classify)
	RelativeLayout rl_classify;

	Unbinder unbinder;
	/**
	 * Level the grade chooser is given; starts at 1 and changes when a stored grade matches a
	 * level or the user picks a grade.
	 */
	private int currentLevelId = 1;
	/**
	 * Null for guests until onUserInfo or onLevelListByNoLevelID loads it; onClassifyData treats
	 * null as a guest.
	 */
	private UserInfoBean userInfo;
	private TextView tv_classify;
	private RelativeLayout rlBuilding;//暂未开通
	private LinearLayout llContent;


	public static ZZXXFragment getInstance() {
		return new ZZXXFragment();
	}

	@Override
	public void inject() {
		mPresenter = new ZZXXPresenter(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_contacts;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binding fills the @BindView fields and hooks the search click; the returned unbinder is
		// released in onDestroyView.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected boolean isNeedEventBus() {
		return true;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		initData();
	}

	private void initView(View view) {
		tv_classify = view.findViewById(R.id.tv_classify);
		rlBuilding = view.findViewById(R.id.rl_building);
		llContent = view.findViewById(R.id.ll_content);
		tv_classify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChooseGrade();
			}
		});
	}

	private void initData() {
		String userId = CacheFactory.loadSpCache("user_id", String.class, null);
		// An empty id or "guest" counts as not signed in, so the content shows and classify data
		// is requested at once; otherwise user info decides what shows first.
		if (TextUtils.isEmpty(userId) || userId.equals("guest")) {
			llContent.setVisibility(View.VISIBLE);
			rlBuilding.setVisibility(View.GONE);
			mPresenter.getClassifyData();
		} else {
			mPresenter.getUserInfo();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Presenter cleanup runs first, then unbind nulls the bound fields and removes the search
		// click listener.
		mPresenter.onDestory();
		unbinder.unbind();
	}

	@Override
	public void onTopTabData(List<CourseItemPage> itemPageList) {
		// A new adapter is built each time tabs arrive, on the child fragment manager so its pages
		// belong to this fragment; the tab strip is then re-bound to the pager and reset to the
		// first tab.
		HomePageCourseAdapter adapter = new HomePageCourseAdapter(getChildFragmentManager());
		adapter.setPages(itemPageList);
		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		slidingTabLayout.setViewPager(viewPager);
		slidingTabLayout.setCurrentTab(0);
		slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
	}

	@Override
	public void onUserInfo(zzxx.bean.UserInfoBean userInfoBean) {
		String userType = userInfoBean.getUser().getUserType();
		// Types "T" and "P" get the not-yet-open placeholder and no further requests; any other
		// type shows the content, saves the user and reads it back for the membership check.
		if (userType.equals("T") || userType.equals("P")) {
			llContent.setVisibility(View.GONE);
			rlBuilding.setVisibility(View.VISIBLE);
		} else {
			llContent.setVisibility(View.VISIBLE);
			rlBuilding.setVisibility(View.GONE);
			mPresenter.getClassifyData();
			UserInfoDao.getInstence().saveUserInfo(userInfoBean);
			userInfo = UserInfoDao.getInstence().getCurrentUserInfo();
			// isMember 1 loads the level list to match the stored grade, 2 shows the expiry tip,
			// and any other value shows the membership prompt, which can open the login page.
			int isMember = userInfo.getIsMember();
			if (isMember == 1) {
				mPresenter.getLeveListNoLevelID(false);
			} else if (isMember == 2) {
				showMemberExpired();
			} else {
				showMemberPromptDialog();
			}
		}
	}

	@Override
	public void onLevelListByNoLevelID(List<LevelListBean> data) {
		// Nothing happens when no grade is stored.
		String gradeId = CheckGradeDao.getInstance().queryGradeId();
		userInfo = UserInfoDao.getInstence().getCurrentUserInfo();
		if (!TextUtils.isEmpty(gradeId)) {
			// Each level's grade list is scanned for the stored grade id; the first match sets
			// currentLevelId, saves the grade again with the flag true and stops.
			for (int i = 0; i < data.size(); i++) {
				for (int j = 0; j < data.get(i).getGradeList().size(); j++) {
					if (gradeId.equals(data.get(i).getGradeList().get(j).getId())) {
						currentLevelId = data.get(i).getId();
						CheckGradeDao.getInstance().addGuestChooseGrade(data.get(i).getId(), data.get(i).getLevelName(), data.get(i).getGradeList().get(j).getId(), data.get(i).getGradeList().get(j).getGradeName(), true);
						return;
					}
				}
			}
			// No level matched. Grade "P1" of level 1 is stored with the flag false and the page
			// reloads, so the next pass looks up "P1"; when "P1" is not matched either, it stops.
			toast("当前会员用户的年级与数据库信息不相符，请练习管理员");
			if (!"P1".equals(gradeId)) {
				CheckGradeDao.getInstance().addGuestChooseGrade(1, "小学", "P1", "一年级", false);
				refreshPage();
			}
		}
	}

	@Override
	public void onClassifyData(int levelId) {
		// Tabs for the given level are requested before the label is set.
		mPresenter.getTopTabs(levelId);
		String gradeName = CheckGradeDao.getInstance().queryGradeName();
		// A guest with no stored grade is sent straight to the grade chooser.
		if (null == userInfo && TextUtils.isEmpty(gradeName)) {
			onChooseGrade();
		}
		// With no stored name, the label falls back to the same name the fallback in
		// onLevelListByNoLevelID stores for "P1".
		if (TextUtils.isEmpty(gradeName)) {
			tv_classify.setText("一年级");
		} else {
			tv_classify.setText(gradeName);
		}
	}

	public void onChooseGrade() {
		String userId = CacheFactory.loadSpCache("user_id", String.class, null);
		DialogUtils.showChooseGradeDialog(getActivity(), currentLevelId, userId, false, new DialogUtils.OnGradeItemClickListener() {
			@Override
			public void onGradeClick(String gradeId, String gradeName, String levelName, int levelId) {
				// A pick with an empty grade id or name is ignored; otherwise the label, the level
				// and the stored grade update and initData reruns, which reloads the tabs through
				// onClassifyData.
				if (!TextUtils.isEmpty(gradeName) && !TextUtils.isEmpty(gradeId)) {
					tv_classify.setText(gradeName);
					currentLevelId = levelId;
					CheckGradeDao.getInstance().addGuestChooseGrade(levelId, levelName, gradeId, gradeName);
					refreshPage();
				}
			}
		});
	}

	/**
	 * User info is requested, then initData rereads the cached id and takes the guest or signed-in
	 * path.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent(LoginSuccessEvent event) {
        mPresenter.getUserInfo();
		initData();
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent(LoginEvent event) {
        mPresenter.getUserInfo();
        initData();
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSwitchId(SwitchIdEvent event) {
		// Only an event reporting a switched id reloads.
		if (event.isSwitchId()) {
			mPresenter.getUserInfo();
			initData();
		}
	}

	@OnClick(R.id.rl_search)
	public void onSearchClick() {
		JumpUtil.jump2SearchActivity(getNotNullActivity(), SearchActivity.class);
	}

	private void showMemberExpired() {
		DialogUtil.getInstance().getToMemberExpireTips(getActivity());
	}

	private void showMemberPromptDialog() {
		DialogUtil.getInstance().getToMemberTip(getActivity(), new DialogUtil.GetToMemberTipDialogListner() {
			@Override
			public void goLogin() {
				startActivity(new Intent(getActivity(), LoginWebActivity.class));
			}
		});
	}

	private void showLoginTipsDialog() {
		DialogUtil.getInstance().getLoginTip(getActivity(), new DialogUtil.GetToMemberTipDialogListner() {
			@Override
			public void goLogin() {
				startActivity(new Intent(getActivity(), LoginWebActivity.class));
			}
		});
	}

	/**
	 * Refreshing just reruns initData, so it follows the same guest or signed-in branch as the
	 * first load.
	 */
	private void refreshPage() {
		initData();
	}
}
