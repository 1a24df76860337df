// Stand-in for the chatkit PushEvent: EventBus event carrying a clicked push's content.
package cn.leancloud.chatkit.event;

public class PushEvent {
    private final String pushContent;

    public PushEvent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushContent() {
        return pushContent;
    }
}
