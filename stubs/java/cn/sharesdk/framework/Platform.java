// Stand-in for ShareSDK's Platform: no client installed here, so nothing is authorized and every action reports onError.
package cn.sharesdk.framework;

public class Platform {
    private PlatformActionListener listener;

    /**
     * Fixed at false in this stub; ShareSDK reports whether the platform's client app is
     * installed.
     */
    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Action 8: user info. */
    public void showUser(String account) {
        fail(8);
    }

    /** Action 9: share. */
    public void share(ShareParams params) {
        fail(9);
    }

    private void fail(int action) {
        if (listener != null) {
            listener.onError(this, action, new IllegalStateException("client not installed"));
        }
    }

    public static class ShareParams {
        String title, text, url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
