// Stand-in for ShareSDK's entry point (share/sign-in service not rebuilt).
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
