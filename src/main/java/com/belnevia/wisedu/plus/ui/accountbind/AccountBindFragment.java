/*
 * Shows which sign-in methods the user has bound (phone, WeChat, QQ) and starts WeChat or QQ
 * authorization from their rows. On view creation, initView fills the phone row from the cached
 * "mobile" value, and initListeners then wires the rows and the back button. Clicks on the WeChat
 * or QQ rows go through onClick, which checks the bind flag and whether the client app is
 * installed, clears any stored authorization and asks ShareSDK for the user. A phone-binding
 * result coming back with REQUEST_BIND_PHONE updates the phone row, the login user info and the
 * cache. The three bind flags are the state these paths share.
 */
package com.belnevia.wisedu.plus.ui.accountbind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.CacheFactory;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.BindAccount;
import com.belnevia.wisedu.plus.utils.CommonUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;

import java.util.HashMap;

public class AccountBindFragment extends MvpFragment implements View.OnClickListener{

    /**
     * Request code 0x117 (279) that onActivityResult matches to recognise a result from the
     * phone-binding screen. That screen must be started for a result through this fragment for the
     * result to arrive here.
     */
    public static final int REQUEST_BIND_PHONE = 0x117;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_opt_student_num)
    TextView tvOptStudentNum;
    @BindView(R.id.tv_bind_student_num)
    TextView tvBindStudentNum;
    @BindView(R.id.ll_student_num)
    LinearLayout llStudentNum;
    @BindView(R.id.tv_opt_phone_num)
    TextView tvOptPhoneNum;
    @BindView(R.id.tv_bind_phone_num)
    TextView tvBindPhoneNum;
    @BindView(R.id.ll_phone_num)
    LinearLayout llPhoneNum;
    @BindView(R.id.tv_opt_wechat)
    TextView tvOptWechat;
    @BindView(R.id.tv_bind_wechat)
    TextView tvBindWechat;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.tv_opt_qq)
    TextView tvOptQq;
    @BindView(R.id.tv_bind_qq)
    TextView tvBindQq;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;

    /**
     * When true, the matching click handler returns at once. isBindPhone is set from the cache in
     * initView or from a successful bind result.
     */
    boolean isBindPhone;
    boolean isBindWechat;
    boolean isBindQQ;

    public static AccountBindFragment newInstance(){
        AccountBindFragment accountBindFragment = new AccountBindFragment();
        return accountBindFragment;
    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_bind;
    }

    /**
     * initView fills the phone row before initListeners attaches click handling.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListeners();
    }

    /**
     * Starts the phone row in the unbound state ("未绑定"). If the cached mobile is non-empty, it
     * shows "已绑定 <number>", labels the action "不可修改" and sets isBindPhone. The row is disabled in
     * both branches.
     */
    private void initView() {
        llPhoneNum.setEnabled(false);
        tvBindPhoneNum.setText("未绑定");
        isBindPhone = false;
        String phone = CacheFactory.loadSpCache("mobile", String.class, null);
        if(!TextUtils.isEmpty(phone)){
            tvBindPhoneNum.setText(String.format("已绑定 %s", phone));
            tvOptPhoneNum.setText("不可修改");
            isBindPhone = true;
            llPhoneNum.setEnabled(false);
        }

    }

    private void initData() {

    }

    /**
     * Only the phone, WeChat and QQ rows get this fragment as click listener. The back handler
     * checks getActivity() for null because the fragment may already be detached when tapped.
     */
    private void initListeners() {
        llPhoneNum.setOnClickListener(this);
        llWechat.setOnClickListener(this);
        llQq.setOnClickListener(this);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null){
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // 学号: reads the password-modify settings but takes no action
            case R.id.ll_student_num:
                String descr = SPCacheUtil.getString("password_modify_descr", "");
                String url = SPCacheUtil.getString("password_modify_url", "");
                if(TextUtils.isEmpty(url)){
                    TextUtils.isEmpty(descr);
                }
                break;
            // 微信绑定
            case R.id.ll_wechat:
                if(isBindWechat){
                    return;
                }
                // ShareSDK hands out the WeChat platform object used below for the client check,
                // authorization and user lookup.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                if(!wechat.isClientValid()){
                    alertWarn("请先安装微信再进行绑定");
                    return;
                }
                // Drops any stored authorization so that showUser has to authorize again rather
                // than reuse the old one.
                if(wechat.isAuthValid()){
                    wechat.removeAccount(true);
                }
                // The listener is set before showUser so its callbacks are received. Of the three
                // callbacks, only onError reacts, with a warning.
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        alertWarn("onError");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                // Passing null asks for the authorized user's own info. The outcome arrives
                // through the listener above, not as a return value.
                wechat.showUser(null);
                break;
            // QQ绑定
            case R.id.ll_qq:
                if(isBindQQ){
                    return;
                }
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                // Whether QQ is installed is decided by CommonUtils here, not by the platform's
                // isClientValid as for WeChat.
                if(!CommonUtils.isQQClientAvailable()){
                    alertWarn("请先安装QQ再进行绑定");
                    return;
                }
                if(qq.isAuthValid()){
                    qq.removeAccount(true);
                }
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                qq.showUser(null);
                break;
        }

    }

    /**
     * Only REQUEST_BIND_PHONE with RESULT_OK and non-null data is handled; every other result just
     * goes to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_BIND_PHONE){
            if(resultCode == Activity.RESULT_OK && data != null){
                BindAccount bindAccount = data.getParcelableExtra("bindAccount");
                String bindPhoneNum =  data.getStringExtra("bindPhoneNum");
                // Nothing changes unless the bindAccount parcelable is present. The label shows
                // the nickname, while the stored value is bindPhoneNum. For example, with nickname
                // "Ann" and phone "123", the row reads "已绑定 Ann", but user info and the cache get
                // "123", so a later initView shows "已绑定 123".
                if(bindAccount != null){
                    alertSuccess("绑定手机成功");
                    tvBindPhoneNum.setText(String.format("已绑定 %s", bindAccount.getBindNickname()));
                    tvOptPhoneNum.setText("修改");
                    isBindPhone = true;
                    LoginUserInfo loginUserInfo =  SystemManager.getInstance().getLoginUserInfo();
                    // Writes the new number both to the in-memory login info and to the "mobile"
                    // cache key that initView reads, so it survives re-creation of this screen.
                    loginUserInfo.mobilePhone = bindPhoneNum;
                    CacheFactory.refresSpCache("mobile", String.class, bindPhoneNum);
                }
            }
        }
    }
}
