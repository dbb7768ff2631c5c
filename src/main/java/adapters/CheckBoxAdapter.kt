/*
 * Pushes a bound boolean into a CompoundButton; @JvmStatic lets the Java binding classes call it
 * as a plain static method.
 */
package adapters

import android.widget.CompoundButton

/** The checked-state adapter the binding classes call (as the data-binding library's CompoundButtonBindingAdapter). */
object CheckBoxAdapter {
    /** Sets the state only when it differs, so no change listener hears a change that is none. */
    @JvmStatic
    fun setChecked(view: CompoundButton, checked: Boolean) {
        if (view.isChecked != checked) {
            view.isChecked = checked
        }
    }
}
