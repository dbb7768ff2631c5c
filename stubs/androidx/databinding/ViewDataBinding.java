/*
 * Stand-in for androidx.databinding.ViewDataBinding of the data-binding runtime (not served), with
 * what the hand-written binding classes in app/databinding and their callers use. mapBindings finds
 * the views of an inflated layout: the root by its "layout/<name>_0" tag, bound views by their
 * "binding_N" tags and the others by the ids the binding lists. A change (a setter, or a property
 * change of an observed object) requests a rebind, which runs the pending bindings on the main
 * thread once the root is attached and the lifecycle owner, if any, is started.
 * The first commit calls three members by obfuscated names: k() = executeBindings(),
 * u() = hasPendingBindings(), F() = requestRebind().
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";

    private static final View.OnAttachStateChangeListener ROOT_REATTACHED_LISTENER = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            ViewDataBinding binding = getBinding(v);
            if (binding != null) {
                binding.mRebindRunnable.run();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    private final View mRoot;
    private final FieldListener[] mFieldListeners;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private LifecycleOwner mLifecycleOwner;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            if (!mRoot.isAttachedToWindow()) {
                // Bound once the view is attached again.
                mRoot.removeOnAttachStateChangeListener(ROOT_REATTACHED_LISTENER);
                mRoot.addOnAttachStateChangeListener(ROOT_REATTACHED_LISTENER);
                return;
            }
            executePendingBindings();
        }
    };

    /**
     * This listener holds the binding strongly, so the owner's lifecycle keeps the binding until
     * the owner changes. The runtime's start listener holds the binding only weakly.
     */
    private final DefaultLifecycleObserver mOnStartListener = new DefaultLifecycleObserver() {
        @Override
        public void onStart(LifecycleOwner owner) {
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // The binding component is ignored and the calling thread is not checked. The runtime
        // keeps the component and throws if the constructing thread has no looper.
        mRoot = root;
        mFieldListeners = new FieldListener[localFieldCount];
    }

    /** Observable fields the binding registered with updateRegistration call onFieldChange. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public boolean setVariable(int variableId, Object value) {
        // Returns a fixed false unless a binding overrides it, where the runtime leaves
        // setVariable abstract.
        return false;
    }

    public void invalidateAll() {
        // Only requests a rebind and marks nothing dirty, where the runtime's method is abstract.
        // The rebind then runs bindings only if hasPendingBindings reports true.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Defers to u(), which gives a fixed false unless a binding overrides it, so by default no
        // pending bindings ever run. The runtime leaves hasPendingBindings abstract.
        return u();
    }

    public boolean u() {
        return false;
    }

    protected void executeBindings() {
        // Defers to k(), whose body is empty unless a binding overrides it. The runtime leaves
        // executeBindings abstract.
        k();
    }

    protected void k() {
    }

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** Bindings wait for the owner to be started, and run when it starts. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
    }

    /** Runs the bindings now if any are pending. */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Schedules executePendingBindings on the main thread (once, however often it is asked). */
    protected void requestRebind() {
        LifecycleOwner owner = mLifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // Posted to the main looper's queue, where the runtime, from API 16 on, waits for the next
        // frame with a Choreographer callback.
        new Handler(Looper.getMainLooper()).post(mRebindRunnable);
    }

    protected void F() {
        requestRebind();
    }

    /**
     * Keeps the binding in its root's tag, as the runtime does where it has no tag id of its own
     * (the bindings clear the layout tag just before); this also keeps the binding alive as long
     * as its views.
     */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    static ViewDataBinding getBinding(View view) {
        return view != null && view.getTag() instanceof ViewDataBinding ? (ViewDataBinding) view.getTag() : null;
    }

    /**
     * Observes {@code observable} as local field {@code localFieldId}, in place of what that field
     * observed before; null stops observing. Returns whether the registration changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener listener = mFieldListeners[localFieldId];
        if (listener != null && listener.target == observable) {
            return false;
        }
        if (listener != null) {
            listener.target.removeOnPropertyChangedCallback(listener);
            mFieldListeners[localFieldId] = null;
        }
        if (observable == null) {
            return listener != null;
        }
        listener = new FieldListener(this, localFieldId, observable);
        mFieldListeners[localFieldId] = listener;
        observable.addOnPropertyChangedCallback(listener);
        return true;
    }

    /** Holds the binding weakly, so an observed model does not keep the views alive. */
    private static final class FieldListener extends Observable.OnPropertyChangedCallback {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;
        final Observable target;

        FieldListener(ViewDataBinding binding, int localFieldId, Observable target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding owner = binding.get();
            if (owner == null) {
                sender.removeOnPropertyChangedCallback(this);
            } else if (owner.onFieldChange(localFieldId, sender, propertyId)) {
                owner.requestRebind();
            }
        }
    }

    protected static <T> T getFromList(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    /**
     * Included layouts with bindings of their own. None of the app's layouts has one (every
     * binding passes null), so includes are mapped like any other view, by tag or id.
     */
    protected static class IncludedLayouts {
    }

    /**
     * Returns the views of the layout under {@code root}: slot 0 for the root (tag
     * "layout/<name>_0"), slot N for a view tagged "binding_N", and the slot that
     * {@code viewsWithIds} gives a view's id. Views of another binding's root are skipped.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            index = parseIndex(tag, tag.lastIndexOf('_') + 1);
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            index = parseIndex(tag, BINDING_TAG_PREFIX.length());
        }
        if (index < 0 && view.getId() > 0 && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** The number at {@code start} of {@code tag}, or -1 if the rest is not all digits. */
    private static int parseIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        for (int i = start; i < tag.length(); i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return -1;
            }
        }
        return Integer.parseInt(tag.substring(start));
    }
}
