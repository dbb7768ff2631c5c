/*
 * FragmentPagerAdapter members that IndicatedPager calls by their obfuscated names:
 * d() = getCount, j() = notifyDataSetChanged.
 */
package android.flygbra.com.base.ui.widgets.viewpager

import androidx.fragment.app.FragmentPagerAdapter

fun FragmentPagerAdapter.d(): Int = count

fun FragmentPagerAdapter.j() = notifyDataSetChanged()
