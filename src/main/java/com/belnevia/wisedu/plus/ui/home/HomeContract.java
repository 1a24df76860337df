/*
 * Home view contract that the presenter uses for the host activity, tab and fragment switching,
 * the unread badge and the dot.
 */
package com.belnevia.wisedu.plus.ui.home;

import androidx.fragment.app.FragmentActivity;

/**
 * 首页契约
 */
public interface HomeContract {

    interface View {
        FragmentActivity getContext();

        void refreshTabUnreadMessageSize(int allHintSize);

        void switchFragment(int position);

        void setCurrentTab(int position);

        void showDot();
    }
}
