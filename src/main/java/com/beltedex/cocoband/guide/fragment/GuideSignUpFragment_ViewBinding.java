/*
 * ButterKnife binding for GuideSignUpFragment. The constructor looks up each annotated view in the
 * inflated layout and resolves the two colours, and unbind later nulls the view fields.
 * ButterKnife.bind returns this object, and the fragment keeps it as its Unbinder from
 * onCreateView until onDestroyView.
 */
package com.beltedex.cocoband.guide.fragment;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class GuideSignUpFragment_ViewBinding implements Unbinder {
  private GuideSignUpFragment target;

  public GuideSignUpFragment_ViewBinding(GuideSignUpFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout and the fields must match.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.signUpUsernameEt = Utils.findRequiredViewAsType(source, R.id.sign_up_username_et, "field 'signUpUsernameEt'", EditText.class);
    target.signUpMailEt = Utils.findRequiredViewAsType(source, R.id.sign_up_mail_et, "field 'signUpMailEt'", EditText.class);
    target.signUpMailLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_mail_layout, "field 'signUpMailLayout'", TextInputLayout.class);
    target.signUpPasswordEt = Utils.findRequiredViewAsType(source, R.id.sign_up_password_et, "field 'signUpPasswordEt'", EditText.class);
    target.signUpRegBtn = Utils.findRequiredViewAsType(source, R.id.sign_up_reg_btn, "field 'signUpRegBtn'", Button.class);
    target.signUpUseTv = Utils.findRequiredViewAsType(source, R.id.sign_up_use_tv, "field 'signUpUseTv'", TextView.class);
    target.regTv = Utils.findRequiredViewAsType(source, R.id.reg_tv, "field 'regTv'", TextView.class);

    // Colours are resolved once from the layout's context and stay fixed for the life of this
    // binding.
    Context context = source.getContext();
    target.regButtonNoPress = ContextCompat.getColor(context, R.color.color_FFFFFFFF);
    target.regButtonPress = ContextCompat.getColor(context, R.color.color_4dffffff);
  }

  @Override
  public void unbind() {
    GuideSignUpFragment target = this.target;
    // A second unbind throws here, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the two colour ints are primitives and keep their values.
    target.toolbar = null;
    target.signUpUsernameEt = null;
    target.signUpMailEt = null;
    target.signUpMailLayout = null;
    target.signUpPasswordEt = null;
    target.signUpRegBtn = null;
    target.signUpUseTv = null;
    target.regTv = null;
  }
}
