/*
 * Saves profile edits and uploaded images to the server through LeanCloudApiClient, and on tag 111
 * mirrors the edit into the local UserProfile kept by DataManager. uploadUserInfo stores the edit
 * and the optional id, then sends the edit with the profile's object id and session token; the
 * HandleEvent reply reaches saveInfo on the main thread. uploadImage copies a picked file to a
 * fixed name and uploads it. On success it links the file to the user and posts the FileBean on
 * EventBus. attachView sets the view, and nothing here clears it.
 */
package com.beltedex.cocoband.mvp.presenter;

import android.net.Uri;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.ApiCallback;
import com.beltedex.cocoband.mvp.model.bean.AvatarBean;
import com.beltedex.cocoband.mvp.model.bean.AvatarFileBean;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.SignUpUserInfo;
import com.beltedex.cocoband.mvp.model.bean.SurfaceImgBean;
import com.beltedex.cocoband.mvp.model.bean.SurfaceImgFileBean;
import com.beltedex.cocoband.mvp.model.bean.message.FileBean;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.view.ProfileView;
import com.beltedex.util.DateUtils;
import com.beltedex.util.FileUtils;
import com.beltedex.watchassistant.UserProfile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoPresenter extends BasePresenter {

    ProfileView view;
    /**
     * Set by uploadUserInfo and read by saveInfo when tag 111 arrives.
     */
    private SignUpUserInfo mUserInfo;
    private Long userId;
    /**
     * Path of the last copied avatar, or null until uploadImage runs with type 1.
     */
    private String avatarPath;

    public void uploadUserInfo(SignUpUserInfo userInfo, Long userId) {
        view.showSaving();
        mUserInfo = userInfo;

        // Both branches store the argument, so a null id clears any id from an earlier call.
        if (userId != null) {
            this.userId = userId;
        } else {
            this.userId = null;
        }
        // The same two profile values are passed to the client in saveUploadedFile.
        String userValue = DataManager.getInstance().getUserProfile().getObjectId();
        String sessionToken = DataManager.getInstance().getUserProfile().getSessionToken();
        LeanCloudApiClient.getInstance().updateUserInfo(userInfo, userValue, sessionToken);
    }

    /**
     * The weight is saved locally right after the request starts, before the server answers, and
     * it stays saved even if tag 112 follows.
     */
    public void uploadUserInfoWithWeight(SignUpUserInfo userInfo, Long userId) {
        uploadUserInfo(userInfo, userId);
        DataManager.getInstance().saveWeight(DateUtils.now(), (float) userInfo.getWeight(), userInfo.getUnit());
    }

    /**
     * Tag 111 saves the edit into the signed-in profile and tag 112 reports failure. mUserInfo
     * must already be set by uploadUserInfo, or case 111 throws a NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveInfo(final HandleEvent e) {
        switch (e.getTag()) {
            case 111:
                UserProfile profile = DataManager.getInstance().getUserProfile();
                profile.setSex(mUserInfo.getSex());
                profile.setUnit(mUserInfo.getUnit());
                // A zero weight, height or a null nickname or birthday leaves that profile field as
                // it is.
                if (mUserInfo.getWeight() != 0.0)
                    profile.setWeight(mUserInfo.getWeight());
                if (mUserInfo.getHeight() != 0.0)
                    profile.setHeight(mUserInfo.getHeight());
                if (mUserInfo.getNickName() != null)
                    profile.setNickName(mUserInfo.getNickName());
                // The birthday's ISO text is turned into millis before it is stored.
                if (mUserInfo.getBirthday() != null)
                    profile.setBirthday(DateUtils.toMillis(mUserInfo.getBirthday().getIso()));
                // A null userId keeps the profile's current id.
                if (userId != null) {
                    profile.setId(userId);
                }
                DataManager.getInstance().updateProfile(profile);
                view.showSaved();

                break;
            // On failure showSaved is called as well, before showFailure.
            case 112:
                view.showSaved();
                view.showFailure();
                break;
        }


    }

    /**
     * Type 1 copies the file beside the original as avatar.png and remembers that path; any other
     * type produces coverImg.png. The copy is what gets uploaded, not the original.
     */
    public void uploadImage(Uri uri, int type) {
        String filePath = uri.getPath();
        FileUtils fileUtils = FileUtils.getInstance();
        String file;

        if (type == 1) {
            file = replaceFileName(filePath, "avatar.png");
            avatarPath = file;
            fileUtils.copyFile(filePath, file);
        } else {
            file = replaceFileName(filePath, "coverImg.png");
            fileUtils.copyFile(filePath, file);
        }

        // On success the FileBean is linked to the user before it is posted on EventBus; on
        // failure only showFailure is called.
        LeanCloudApiClient.getInstance().uploadImageFile(file, new ApiCallback() {
            @Override
            protected void onDone(Object data) {
                onUploadSuccess((FileBean) data);
            }

            protected void onUploadSuccess(FileBean bean) {
                saveUploadedFile(bean);
                EventBus.getDefault().post(bean);
            }
        }, new ApiCallback() {
            @Override
            protected void onDone(Object data) {
                onUploadFailure((Throwable) data);
            }

            // The view is told of a failed upload.
            protected void onUploadFailure(Throwable e) {
                view.showFailure();
            }
        });
    }

    /**
     * Replaces everything after the last '/', so "/a/b/img.jpg" with "avatar.png" gives
     * "/a/b/avatar.png"; with no '/' the whole path is replaced.
     */
    private String replaceFileName(String filePath, String filename) {
        StringBuffer sb = new StringBuffer(filePath);
        sb.replace(filePath.lastIndexOf("/") + 1, filePath.length(), filename);
        return sb.toString();
    }

    /**
     * Chooses the requests by the returned file name. Each of the two known names sends the URL
     * and then the file object id, both with the same token. Any other name sends nothing.
     */
    private void saveUploadedFile(FileBean bean) {
        String sessionToken = DataManager.getInstance().getUserProfile().getSessionToken();
        String userValue = DataManager.getInstance().getUserProfile().getObjectId();
        if (bean.name.equals("avatar.png")) {
            AvatarBean avatarBean = new AvatarBean();
            avatarBean.setAvatar(bean.url);

            LeanCloudApiClient.getInstance().updateAvatar(avatarBean, userValue, sessionToken);

            AvatarFileBean avatarFile = new AvatarFileBean();
            AvatarFileBean.AvatarFile file = new AvatarFileBean.AvatarFile();
            file.setId(bean.objectId);
            avatarFile.setAvatarFile(file);
            LeanCloudApiClient.getInstance().uploadAvatarFile(sessionToken, userValue, avatarFile);
        } else if (bean.name.equals("coverImg.png")) {
            SurfaceImgBean surfaceImgBean = new SurfaceImgBean();
            surfaceImgBean.setSurfaceImg(bean.url);
            LeanCloudApiClient.getInstance().updateSurfaceImg(surfaceImgBean, userValue, sessionToken);

            SurfaceImgFileBean surfaceImgFile = new SurfaceImgFileBean();
            SurfaceImgFileBean.SurfaceFile file = new SurfaceImgFileBean.SurfaceFile();
            file.setId(bean.objectId);
            surfaceImgFile.setSurfaceFile(file);
            LeanCloudApiClient.getInstance().uploadSurfaceImgFile(sessionToken, userValue, surfaceImgFile);
        }
    }

    /**
     * Does nothing until an avatar has been copied; the local path is passed to showNickname.
     */
    public void refreshAvatar() {
        if (avatarPath != null) {
            view.showNickname(avatarPath);
        }
    }

    /**
     * Registers for events as soon as the view is attached; detachView() unregisters, so events arrive
     * only between the two calls.
     */
    public void attachView(BaseView baseView) {
        view = (ProfileView) baseView;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        // The view stays set after unregistering.
        EventBus.getDefault().unregister(this);
    }
}
