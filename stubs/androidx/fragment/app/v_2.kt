/*
 * The obfuscated name androidx.fragment.app.v_2 for FragmentPagerAdapter. IndicatedPager takes a
 * v_2, and RegisterActivity hands it a RegisterPagerAdapter, which extends FragmentPagerAdapter,
 * so v_2 is that class itself. Its members d() = getCount and j() = notifyDataSetChanged are
 * declared where IndicatedPager calls them (android.flygbra.com.base.ui.widgets.viewpager).
 */
package androidx.fragment.app

typealias v_2 = FragmentPagerAdapter
