/*
 * Library members that the code of package android.flygbra.com.bra.ui.trips calls by their
 * obfuscated names: LiveData g = observe; FragmentManager m = beginTransaction;
 * FragmentTransaction b = add(containerId, fragment), g = commit; ActionBar
 * m = setDisplayHomeAsUpEnabled, n = setDisplayShowHomeEnabled.
 */
package android.flygbra.com.bra.ui.trips

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.g(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)

fun FragmentManager.m(): FragmentTransaction = beginTransaction()

fun FragmentTransaction.b(containerViewId: Int, fragment: Fragment): FragmentTransaction = add(containerViewId, fragment)

fun FragmentTransaction.g(): Int = commit()

fun ActionBar.m(showHomeAsUp: Boolean) = setDisplayHomeAsUpEnabled(showHomeAsUp)

fun ActionBar.n(showHome: Boolean) = setDisplayShowHomeEnabled(showHome)
