/*
 * ButterKnife binder for the account binding fragment. The constructor looks up thirteen views in
 * the source layout and stores them in the fragment's fields, and unbind clears those same fields.
 * The views are the title bar and, for each of four account kinds, two text views and their row
 * layout.
 */
package com.belnevia.wisedu.plus.ui.accountbind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;

public class AccountBindFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null marks the binding as cleared.
   */
  private AccountBindFragment target;

  @UiThread
  public AccountBindFragment_ViewBinding(AccountBindFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if an id is missing or the view has another
    // type, and the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvOptStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_opt_student_num, "field 'tvOptStudentNum'", TextView.class);
    target.tvBindStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_bind_student_num, "field 'tvBindStudentNum'", TextView.class);
    target.llStudentNum = Utils.findRequiredViewAsType(source, R.id.ll_student_num, "field 'llStudentNum'", LinearLayout.class);
    target.tvOptPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_opt_phone_num, "field 'tvOptPhoneNum'", TextView.class);
    target.tvBindPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_num, "field 'tvBindPhoneNum'", TextView.class);
    target.llPhoneNum = Utils.findRequiredViewAsType(source, R.id.ll_phone_num, "field 'llPhoneNum'", LinearLayout.class);
    target.tvOptWechat = Utils.findRequiredViewAsType(source, R.id.tv_opt_wechat, "field 'tvOptWechat'", TextView.class);
    target.tvBindWechat = Utils.findRequiredViewAsType(source, R.id.tv_bind_wechat, "field 'tvBindWechat'", TextView.class);
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    target.tvOptQq = Utils.findRequiredViewAsType(source, R.id.tv_opt_qq, "field 'tvOptQq'", TextView.class);
    target.tvBindQq = Utils.findRequiredViewAsType(source, R.id.tv_bind_qq, "field 'tvBindQq'", TextView.class);
    target.llQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBindFragment target = this.target;
    // A second unbind throws instead of quietly clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binder no longer holds the
    // fragment.
    this.target = null;

    target.titleBar = null;
    target.tvOptStudentNum = null;
    target.tvBindStudentNum = null;
    target.llStudentNum = null;
    target.tvOptPhoneNum = null;
    target.tvBindPhoneNum = null;
    target.llPhoneNum = null;
    target.tvOptWechat = null;
    target.tvBindWechat = null;
    target.llWechat = null;
    target.tvOptQq = null;
    target.tvBindQq = null;
    target.llQq = null;
  }
}
