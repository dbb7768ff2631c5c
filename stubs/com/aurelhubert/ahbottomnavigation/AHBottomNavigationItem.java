/*
 * Stand-in for AHBottomNavigation's AHBottomNavigationItem (ahbottomnavigation is not served): one
 * tab of the bar, a title (a text or a string resource) and an icon.
 */
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AHBottomNavigationItem {
    private String title;
    private int titleRes;
    private final Drawable drawable;

    public AHBottomNavigationItem(String title, Drawable drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    /** The title as set with setTitle; null while it comes from a string resource. */
    public String getTitle() {
        return title;
    }

    public String getTitle(Context context) {
        return titleRes != 0 ? context.getString(titleRes) : title;
    }

    public void setTitle(String title) {
        this.title = title;
        this.titleRes = 0;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        this.title = null;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
