/*
 * Binds the contact search screen's layout views onto the activity's fields and routes the confirm
 * button's clicks to the activity's onClick handler; unbind reverses both. The one-argument
 * constructor searches the window's decor view, while the two-argument one searches any root it is
 * given. Each binding can be released once, after which the activity's view fields are null.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;

public class ContactCompanySearchActivity_ViewBinding implements Unbinder {
    private ContactCompanySearchActivity target;

    private View fabConfirmView;

    @UiThread
    public ContactCompanySearchActivity_ViewBinding(ContactCompanySearchActivity target) {
        // Using the decor view as root means the activity's content view must already be set, or
        // every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactCompanySearchActivity_ViewBinding(final ContactCompanySearchActivity target,
            View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // only labels that error.
        target.clContact = Utils.findRequiredViewAsType(source, R.id.cl_contact, "field 'clContact'", CoordinatorLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ProgressLayout.class);
        target.rvCompany = Utils.findRequiredViewAsType(source, R.id.rv_company, "field 'rvCompany'", RecyclerView.class);
        target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_person, "field 'etSearch'", EditText.class);
        View view;
        // The view is fetched untyped first because it serves both the field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.fab_confirm, "field 'fabConfirm' and method 'onClick'");
        target.fabConfirm = Utils.castView(view, R.id.fab_confirm, "field 'fabConfirm'", FloatingActionButton.class);
        // Kept separately because unbind nulls target.fabConfirm before it detaches the listener.
        fabConfirmView = view;
        // The debouncing listener suppresses rapid repeat clicks so the handler is not run twice
        // for one tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactCompanySearchActivity target = this.target;
        // A second unbind throws instead of passing silently, so a double release shows up at
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clContact = null;
        target.toolbar = null;
        target.progressLayout = null;
        target.rvCompany = null;
        target.rvPeople = null;
        target.etSearch = null;
        target.fabConfirm = null;

        // Clearing the listener drops the anonymous class's reference to the activity.
        fabConfirmView.setOnClickListener(null);
        fabConfirmView = null;
    }
}
