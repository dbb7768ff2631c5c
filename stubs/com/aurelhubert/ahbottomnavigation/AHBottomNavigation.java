/*
 * Stand-in for AHBottomNavigation's bottom bar (ahbottomnavigation is not served): a FrameLayout
 * holding a row of tab buttons, one per item (icon above title). Tapping a tab, or setCurrentItem,
 * asks the OnTabSelectedListener (wasSelected is true when the tab is already current) and, if it
 * agrees, makes the tab current. Item changes show after refresh(), which MainActivity calls by its
 * obfuscated name m(). Like the library, the bar keeps its current tab in its saved state.
 */
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends FrameLayout {

    public enum TitleState {
        SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE
    }

    public interface OnTabSelectedListener {
        /** Returns whether the tab may become the current one. */
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final LinearLayout tabs;
    private OnTabSelectedListener tabSelectedListener;
    private TitleState titleState = TitleState.SHOW_WHEN_ACTIVE;
    private int currentItem = 0;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addItems(List<AHBottomNavigationItem> newItems) {
        items.addAll(newItems);
        refresh();
    }

    public AHBottomNavigationItem getItem(int position) {
        return items.get(position);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        boolean wasSelected = position == currentItem;
        if (tabSelectedListener != null && !tabSelectedListener.onTabSelected(position, wasSelected)) {
            return;
        }
        currentItem = position;
        refresh();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
        refresh();
    }

    /** Rebuilds the tab buttons from the items. */
    public void refresh() {
        tabs.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            AHBottomNavigationItem item = items.get(i);
            boolean selected = i == currentItem;
            boolean showTitle = titleState == TitleState.ALWAYS_SHOW || (titleState == TitleState.SHOW_WHEN_ACTIVE && selected);
            // Each tab here is a plain TextView that marks the current tab only by setSelected and
            // by full rather than 0.6 alpha, without the library's accent and inactive colours.
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(showTitle ? item.getTitle(getContext()) : null);
            tab.setContentDescription(item.getTitle(getContext()));
            tab.setCompoundDrawablesWithIntrinsicBounds(null, item.getDrawable(), null, null);
            tab.setSelected(selected);
            tab.setAlpha(selected ? 1f : 0.6f);
            final int position = i;
            tab.setOnClickListener(v -> setCurrentItem(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putInt("current_item", currentItem);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        currentItem = bundle.getInt("current_item");
        refresh();
    }

    public void m() {
        refresh();
    }
}
