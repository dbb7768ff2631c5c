/*
 * Abstract base that keeps the three promotion views as public final fields and forwards
 * bindingComponent, root and localFieldCount to ViewDataBinding. PromotionItemBinding supplies the
 * views from its mapped slots 3, 2 and 1.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class PromotionItemBindingBase extends ViewDataBinding {
    public final AppCompatTextView descView;
    public final AppCompatTextView headView;
    public final AppCompatImageView imageView;

    protected PromotionItemBindingBase(Object bindingComponent, View root, int localFieldCount, AppCompatTextView descView, AppCompatTextView headView, AppCompatImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.descView = descView;
        this.headView = headView;
        this.imageView = imageView;
    }

}
