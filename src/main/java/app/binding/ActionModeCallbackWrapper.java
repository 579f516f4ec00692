/*
 * Adapts androidx appcompat action-mode callbacks to a framework ActionMode.Callback. Each mode is
 * wrapped in a ModeWrapper and each menu in a MenuWrapperICS, and both are cached so later calls
 * for the same object reuse the same wrapper. The same four fields are reused by the other
 * constructors. They can hold layout views, the graph and collections that dfs walks, or a
 * ViewPager2 and the two commands that updatePageActions attaches to it. Which methods work
 * therefore depends on the constructor used, since each method casts the fields to the types it
 * expects.
 */
package app.binding;

import android.content.Context;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenu;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.core.util.Pools;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import actionmode.ModeWrapper;

import java.util.ArrayList;
import java.util.HashSet;

// The four fields serve several roles; each constructor sets up one of them.
public final class ActionModeCallbackWrapper implements androidx.appcompat.view.ActionMode.Callback {
    public final Object callback;
    public final Object context;
    /**
     * The only non-final field, because onInitialize reassigns it after construction; the
     * ViewPager2 constructor leaves it null until then.
     */
    public Object wrappers;
    public final Object menus;

    /**
     * Kind 6 gives context a SimpleArrayMap and wrappers an ArrayList, which dfs and getActionModeWrapper cast
     * to; any other value builds the alternate collections instead.
     */
    public ActionModeCallbackWrapper(int kind) {
        switch (kind) {
            case 6:
                callback = new Pools.SimplePool<>(10);
                context = new SimpleArrayMap<>();
                wrappers = new ArrayList<>();
                menus = new HashSet<>();
                return;
            default:
                callback = new androidx.collection.ArraySet<>();
                context = new SparseArray<>();
                wrappers = new androidx.collection.LongSparseArray<>();
                menus = new androidx.collection.ArraySet<>();
                return;
        }
    }

    /**
     * The action-mode callbacks cast context to Context, callback to ActionMode.Callback and menus
     * to SimpleArrayMap, so they only work on an instance built by the Context and ActionMode.Callback
     * constructor.
     */
    @Override
    public boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {
        ModeWrapper wrapper = getActionModeWrapper(mode);
        // Items are not cached like menus, so each click builds a new MenuItemWrapperICS around
        // the support item.
        MenuItemWrapperICS itemWrapper = new MenuItemWrapperICS((Context) context, (SupportMenuItem) item);
        return ((ActionMode.Callback) callback).onActionItemClicked(wrapper, itemWrapper);
    }

    @Override
    public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        ModeWrapper wrapper = getActionModeWrapper(mode);
        // The menu cache is keyed by the support menu, so create and prepare for the same menu
        // hand the framework callback the same MenuWrapperICS instance.
        SimpleArrayMap menuMap = (SimpleArrayMap) menus;
        Menu wrappedMenu = (Menu) menuMap.get(menu);
        // Only the first call for a given menu misses and builds a wrapper; every later call finds
        // it in the map.
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapperICS((Context) context, (SupportMenu) menu);
            menuMap.put(menu, wrappedMenu);
        }
        return ((ActionMode.Callback) callback).onPrepareActionMode(wrapper, wrappedMenu);
    }

    @Override
    public boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu baseMenu) {
        ModeWrapper wrapper = getActionModeWrapper(mode);
        SimpleArrayMap menuMap = (SimpleArrayMap) menus;
        // Same lookup-or-create as in onPrepareActionMode, sharing one map, so whichever callback
        // runs first creates the wrapper.
        Menu menu = (Menu) menuMap.get(baseMenu);
        if (menu == null) {
            menu = new MenuWrapperICS((Context) context, (SupportMenu) baseMenu);
            menuMap.put(baseMenu, menu);
        }
        return ((ActionMode.Callback) callback).onCreateActionMode(wrapper, menu);
    }

    // Depth-first visit that adds each node after the nodes it depends on.
    public void dfs(Object node, ArrayList result, HashSet visiting) {
        // Nodes already placed are skipped, so a node reachable by several paths appears in the
        // result only once.
        if (result.contains(node)) {
            return;
        }
        // A node still in visiting lies on the current path. For example, A depends on B and B
        // depends on A: the walk goes A, B, A and throws on the second A.
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        // context maps each node to an ArrayList of the nodes it depends on; a node with no entry
        // is a leaf. If A needs B and B needs C, dfs(A) yields [C, B, A].
        ArrayList edges = (ArrayList) ((SimpleArrayMap) context).get(node);
        if (edges != null) {
            int size = edges.size();
            for (int index = 0; index < size; index++) {
                dfs(edges.get(index), result, visiting);
            }
        }
        // The node leaves visiting before it joins result, so a sibling branch that reaches it
        // again returns early instead of reporting a cycle.
        visiting.remove(node);
        result.add(node);
    }

    public ModeWrapper getActionModeWrapper(androidx.appcompat.view.ActionMode mode) {
        // The lookup compares modes by identity (==), so a new ModeWrapper is added only for a
        // mode object not seen before.
        ArrayList wrapperList = (ArrayList) wrappers;
        int size = wrapperList.size();
        for (int index = 0; index < size; index++) {
            ModeWrapper wrapper = (ModeWrapper) wrapperList.get(index);
            if (wrapper != null && wrapper.wrappedMode == mode) {
                return wrapper;
            }
        }
        // This cast requires context to hold a Context, which only the Context and
        // ActionMode.Callback constructor provides.
        ModeWrapper wrapper = new ModeWrapper((Context) context, mode);
        wrapperList.add(wrapper);
        return wrapper;
    }

    @Override
    public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
        // Destroy also goes through the lookup, so a mode never seen before gets a fresh wrapper
        // just to be passed to onDestroyActionMode.
        ModeWrapper wrapper = getActionModeWrapper(mode);
        ((ActionMode.Callback) callback).onDestroyActionMode(wrapper);
    }

    public void onInitialize(RecyclerView recyclerView) {
        // The inner RecyclerView is hidden from accessibility, while updatePageActions puts the
        // paging actions on the pager itself.
        ViewCompat.setImportantForAccessibility(recyclerView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        wrappers = new androidx.viewpager2.widget.g_2(this, 1);
        // menus holds the ViewPager2 only when the ViewPager2 constructor was used.
        ViewPager2 viewPager = (ViewPager2) menus;
        // Only AUTO is raised to YES, so any explicit importance already set on the pager is kept.
        if (ViewCompat.getImportantForAccessibility(viewPager) == ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            ViewCompat.setImportantForAccessibility(viewPager, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    public void updatePageActions() {
        // Page-left is the default backward action; it swaps to page-right below for right-to-left
        // layouts.
        int backwardAction = android.R.id.accessibilityActionPageLeft;
        ViewPager2 viewPager = (ViewPager2) menus;
        // All four page actions are cleared first, so a null or empty adapter or disabled user input leaves
        // the pager with none instead of stale ones.
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageLeft);
        int rtl = 0;
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageRight);
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageUp);
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageDown);
        if (viewPager.getAdapter() == null) {
            return;
        }
        int itemCount = viewPager.getAdapter().getItemCount();
        if (itemCount == 0) {
            return;
        }
        if (!viewPager.isUserInputEnabled()) {
            return;
        }
        int orientation = viewPager.getOrientation();
        // Built by the ViewPager2 constructor: context holds the instance made with 1 and is used
        // backward, callback the one made with 0 and is used forward.
        androidx.viewpager2.widget.l pageBackward = (androidx.viewpager2.widget.l) this.context;
        androidx.viewpager2.widget.l pageForward = (androidx.viewpager2.widget.l) callback;
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            // Right-to-left: forward becomes page-left and backward page-right.
            if (viewPager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                rtl = 1;
            }
            // In a left-to-right layout, forward is page-right and backward stays page-left.
            int forwardAction = rtl != 0 ? android.R.id.accessibilityActionPageLeft : android.R.id.accessibilityActionPageRight;
            if (rtl != 0) {
                backwardAction = android.R.id.accessibilityActionPageRight;
            }
            // Forward is offered only while the current item < itemCount - 1 and backward only while it is > 0. With
            // 5 items, item 4 gets only backward and item 0 only forward.
            if (viewPager.getCurrentItem() < itemCount - 1) {
                ViewCompat.replaceAccessibilityAction(viewPager, new AccessibilityActionCompat(forwardAction, null), null, pageForward);
            }
            if (viewPager.getCurrentItem() > 0) {
                ViewCompat.replaceAccessibilityAction(viewPager, new AccessibilityActionCompat(backwardAction, null), null, pageBackward);
            }
        } else {
            // Vertical pagers use page-down for forward and page-up for backward with the same
            // bounds, so a single-item pager gets neither.
            if (viewPager.getCurrentItem() < itemCount - 1) {
                ViewCompat.replaceAccessibilityAction(viewPager, new AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, null), null, pageForward);
            }
            if (viewPager.getCurrentItem() > 0) {
                ViewCompat.replaceAccessibilityAction(viewPager, new AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, null), null, pageBackward);
            }
        }
    }

    /**
     * Stores the views in the order callback, wrappers, context, menus; the action-mode methods
     * cannot be used on such an instance.
     */
    public ActionModeCallbackWrapper(ConstraintLayout root, ImageView imageView, TextView textView, WebView webView) {
        callback = root;
        wrappers = imageView;
        this.context = textView;
        this.menus = webView;
    }

    public ActionModeCallbackWrapper(LinearLayout root, LinearLayout firstLayout, LinearLayout secondLayout,
            LinearLayout thirdLayout) {
        callback = root;
        this.context = firstLayout;
        wrappers = secondLayout;
        this.menus = thirdLayout;
    }

    /**
     * The LinearLayout root is not stored; only the four child views are.
     */
    public ActionModeCallbackWrapper(LinearLayout layout, ImageButton imageButton, TextView textView,
            ProgressBar progressBar, RecyclerView recyclerView) {
        callback = imageButton;
        this.context = textView;
        wrappers = progressBar;
        this.menus = recyclerView;
    }

    /**
     * The only constructor that the action-mode callbacks work with. The mode list and menu map
     * start empty and fill lazily as modes and menus arrive.
     */
    public ActionModeCallbackWrapper(Context context, ActionMode.Callback actionCallback) {
        this.context = context;
        callback = actionCallback;
        wrappers = new ArrayList<>();
        menus = new SimpleArrayMap<>();
    }

    /**
     * Index 0 builds the forward command and index 1 the backward one.
     */
    public ActionModeCallbackWrapper(ViewPager2 viewPager) {
        this.menus = viewPager;
        callback = new androidx.viewpager2.widget.l(this, 0);
        context = new androidx.viewpager2.widget.l(this, 1);
    }
}
