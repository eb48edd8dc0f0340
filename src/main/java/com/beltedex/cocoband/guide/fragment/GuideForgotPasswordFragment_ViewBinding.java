/*
 * Looks up the forgot-password fragment's toolbar, title text, email field and send button by id
 * in the inflated view. It also resolves two colours into regButtonNoPress and regButtonPress.
 * unbind later clears the view references.
 */
package com.beltedex.cocoband.guide.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class GuideForgotPasswordFragment_ViewBinding implements Unbinder {
  private GuideForgotPasswordFragment target;

  public GuideForgotPasswordFragment_ViewBinding(GuideForgotPasswordFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.forgotTitleTv = Utils.findRequiredViewAsType(source, R.id.forgot_title_tv, "field 'forgotTitleTv'", TextView.class);
    target.forgotEmailEt = Utils.findRequiredViewAsType(source, R.id.forgot_email_et, "field 'forgotEmailEt'", EditText.class);
    target.forgotSendMailBtn = Utils.findRequiredViewAsType(source, R.id.forgot_send_mail_btn, "field 'forgotSendMailBtn'", Button.class);
    // Colours are resolved from the view's own context with ContextCompat so they follow the
    // current theme and resources.
    Context context = source.getContext();
    // These are plain int values rather than views, so unbind leaves them in place and nulls only
    // the four view fields.
    target.regButtonNoPress = ContextCompat.getColor(context, R.color.color_FFFFFFFF);
    target.regButtonPress = ContextCompat.getColor(context, R.color.color_4dffffff);
  }

  @Override
  public void unbind() {
    GuideForgotPasswordFragment target = this.target;
    // Guards against a second unbind: the first call sets target to null, so calling again throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.forgotTitleTv = null;
    target.forgotEmailEt = null;
    target.forgotSendMailBtn = null;
  }
}
