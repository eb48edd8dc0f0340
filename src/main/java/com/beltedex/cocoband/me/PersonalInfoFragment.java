/*
 * Shows the signed-in user's stored profile and lets each field be changed through a dialog whose
 * answer goes to UserInfoPresenter together with the user's id. The presenter then calls
 * showSaving, showSaved (which redraws every field from the stored profile) or showFailure.
 * Changing a picture takes two activity results: a gallery pick, which goes through the permission
 * helper for the avatar and opens directly for the cover, is cropped square into crop.png in the
 * cache, and the crop result is then uploaded as type 1 or 2. The cover field records which kind
 * of pick started the crop, for use when the second result arrives. A FileBean event reloads the
 * avatar from its URL.
 */
package com.beltedex.cocoband.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.beltedex.App;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.model.bean.message.FileBean;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.presenter.UserInfoPresenter;
import com.beltedex.cocoband.mvp.view.ProfileView;
import com.beltedex.util.DateParser;
import com.beltedex.util.DateUtils;
import com.beltedex.util.DialogUtils;
import com.beltedex.cocoband.widget.widget.LoadingDialog;
import com.beltedex.util.SignUpInfoBuilder;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.UserProfile;
import com.bumptech.glide.Glide;
import com.soundcloud.android.crop.Crop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import permissions.dispatcher.PermissionRequest;

/**
 * Edits the signed-in user's profile: a tap on the nickname, sex, height or weight asks for the
 * new value and saves it (the birthday as year/month/day); the button picks a new avatar and a tap
 * on the bar a new cover image (each a square crop of a picture).
 */
public class PersonalInfoFragment extends BaseFragment implements ProfileView {

    /**
     * Request codes are told apart in onActivityResult, so they must differ from each other and
     * from Crop.REQUEST_CROP, which arrives in the same callback.
     */
    private static final int REQUEST_PICK = 12;
    private static final int REQUEST_PICK_COVER = 13;

    Toolbar toolbar;
    AppBarLayout appbar;
    FloatingActionButton fab;
    UserInfoPresenter presenter;
    private ImageView avatar;
    private TextView nickname;
    private TextView sex;
    private TextView height;
    private TextView weight;
    private TextView birthday;
    private LoadingDialog savingDialog;
    /** The picture being cropped is the cover image, not the avatar. */
    private boolean cover;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The presenter is used right after injection, so it has to be set by then; it is attached
        // and the bus registered before any dialog can trigger a save.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        EventBus.getDefault().register(this);
        setupToolbar(R.string.personal_info, toolbar);
        avatar = (ImageView) rootView.findViewById(R.id.iv_user_avatar);
        nickname = (TextView) rootView.findViewById(R.id.tv_nickname);
        sex = (TextView) rootView.findViewById(R.id.tv_sex);
        height = (TextView) rootView.findViewById(R.id.tv_height);
        weight = (TextView) rootView.findViewById(R.id.tv_weight);
        birthday = (TextView) rootView.findViewById(R.id.tv_birthday);
        // Filled from the locally stored profile before the listeners are set, not from the
        // server.
        showProfile();
        appbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the avatar button, the cover pick asks for no permission first.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_COVER);
            }
        });
        birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ask(R.string.birthday, InputType.TYPE_CLASS_DATETIME, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // The trimmed text is turned into milliseconds by DateParser before the
                        // sign-up info is built; showProfile shows it back as yyyy/MM/dd.
                        presenter.uploadUserInfo(SignUpInfoBuilder.createSignUpInfoWithBirthday(
                                DateParser.parseDateToMillis(input.toString().trim())), userId());
                    }
                });
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar pick goes through the permission helper; the gallery itself is opened
                // only in onPermissionsGranted.
                PersonalInfoPermissionHelper.requestPermissionsWithCheck(PersonalInfoFragment.this);
            }
        });
        nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ask(R.string.nickname, InputType.TYPE_CLASS_TEXT, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Sent untrimmed, unlike the birthday.
                        presenter.uploadUserInfo(SignUpInfoBuilder.createSignUpInfo(input.toString()), userId());
                    }
                });
            }
        });
        sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(activity).title(R.string.sex).items(R.array.sexes)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // Sends the label text rather than its position, so the stored
                                // value depends on the strings in R.array.sexes.
                                presenter.uploadUserInfo(SignUpInfoBuilder.createSignUpInfoByGender(text.toString()), userId());
                            }
                        }).show();
            }
        });
        height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ask(R.string.height, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // The number is sent with the profile's current unit, the same unit
                        // showProfile uses (0 shows cm, any other value feet).
                        presenter.uploadUserInfo(SignUpInfoBuilder.createSignUpInfoWithHeight(
                                Double.parseDouble(input.toString()), profile().getUnit()), userId());
                    }
                });
            }
        });
        weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ask(R.string.weight, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Weight goes through its own presenter call, uploadUserInfoWithWeight;
                        // unit 0 shows kg and any other value lb, as in showProfile.
                        presenter.uploadUserInfoWithWeight(SignUpInfoBuilder.createSignUpInfoWithWeight(
                                Double.parseDouble(input.toString()), profile().getUnit()), userId());
                    }
                });
            }
        });
    }

    private void ask(int title, int inputType, MaterialDialog.InputCallback callback) {
        // The arguments to input mean no hint, no prefilled text and empty input not allowed, so
        // the callbacks receive non-empty text.
        new MaterialDialog.Builder(activity).title(title).inputType(inputType)
                .input(null, null, false, callback).show();
    }

    /**
     * Read fresh on every call, so each handler uses the profile as stored at the time of the tap.
     */
    private static UserProfile profile() {
        return DataManager.getInstance().getUserProfile();
    }

    private static Long userId() {
        return profile().getId();
    }

    private void showProfile() {
        UserProfile me = profile();
        Glide.with(App.getContext()).load(me.getAvatar()).placeholder(R.drawable.profile_men).into(avatar);
        nickname.setText(me.getNickName());
        // Sex 0 takes the first label of R.array.sexes and any other value takes the second.
        sex.setText(getResources().getStringArray(R.array.sexes)[me.getSex() == 0 ? 0 : 1]);
        // The number is followed by the unit string, e.g. height 170 with unit 0 shows 170 and
        // then the cm string.
        height.setText(me.getHeight() + getString(me.getUnit() == 0 ? R.string.cm : R.string.foot));
        weight.setText(me.getWeight() + getString(me.getUnit() == 0 ? R.string.kg : R.string.lb));
        birthday.setText(DateUtils.formatDate("yyyy/MM/dd", me.getBirthday()));
    }

    @Override
    public void showNickname(String name) {
        nickname.setText(name);
    }

    @Override
    public void showSaving() {
        // Kept so that showSaved can dismiss it.
        savingDialog = DialogUtils.showLoadingDialog(activity, getString(R.string.save_ing));
    }

    @Override
    public void showSaved() {
        if (savingDialog != null) {
            savingDialog.dismiss();
        }
        // Redraws every field from DataManager's profile rather than from the value that was
        // typed.
        showProfile();
    }

    @Override
    public void showFailure() {
        showToastRes(R.string.network_error);
    }

    /**
     * The new avatar is on the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploaded(FileBean file) {
        // The avatar view shows the uploaded file's URL, with the default picture until it loads.
        Glide.with(App.getContext()).load(file.url).placeholder(R.drawable.profile_men).into(avatar);
    }

    void onPermissionsGranted() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
    }

    void onPermissionsDenied() {
        showToastRes(R.string.permission_denied);
    }

    void showPermissionRationale(PermissionRequest request) {
        showPermissionDialog(R.string.permission_photo_rationale, request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to the same helper that made the request.
        PersonalInfoPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop stops here with nothing changed, and cover keeps its previous
        // value.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_PICK || requestCode == REQUEST_PICK_COVER) {
            // Needed because the crop result comes back under Crop.REQUEST_CROP, which no longer
            // says whether the avatar or the cover was picked.
            cover = requestCode == REQUEST_PICK_COVER;
            // Every crop writes the same cache file, so each new crop overwrites the previous one.
            Uri crop = Uri.fromFile(new File(activity.getCacheDir(), "crop.png"));
            // Passing this fragment makes the crop result come back to this onActivityResult.
            Crop.of(data.getData(), crop).asSquare().start(activity, this);
        } else if (requestCode == Crop.REQUEST_CROP) {
            // Type 1 is the avatar and 2 the cover; for example, a pick from the bar sets cover to
            // true, so the crop is uploaded with 2.
            presenter.uploadImage(Crop.getOutput(data), cover ? 2 : 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
