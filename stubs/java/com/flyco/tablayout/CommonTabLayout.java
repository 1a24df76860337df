// Stand-in for FlycoTabLayout's CommonTabLayout: a row of icon+title tabs with badges.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;
    private float tabPadding;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities = tabEntities;
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.addView(new ImageView(getContext()), new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setTextSize(11);
            title.setText(tabEntities.get(i).getTabTitle());
            content.addView(title);
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(9);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.RED);
            bg.setCornerRadius(dp(8));
            badge.setBackground(bg);
            badge.setVisibility(GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            lp.leftMargin = dp(22);
            lp.topMargin = dp(2);
            FrameLayout tab = new FrameLayout(getContext());
            tab.addView(content, new FrameLayout.LayoutParams(-1, -1));
            tab.addView(badge, lp);
            tab.setPadding(dp(tabPadding), 0, dp(tabPadding), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, -1, 1));
        }
        setCurrentTab(currentTab < tabEntities.size() ? currentTab : 0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout content = (LinearLayout) tab(i).getChildAt(0);
            CustomTabEntity entity = tabEntities.get(i);
            ((ImageView) content.getChildAt(0)).setImageResource(
                    i == currentTab ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) content.getChildAt(1)).setTextColor(i == currentTab ? 0xFF2F80ED : 0xFF888888);
        }
    }

    /** Applies to the tabs that setTabData builds next. */
    public void setTabPadding(float tabPadding) {
        this.tabPadding = tabPadding;
    }

    public void showMsg(int position, int num) {
        showBadge(position, num > 99 ? "99+" : String.valueOf(num), -2);
    }

    public void hideMsg(int position) {
        if (position < getChildCount()) {
            tab(position).getChildAt(1).setVisibility(GONE);
        }
    }

    public void showDot(int position) {
        showBadge(position, "", dp(8));
    }

    private void showBadge(int position, String text, int size) {
        if (position >= getChildCount()) {
            return;
        }
        TextView badge = (TextView) tab(position).getChildAt(1);
        badge.setText(text);
        badge.setMinWidth(size > 0 ? 0 : dp(16));
        badge.setPadding(size > 0 ? 0 : dp(4), 0, size > 0 ? 0 : dp(4), 0);
        badge.getLayoutParams().width = size;
        badge.getLayoutParams().height = size;
        badge.setVisibility(VISIBLE);
        badge.requestLayout();
    }

    private FrameLayout tab(int position) {
        return (FrameLayout) getChildAt(position);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
