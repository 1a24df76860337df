// Stand-in for SuperNova-Emoji's EmojIconActions: the button toggles the soft keyboard (system emoji).
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojIconActions {
    private final EmojiconEditText editText;
    private boolean shown;

    public EmojIconActions(EmojiconEditText editText, View button) {
        this.editText = editText;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shown) {
                    closeEmojIcon();
                } else {
                    EmojIconActions.this.editText.requestFocus();
                    shown = inputMethod().showSoftInput(EmojIconActions.this.editText, 0);
                }
            }
        });
    }

    public void closeEmojIcon() {
        inputMethod().hideSoftInputFromWindow(editText.getWindowToken(), 0);
        shown = false;
    }

    private InputMethodManager inputMethod() {
        return (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
