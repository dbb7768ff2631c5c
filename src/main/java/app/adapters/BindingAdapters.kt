/*
 * All adapters live in the companion and are @JvmStatic, so Java binding classes call them as
 * static methods on this class and its subclasses. The protected constructor only lets those
 * subclasses exist. Setting and reading text go straight to the TextView. setTextWatcher keeps one
 * watcher per view in a shared map, so a rebind replaces the listener instead of stacking another.
 */
package app.adapters

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.databinding.InverseBindingListener
import java.util.WeakHashMap

/**
 * The text-view binding adapters the binding classes call (static, as the data-binding library's
 * own TextViewBindingAdapter): set and read text, report edits for two-way binding, and set the
 * start or end drawable. The same adapters also go by adapters.BindingAdapters,
 * app.binding.BindingAdapters and binding.BindingAdapters (subclasses, since the Java callers
 * cannot see a typealias).
 */
open class BindingAdapters protected constructor() {

    fun interface BeforeTextChanged {
        fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
    }

    fun interface OnTextChanged {
        fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
    }

    fun interface AfterTextChanged {
        fun afterTextChanged(s: Editable?)
    }

    companion object {
        /**
         * Weak keys let a destroyed view drop out of the map on its own. The value is the watcher
         * currently attached to that view.
         */
        private val watchers = WeakHashMap<TextView, TextWatcher>()

        /** Sets the text only when it differs, so an edit in progress keeps its cursor. */
        @JvmStatic
        fun setText(view: TextView, text: CharSequence?) {
            // Null counts as empty text, so binding null to an empty view sets nothing and fires
            // no watcher.
            if ((text ?: "").toString() != view.text.toString()) {
                view.text = text
            }
        }

        @JvmStatic
        fun getTextString(view: TextView): String = view.text.toString()

        @JvmStatic
        fun getText(view: TextView): String = getTextString(view)

        /** Replaces the watcher set here before; textAttrChanged hears of every change of the text. */
        @JvmStatic
        fun setTextWatcher(view: TextView, before: BeforeTextChanged?, on: OnTextChanged?,
                           after: AfterTextChanged?, textAttrChanged: InverseBindingListener?) {
            watchers.remove(view)?.let { view.removeTextChangedListener(it) }
            // With every callback null, the old watcher is still removed, leaving the view with
            // none.
            if (before == null && on == null && after == null && textAttrChanged == null) return
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, afterCount: Int) {
                    before?.beforeTextChanged(s, start, count, afterCount)
                }

                override fun onTextChanged(s: CharSequence?, start: Int, beforeCount: Int, count: Int) {
                    on?.onTextChanged(s, start, beforeCount, count)
                    // Two-way binding is told of every text change, right after the onTextChanged
                    // callback.
                    textAttrChanged?.onChange()
                }

                override fun afterTextChanged(s: Editable?) {
                    after?.afterTextChanged(s)
                }
            }
            watchers[view] = watcher
            view.addTextChangedListener(watcher)
        }

        @JvmStatic
        fun setStartDrawable(view: TextView, drawable: Drawable?) {
            // The relative array holds start, top, end and bottom; only the start slot is
            // replaced.
            val drawables = view.compoundDrawablesRelative
            view.setCompoundDrawablesRelative(withBounds(drawable), drawables[1], drawables[2], drawables[3])
        }

        @JvmStatic
        fun setEndDrawable(view: TextView, drawable: Drawable?) {
            val drawables = view.compoundDrawablesRelative
            view.setCompoundDrawablesRelative(drawables[0], drawables[1], withBounds(drawable), drawables[3])
        }

        /**
         * setCompoundDrawablesRelative needs bounds, so the drawable is sized to its intrinsic
         * width and height. A null drawable clears that side.
         */
        private fun withBounds(drawable: Drawable?): Drawable? =
            drawable?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
    }
}
