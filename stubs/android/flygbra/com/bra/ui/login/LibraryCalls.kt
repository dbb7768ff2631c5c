/*
 * Library members that the code of package android.flygbra.com.bra.ui.login calls by their
 * obfuscated names: FragmentTransaction b = add(containerId, fragment), g = commit.
 */
package android.flygbra.com.bra.ui.login

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

fun FragmentTransaction.b(containerViewId: Int, fragment: Fragment): FragmentTransaction = add(containerViewId, fragment)

fun FragmentTransaction.g(): Int = commit()
