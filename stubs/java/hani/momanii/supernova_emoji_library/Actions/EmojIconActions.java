// Stand-in for SuperNova-Emoji's EmojIconActions: only the member the app calls (nothing in the app creates one).
package hani.momanii.supernova_emoji_library.Actions;

public class EmojIconActions {

    public void closeEmojIcon() {
    }
}
