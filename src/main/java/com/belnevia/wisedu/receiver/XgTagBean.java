/*
 * Holds a tag query response made of a return code and a Tag result; deleteTags removes each
 * listed tag from XG push registration using the app context.
 */
package com.belnevia.wisedu.receiver;

import com.module.basis.util.ui.UIUtils;
import com.tencent.android.tpush.XGPushManager;
import com.belnevia.sdk.utils.ListUtils;

import java.util.List;

public class XgTagBean {

  private String ret_code;
  private Tag result;

  public String getRet_code() {
    return ret_code;
  }

  public void setRet_code(String ret_code) {
    this.ret_code = ret_code;
  }

  public Tag getResult() {
    return result;
  }

  public void setResult(Tag result) {
    this.result = result;
  }

  /**
   * Does nothing when the result is null or its tag list is empty, and deletes the tags one call
   * at a time.
   */
  public void deleteTags() {
    if (null != result) {
      List<String> tags = result.tags;
      if (!ListUtils.isEmpty(tags)) {
        for (String tag : tags) {
          XGPushManager.deleteTag(UIUtils.getContext(), tag);
        }
      }
    }
  }
}
