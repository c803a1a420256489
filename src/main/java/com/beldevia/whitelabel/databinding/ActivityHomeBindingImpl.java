package com.beldevia.whitelabel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.beldevia.whitelabel.BR;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 6 slots: the root drawer 0, the drawer panel 1 (tag binding_1), the three includes 2 to
        // 4 and the menu list 5. home_activity_content sits under the root, the header and the
        // footer under the drawer panel.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"home_activity_content"},
            new int[] {2},
            new int[] {com.beldevia.whitelabel.R.layout.home_activity_content});
        sIncludes.setIncludes(1, 
            new String[] {"nav_header_home", "nav_footer"},
            new int[] {3, 4},
            new int[] {com.beldevia.whitelabel.R.layout.nav_header_home,
                com.beldevia.whitelabel.R.layout.nav_footer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.beldevia.whitelabel.R.id.menu_items_rv, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields, one per include: footerLayout 0, headerLayout 1, homeContent 2.
        super(bindingComponent, root, 3
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.beldevia.whitelabel.databinding.NavFooterBinding) bindings[4]
            , (com.beldevia.whitelabel.databinding.NavHeaderHomeBinding) bindings[3]
            , (com.beldevia.whitelabel.databinding.HomeActivityContentBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.drawerLayout.setTag(null);
        setContainedBinding(this.footerLayout);
        setContainedBinding(this.headerLayout);
        setContainedBinding(this.homeContent);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 4 (0x10L) stands for the whole binding; flags 0 to 2 are kept for the
                // includes. The includes are invalidated too, so they rebind fully.
                mDirtyFlags = 0x10L;
        }
        homeContent.invalidateAll();
        headerLayout.invalidateAll();
        footerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in an included layout counts as pending here.
        if (homeContent.hasPendingBindings()) {
            return true;
        }
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        if (footerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((com.beldevia.whitelabel.viewModels.HomeActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.beldevia.whitelabel.viewModels.HomeActivityViewModel ViewModel) {
        // Only stores the reference: no view of this layout reads it, and the includes are given
        // theirs by their own setViewModel.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layouts observe with the same lifecycle.
        homeContent.setLifecycleOwner(lifecycleOwner);
        headerLayout.setLifecycleOwner(lifecycleOwner);
        footerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFooterLayout((com.beldevia.whitelabel.databinding.NavFooterBinding) object, fieldId);
            case 1 :
                return onChangeHeaderLayout((com.beldevia.whitelabel.databinding.NavHeaderHomeBinding) object, fieldId);
            case 2 :
                return onChangeHomeContent((com.beldevia.whitelabel.databinding.HomeActivityContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFooterLayout(com.beldevia.whitelabel.databinding.NavFooterBinding FooterLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderLayout(com.beldevia.whitelabel.databinding.NavHeaderHomeBinding HeaderLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeContent(com.beldevia.whitelabel.databinding.HomeActivityContentBinding HomeContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Nothing of this layout is bound; the includes are bound on every pass.
        executeBindingsOn(homeContent);
        executeBindingsOn(headerLayout);
        executeBindingsOn(footerLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): footerLayout
        flag 1 (0x2L): headerLayout
        flag 2 (0x4L): homeContent
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
