/*
 * Exercises the Me tab's screens end to end under Robolectric. Each test signs a user in through
 * AppDriver, starts the main activity and taps its way through fragments found by tag. It then
 * checks either the rows the app wrote to the LeanCloudServer from Backend or the text shown on
 * screen. Other users, follows and sports rows are put on the server before the tab opens, so the
 * screens load them. Settings rows are reached by fixed positions near the top of the list and by
 * offsets from its end. The static leaderboard list is emptied after each test.
 */
package com.beltedex.cocoband.me;

import static com.beltedex.testing.AppDriver.nextStarted;
import static com.beltedex.testing.AppDriver.list;
import static com.beltedex.testing.AppDriver.settle;
import static com.beltedex.testing.AppDriver.signIn;
import static com.beltedex.testing.AppDriver.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beltedex.App;
import com.beltedex.cocoband.guide.GuideFirstActivity;
import com.beltedex.cocoband.main.BandActivity;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.model.bean.todayrank.TodayRankBean;
import com.beltedex.cocoband.mvp.presenter.LeaderBoardPresenter;
import com.beltedex.testing.Backend;
import com.beltedex.watchassistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.recycler.RecyclerAdapter;
import com.soundcloud.android.crop.Crop;

import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import com.beltedex.util.DateUtils;
import com.google.gson.JsonObject;

import leancloud.standin.LeanCloudServer;

@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Set in setUp; each test writes its own rows here and reads back what the app saved.
     */
    private LeanCloudServer server;
    /**
     * Set by meTab; every fragment lookup and back press goes through this activity.
     */
    private BandActivity main;

    @Before
    public void setUp() {
        server = Backend.server();
    }

    /** The leaderboard keeps today's ranks in a static list; other tests start without ours. */
    @After
    public void tearDown() {
        LeaderBoardPresenter.rankList.clear();
    }

    /** The Me tab of a signed-in user. */
    private void meTab(String name) {
        signIn(name);
        main = startMain();
        main.findViewById(R.id.tab_me).performClick();
        settle();
    }

    private Fragment shown(String tag) {
        // Settles before the lookup so a fragment whose transaction is still pending is found; a
        // missing tag fails with the tag as the message.
        settle();
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        return f;
    }

    /** Taps the row of the screen's list and returns the screen it opens. */
    private Fragment row(String screen, int position, String opens) {
        // Finds the list inside the current screen, taps the row and expects the new screen under
        // its tag.
        tap(list(shown(screen).getView()), position);
        return shown(opens);
    }

    private static void tap(RecyclerView rows, int position) {
        // Scrolls first because findViewHolderForAdapterPosition returns null for a row that has
        // not been laid out.
        rows.scrollToPosition(position);
        settle();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private static String title(RecyclerView rows, int position) {
        // Reads the tv_title text of a row that must already be laid out.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    private static MaterialDialog dialog() {
        // Returns only the most recent dialog, so calling it again after another dialog opens
        // gives the new one.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(int res) {
        return App.getContext().getString(res);
    }

    @Test
    public void theMeListShowsTheUserAndTheScreens() {
        meTab("mejo");
        RecyclerView rows = list(shown("MeFragment").getView());
        settle();
        // Row 0 holds the user's name, row 1 the friends entry and row 5 the settings entry; the
        // medal, leaderboard and goal rows used elsewhere sit at 2 to 4.
        assertEquals("mejo", title(rows, 0));
        assertEquals(text(R.string.friend), title(rows, 1));
        assertEquals(text(R.string.settings), title(rows, 5));
    }

    @Test
    public void aWalkGoalIsSavedOnTheServer() {
        meTab("mewalk");
        // Row 4 of the Me list opens the goals, and row 0 there is the walk goal.
        row("MeFragment", 4, "GoalsFragment");
        View goal = row("GoalsFragment", 0, "GoalFragment").getView();
        ((SeekBar) goal.findViewById(R.id.acs_seek_bar)).setProgress(19);
        goal.findViewById(R.id.bt_save).performClick();
        settle();
        // Progress 19 on the walk goal must be saved as a walkTarget of 10000.
        assertEquals(10000, server.get("_User", "u-mewalk").get("walkTarget").getAsInt());
    }

    @Test
    public void aSleepGoalIsSavedOnTheServer() {
        meTab("mesleep");
        row("MeFragment", 4, "GoalsFragment");
        View goal = row("GoalsFragment", 1, "GoalFragment").getView();
        ((SeekBar) goal.findViewById(R.id.acs_seek_bar)).setProgress(11);
        goal.findViewById(R.id.bt_save).performClick();
        settle();
        // Progress 11 on the sleep goal must be saved as a sleepTarget of 450.
        assertEquals(450, server.get("_User", "u-mesleep").get("sleepTarget").getAsInt());
    }

    @Test
    public void aWeightGoalIsSavedOnTheServer() {
        meTab("meweight");
        row("MeFragment", 4, "GoalsFragment");
        View goal = row("GoalsFragment", 2, "GoalFragment").getView();
        ((TextView) goal.findViewById(R.id.et_goals)).setText("62.5");
        goal.findViewById(R.id.bt_save).performClick();
        settle();
        assertEquals(62.5, server.get("_User", "u-meweight").get("weightTarget").getAsDouble(), 0.01);
    }

    @Test
    public void aNewNicknameIsSavedAndShown() {
        meTab("menick");
        row("MeFragment", 0, "UserInfoFragment").getView().findViewById(R.id.btn_user_action).performClick();
        View info = shown("PersonalInfoFragment").getView();
        info.findViewById(R.id.tv_nickname).performClick();
        // The nickname dialog's input is filled and then confirmed through its positive button.
        dialog().getInputEditText().setText("Nia");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals("Nia", server.get("_User", "u-menick").get("nickName").getAsString());
        assertEquals("Nia", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
        // Each back press returns one screen, and every screen on the way must already show the
        // new nickname.
        main.onBackPressed();
        assertEquals("Nia", ((TextView) shown("UserInfoFragment").getView().findViewById(R.id.tv_user_name)).getText().toString());
        main.onBackPressed();
        assertEquals("Nia", title(list(shown("MeFragment").getView()), 0));
    }

    @Test
    public void aNewHeightIsSavedAndShown() {
        meTab("meheight");
        row("MeFragment", 0, "UserInfoFragment").getView().findViewById(R.id.btn_user_action).performClick();
        View info = shown("PersonalInfoFragment").getView();
        info.findViewById(R.id.tv_height).performClick();
        dialog().getInputEditText().setText("172");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals(172, server.get("_User", "u-meheight").get("height").getAsDouble(), 0.01);
        // Only the prefix is checked, so any text after the number does not matter.
        assertTrue(((TextView) info.findViewById(R.id.tv_height)).getText().toString().startsWith("172"));
    }

    @Test
    public void imperialUnitsAreSavedOnTheServer() {
        meTab("meunit");
        row("MeFragment", 5, "SettingsFragment");
        RecyclerView rows = list(shown("SettingsFragment").getView());
        // Row 2 of the settings list is the inch entry; tapping it switches to imperial units.
        assertEquals(text(R.string.inch), title(rows, 2));
        tap(rows, 2);
        // Imperial must be stored as unit 1 both on the server and in the local profile.
        assertEquals(1, server.get("_User", "u-meunit").get("unit").getAsInt());
        assertEquals(1, (int) DataManager.getInstance().getUserProfile().getUnit());
    }

    @Test
    public void clearingTheCacheDeletesItsFiles() throws Exception {
        meTab("mecache");
        File cached = new File(App.getContext().getCacheDir(), "old.png");
        // Fails if the file already existed, so the later check proves the clear deleted a file
        // made here.
        assertTrue(cached.createNewFile());
        row("MeFragment", 5, "SettingsFragment");
        RecyclerView rows = list(shown("SettingsFragment").getView());
        // The third row from the end clears the cache after a confirm dialog.
        tap(rows, rows.getAdapter().getItemCount() - 3);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertFalse(cached.exists());
    }

    @Test
    public void leavingTheAccountGoesBackToTheGuide() {
        meTab("meexit");
        row("MeFragment", 5, "SettingsFragment");
        RecyclerView rows = list(shown("SettingsFragment").getView());
        // The last row leaves the account, also behind a confirm dialog.
        tap(rows, rows.getAdapter().getItemCount() - 1);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals(GuideFirstActivity.class, nextStarted());
        assertTrue(main.isFinishing());
        // The stored password must be null after leaving the account.
        assertEquals(null, SettingsStore.getPassword());
    }

    @Test
    public void aboutShowsTheVersionAndTheAgreement() {
        meTab("meabout");
        row("MeFragment", 5, "SettingsFragment");
        RecyclerView rows = list(shown("SettingsFragment").getView());
        // The second row from the end opens About.
        View about = row("SettingsFragment", rows.getAdapter().getItemCount() - 2, "AboutFragment").getView();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.about_version_text)).getText().toString()); // the manifest's versionName
        about.findViewById(R.id.about_agreement_ll).performClick();
        // Tapping the agreement must push a WebViewFragment.
        shown("WebViewFragment");
    }

    @Test
    public void theAccountShowsTheMaskedMailAndTheName() {
        meTab("meacct");
        row("MeFragment", 5, "SettingsFragment");
        RecyclerView rows = list(row("SettingsFragment", 0, "AccountFragment").getView());
        settle();
        String mail = ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_tips)).getText().toString();
        assertEquals("m***@example.org", mail);
        assertEquals("meacct", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_tips)).getText().toString());
    }

    @Test
    public void deviceUseHelpListsTheQuestions() {
        meTab("mehelp");
        row("MeFragment", 5, "SettingsFragment");
        RecyclerView rows = list(shown("SettingsFragment").getView());
        // Help is the fifth row from the end, and its question list must have one row per
        // help_title entry.
        int help = rows.getAdapter().getItemCount() - 5;
        assertEquals(text(R.string.fragment_help_title), title(rows, help));
        RecyclerView questions = list(row("SettingsFragment", help, "DeviceUseHelpFragment").getView());
        settle();
        assertEquals(App.getContext().getResources().getStringArray(R.array.help_title).length, questions.getAdapter().getItemCount());
    }

    private static String pointer(String name) {
        // Builds a _User pointer that also carries the username; owner builds the same pointer
        // without it.
        return "{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u-" + name + "\",\"username\":\"" + name + "\"}";
    }

    /** A user on the server (not signed in here). */
    private void user(String name) {
        // No password is stored, because the signed-in user comes from AppDriver.signIn and these
        // rows are the other users.
        server.put("_User", "u-" + name, "{\"username\":\"" + name + "\",\"email\":\"" + name + "@example.org\"}");
    }

    private void follows(String who, String whom) {
        // Writes a follow on both sides: a _Followee row owned by the follower keyed "who-whom",
        // and a _Follower row owned by the followed user keyed "whom-who".
        server.put("_Followee", who + "-" + whom, "{\"user\":" + owner(who) + ",\"followee\":" + pointer(whom) + "}");
        server.put("_Follower", whom + "-" + who, "{\"user\":" + owner(whom) + ",\"follower\":" + pointer(who) + "}");
    }

    private static String owner(String name) {
        return "{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u-" + name + "\"}";
    }

    private boolean following(String who, String whom) {
        // Scans every _Followee row through the empty query and matches both object ids; returns
        // false when no row pairs the two users.
        for (JsonObject row : server.query("_Followee", new JsonObject())) {
            if (row.getAsJsonObject("user").get("objectId").getAsString().equals("u-" + who)
                    && row.getAsJsonObject("followee").get("objectId").getAsString().equals("u-" + whom)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theFriendsListShowsAFriend() {
        user("mefrb");
        // The two users follow each other, and the friends list is then expected to hold three
        // rows.
        follows("mefra", "mefrb");
        follows("mefrb", "mefra");
        meTab("mefra");
        RecyclerView rows = list(row("MeFragment", 1, "FriendsListFragment").getView());
        settle();
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void aUserFoundByNameIsAskedToBeAFriend() {
        user("mefindb");
        meTab("mefinda");
        Fragment friends = row("MeFragment", 1, "FriendsListFragment");
        ((android.support.v7.widget.Toolbar) friends.getView().findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.add_friend, 0);
        View add = shown("AddFriendsFragment").getView();
        add.findViewById(R.id.fl_search).performClick();
        ((TextView) add.findViewById(R.id.et_search)).setText("mefindb");
        settle();
        RecyclerView found = (RecyclerView) add.findViewById(R.id.rv_active_user);
        assertEquals(1, found.getAdapter().getItemCount());
        // The right-hand icon of the found row sends the request, which must appear as a _Followee
        // row.
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_avat_right2).performClick();
        settle();
        assertTrue(following("mefinda", "mefindb"));
    }

    @Test
    public void aUserIsFoundByMail() {
        user("memailb");
        meTab("memaila");
        Fragment friends = row("MeFragment", 1, "FriendsListFragment");
        ((android.support.v7.widget.Toolbar) friends.getView().findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.add_friend, 0);
        View add = shown("AddFriendsFragment").getView();
        add.findViewById(R.id.fl_search).performClick();
        ((TextView) add.findViewById(R.id.et_search)).setText("memailb@example.org");
        settle();
        assertEquals(1, ((RecyclerView) add.findViewById(R.id.rv_active_user)).getAdapter().getItemCount());
    }

    @Test
    public void aFriendRequestIsAnswered() {
        user("mereqb");
        // The other user already follows this one before the tab opens, and that follow shows up
        // as a request.
        follows("mereqb", "mereqa");
        meTab("mereqa");
        row("MeFragment", 1, "FriendsListFragment");
        // Row 0 of the friends list opens the requests.
        RecyclerView requests = list(row("FriendsListFragment", 0, "FriendsRequestFragment").getView());
        settle();
        requests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_avat_right2).performClick();
        settle();
        // Answering the request must add the reverse follow.
        assertTrue(following("mereqa", "mereqb"));
    }

    @Test
    public void theLeaderboardRanksTodaysSteps() {
        user("merankb");
        long today = DateUtils.getCurrentDay();
        // Both sports rows are stamped with today's day, and 9000 steps must rank above 4000.
        server.put("SportInfo", "s-meranka", "{\"walkTotalCount\":4000,\"timestamp\":" + today + ",\"sportInfoWithUser\":" + pointer("meranka") + "}");
        server.put("SportInfo", "s-merankb", "{\"walkTotalCount\":9000,\"timestamp\":" + today + ",\"sportInfoWithUser\":" + pointer("merankb") + "}");
        meTab("meranka");
        RecyclerView ranks = list(row("MeFragment", 3, "LeaderBoardFragment").getView());
        settle();
        // After the user's own row, everyone's by steps (other tests' users may be among them).
        List<String> order = new ArrayList<>();
        // Collects usernames in the adapter's data order.
        for (Object rank : ((RecyclerAdapter<?>) ranks.getAdapter()).getData()) order.add(((TodayRankBean) rank).user.getUsername());
        order.remove(0);
        // retainAll keeps list order, so only the two test users remain, still in their ranked
        // order.
        order.retainAll(Arrays.asList("meranka", "merankb"));
        assertEquals(Arrays.asList("merankb", "meranka"), order);
    }

    @Test
    public void anEarnedMedalOpensItsDialog() {
        // A single row of 12000 steps, stamped with timestamp 1, must earn the medal tapped below,
        // the 5000-step one.
        server.put("SportInfo", "s-memedal", "{\"walkTotalCount\":12000,\"timestamp\":1,\"sportInfoWithUser\":" + pointer("memedal") + "}");
        meTab("memedal");
        settle();
        tap(list(row("MeFragment", 2, "MedalFragment").getView()), 0);
        // The medal dialog fragment is looked up under the tag "0".
        Fragment medal = shown("0");
        assertEquals(text(R.string.medal_5000_steps), ((TextView) medal.getView().findViewById(R.id.dialog_medal_title)).getText().toString());
        assertEquals(text(R.string.medal_5000_steps_text), ((TextView) medal.getView().findViewById(R.id.dialog_medal_text)).getText().toString());
    }

    @Test
    public void googleFitIsOpenedFromItsPage() {
        meTab("mepages");
        row("MeFragment", 5, "SettingsFragment");
        RecyclerView rows = list(shown("SettingsFragment").getView());
        // The sixth row from the end opens the Google Fit page.
        int fit = rows.getAdapter().getItemCount() - 6;
        View page = row("SettingsFragment", fit, "GoogleFitFragment").getView();
        page.findViewById(R.id.bt_save).performClick();
        // Saving must disable the button, show a processing toast and start an activity with the
        // market details URI for the Fit package.
        assertFalse(page.findViewById(R.id.bt_save).isClickable());
        assertEquals("Processing…", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.google.android.apps.fitness", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void feedbackIsSentToTheServer() {
        meTab("mefeed");
        row("MeFragment", 5, "SettingsFragment");
        RecyclerView rows = list(shown("SettingsFragment").getView());
        int feedback = rows.getAdapter().getItemCount() - 4;
        assertEquals(text(R.string.feedback), title(rows, feedback));
        tap(rows, feedback);
        // Feedback uses a platform AlertDialog rather than a MaterialDialog, so its edit field is
        // found by walking the view tree.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText("mefeed: the band buzzes twice");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // A null query lists every UserFeedback row, and the typed text must appear among them.
        assertTrue(server.query("UserFeedback", null).toString().contains("mefeed: the band buzzes twice"));
    }

    private static TextView findEdit(View view) {
        // Searches depth-first and returns the first EditText in child order, or null when the
        // tree holds none.
        if (view instanceof android.widget.EditText) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theWechatPageShowsTheBandsCodeAndSavesIt() {
        // A device type and a band address are set before the tab opens, so the WeChat page has a
        // band code to show.
        SettingsStore.setDeviceType(2);
        SettingsStore.setAddress("C4:7C:8D:6A:10:0B");
        meTab("mewechat");
        row("MeFragment", 5, "SettingsFragment");
        assertEquals(text(R.string.wechat), title(list(shown("SettingsFragment").getView()), 3));
        View page = row("SettingsFragment", 3, "WebViewFragment").getView();
        assertNotNull(((ImageView) page.findViewById(R.id.iv_qrcode)).getDrawable());
        // The storage permission is granted before saving the image.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.btn_save_qrcode).performClick();
        settle();
        // The saved file name carries the address with its colons dropped, so "C4:7C:8D:6A:10:0B"
        // becomes "C47C8D6A100B".
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("band_qrcode_C47C8D6A100B.png"));
    }

    @Test
    public void aNewAvatarIsUploadedAndSetOnTheServer() throws Exception {
        meTab("meavatar");
        row("MeFragment", 0, "UserInfoFragment").getView().findViewById(R.id.btn_user_action).performClick();
        Fragment info = shown("PersonalInfoFragment");
        File picture = new File(App.getContext().getCacheDir(), "crop.png");
        FileOutputStream out = new FileOutputStream(picture);
        // An 8-by-8 PNG serves as the cropped picture.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Hands the crop result straight to the fragment, as if the cropper had returned this
        // file.
        info.onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture)));
        settle();
        assertNotNull(server.get("_User", "u-meavatar").get("avatar"));
    }

    private View personalInfo(String name) {
        // Shared path to the personal info screen: the Me tab, the user row, then its action
        // button.
        meTab(name);
        row("MeFragment", 0, "UserInfoFragment").getView().findViewById(R.id.btn_user_action).performClick();
        return shown("PersonalInfoFragment").getView();
    }

    @Test
    public void aBirthdayIsSavedOnTheServer() {
        View info = personalInfo("mebirth");
        info.findViewById(R.id.tv_birthday).performClick();
        dialog().getInputEditText().setText("1991/4/2");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        // The ISO prefix accepts any day from 01 to 09, so a day shifted by time-zone conversion
        // still passes. The screen must show the date zero-padded as "1991/04/02".
        assertTrue(server.get("_User", "u-mebirth").toString(), server.get("_User", "u-mebirth").getAsJsonObject("birthday").get("iso").getAsString().startsWith("1991-04-0"));
        assertEquals("1991/04/02", ((TextView) info.findViewById(R.id.tv_birthday)).getText().toString());
    }

    @Test
    public void aNewWeightIsSavedAndKeptAsAWeighing() {
        View info = personalInfo("mekilo");
        info.findViewById(R.id.tv_weight).performClick();
        dialog().getInputEditText().setText("61.5");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals(61.5, server.get("_User", "u-mekilo").get("weight").getAsDouble(), 0.01);
        // Changing the weight must also keep exactly one local weighing, holding the new value.
        assertEquals(1, DataManager.getInstance().getWeights().size());
        assertEquals(61.5f, DataManager.getInstance().getWeights().get(0).getWeight(), 0.001f);
        assertTrue(((TextView) info.findViewById(R.id.tv_weight)).getText().toString().startsWith("61.5"));
    }

    @Test
    public void aNewCoverImageIsUploadedAndSetOnTheServer() throws Exception {
        View info = personalInfo("mecover");
        info.findViewById(R.id.appbar).performClick();
        // Tapping the app bar must ask for an image through ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        Fragment screen = shown("PersonalInfoFragment");
        File picture = new File(App.getContext().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Delivers the pick result with request code 13 first, then the crop result, both pointing
        // at the same file.
        screen.onActivityResult(13, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        screen.onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture)));
        settle();
        assertNotNull(server.get("_User", "u-mecover").toString(), server.get("_User", "u-mecover").get("surfaceImg"));
    }

    @Test
    public void aNewSexIsSavedAndShown() {
        View info = personalInfo("mesex");
        info.findViewById(R.id.tv_sex).performClick();
        settle();
        // Row 1 of the sex dialog's list is female, which must be stored as sex 1.
        dialog().getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertEquals(1, server.get("_User", "u-mesex").get("sex").getAsInt());
        assertEquals(text(R.string.female), ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
    }

    @Test
    public void aboutChecksForAnUpdate() {
        // Uses the same release id as the update checker test but with versionCode 0, below the
        // app's own version.
        server.put("VersionRelease", "5995312761ff4b0058bb97de", "{\"versionCode\":0,\"versionName\":\"0.1\"}");
        meTab("meupdate");
        row("MeFragment", 5, "SettingsFragment");
        RecyclerView rows = list(shown("SettingsFragment").getView());
        View about = row("SettingsFragment", rows.getAdapter().getItemCount() - 2, "AboutFragment").getView();
        about.findViewById(R.id.about_update_ll).performClick();
        settle();
        // With no newer release, the check must show the no_new_version toast.
        assertEquals(text(R.string.no_new_version), ShadowToast.getTextOfLatestToast());
    }
}
