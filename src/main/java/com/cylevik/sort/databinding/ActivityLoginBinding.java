/*
 * Gives typed access to the activity_login views (two ClearEditText fields, an ImageView and three
 * TextViews) and holds a LoginModel in the @Bindable mViewModel. The static inflate and bind
 * factories all end in ViewDataBinding.inflateInternal or bind with R.layout.activity_login and
 * cast the result to this type. Component-less overloads pass
 * DataBindingUtil.getDefaultComponent() to the @Deprecated ones. The subclass fills the view
 * fields through the constructor and implements setViewModel.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;
import com.cylevik.sort.viewmodel.LoginModel;
import com.dranerio.common.widget.ClearEditText;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    /**
     * Final view fields, each set once in the constructor from the view the subclass found under
     * the matching id.
     */
    public final TextView btnForget;
    public final TextView btnLogin;
    public final ClearEditText editAccount;
    public final ClearEditText editPassword;
    public final ImageView imgLogo;
    public final TextView textCompany;
    /**
     * Stays null until setViewModel or setVariable with BR.viewModel stores a model.
     */
    @Bindable
    protected LoginModel mViewModel;

    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView btnForget, TextView btnLogin, ClearEditText editAccount, ClearEditText editPassword
            , ImageView imgLogo, TextView textCompany) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnForget = btnForget;
        this.btnLogin = btnLogin;
        this.editAccount = editAccount;
        this.editPassword = editPassword;
        this.imgLogo = imgLogo;
        this.textCompany = textCompany;
    }

    /**
     * Returns whatever setViewModel last stored, or null if it was never called.
     */
    public LoginModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implemented by the subclass; setVariable routes BR.viewModel here.
     */
    public abstract void setViewModel(LoginModel viewModel);

    /**
     * Inflates without a parent or attaching; the caller must add getRoot() to the window.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginBinding inflate(LayoutInflater inflater, Object componentRef) {
        return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, null, false, componentRef);
    }

    /**
     * attachToParent true adds the root to parent; false only uses parent's layout parameters.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object componentRef) {
        return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, parent, attachToParent, componentRef);
    }

    /**
     * Binds a hierarchy already inflated from activity_login.
     */
    public static ActivityLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginBinding bind(View view, Object componentRef) {
        return (ActivityLoginBinding) bind(componentRef, view, R.layout.activity_login);
    }
}
