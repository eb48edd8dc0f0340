/*
 * Screen for renaming the connected band: it injects and attaches a presenter, asks it to load the
 * current name, tracks the edit box text and hands that text to the presenter on save. The
 * presenter answers through the four view callbacks. These fill the edit box, toast success and
 * leave the screen, or toast an empty-name or failure message. The name sent on save is always
 * taken from the text field's last change, not from the presenter.
 */
package com.beltedex.cocoband.device;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.presenter.ModifyDeviceNamePresenter;
import com.beltedex.cocoband.mvp.view.SettingsView;
import com.beltedex.watchassistant.R;

import javax.inject.Inject;

/**
 * 设备名称界面
 */

public class ModifyDeviceNameFragment extends BaseFragment implements SettingsView
{
    @BindView (R.id.toolbar)
    Toolbar mToolbar;
    @BindView (R.id.et_name_input)
    EditText mEtNameInput;
    @BindView (R.id.btn_save)
    Button   mBtnSave;

    @BindString (R.string.modify_band_name)
    String fragmentTitle;

    /**
     * Last text seen by the watcher. It stays null until the edit box changes at least once, so a
     * save before any typing or loaded name sends null.
     */
    private String inputName;

    public static ModifyDeviceNameFragment newInstance ()
    {
        return new ModifyDeviceNameFragment();
    }

    @Override
    protected int getLayoutId ()
    {
        return R.layout.fragment_modify_device_name;
    }

    @Inject
    ModifyDeviceNamePresenter presenter;

    @Override
    protected void initView ()
    {
        // Injection must run first, since presenter is null until it does and the next three lines
        // use it.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        presenter.loadName();
        mBtnSave.setEnabled(true);
    }

    @Override
    protected void initData ()
    {
        // 禁用保存按钮
        mBtnSave.setEnabled(false);

        // 初始化标题栏
        setupToolbar(mToolbar, fragmentTitle);

        // 记录输入的名称
        mEtNameInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count)
            {
                inputName = s.toString();
            }

            @Override
            public void afterTextChanged (Editable s)
            {

            }
        });

    }

    @OnClick (R.id.btn_save)
    public void onViewClicked ()
    {
        // The presenter receives the raw text, so any empty-name check happens there and is
        // reported back through showNameEmpty.
        presenter.saveName(inputName);
    }

    @Override
    public void showSaved ()
    {
        showToastRes(R.string.modify_success);
        // Only a successful save leaves the screen; showFailed and showNameEmpty just toast, so
        // the user stays here to retry.
        this.popBackStack();
    }

    @Override
    public void showNameEmpty ()
    {
        showToastRes(R.string.band_name_empty);
    }

    @Override
    public void showName (String name)
    {
        // When the watcher from initData is already registered, setText fires it, so a loaded name
        // also becomes inputName without the user typing.
        mEtNameInput.setText(name);
    }

    @Override
    public void showFailed ()
    {
        showToastRes(R.string.modify_device_name_failed);
    }
}
