/*
 * Covers the personal centre opened from the main screen's user header: the masked phone and
 * nickname, renaming, choosing and uploading an avatar, and changing the bound phone with an SMS
 * code. The avatar test builds the picker and crop activities by hand from the intents the app
 * started. It then passes their results back up the chain with receiveResult. Each test ends by
 * checking the server: the uploaded image can be fetched over HTTP, or the new phone logs in while
 * the old one is turned away. findList digs the picker's ListView out of its view tree.
 */
package com.qualaria.auto.chargingPile.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.ChangePhoneActivity;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.AlterNicknameActivity;
import com.qualaria.auto.chargingPile.module.account.user.view.activity.PersonalCenterActivity;
import com.yongchun.library.view.ImageCropActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The personal centre, opened by the side menu's user header. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest extends UserJobs {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs: pictures are decoded by native graphics
    public void profileShowsTheUserSavesTheNicknameAndUploadsTheAvatar() throws Exception {
        Activity main = loggedIn("13800100001");
        PersonalCenterActivity pc = openPersonalCentre(main);
        // The phone shows its first three and last four digits, with the middle masked.
        assertEquals("138****0001", text(pc, R.id.tv_phone));
        // Row 0 of the centre's list is the nickname, row 1 opens the phone change, and row 2 the
        // passwords.
        assertEquals("用户0001", text(row(pc, R.id.rv_personal, 0), R.id.tv_value));

        row(pc, R.id.rv_personal, 0).performClick();
        AlterNicknameActivity nick = follow(pc, AlterNicknameActivity.class);
        assertEquals("用户0001", text(nick.getWindow().getDecorView(), R.id.et_nickname));
        type(nick, R.id.et_nickname, "小明");
        nick.findViewById(R.id.title_tv_right).performClick();
        settle();
        assertTrue(nick.isFinishing());
        // The centre is opened again, so its rows are built after the save and show the new
        // nickname.
        pc = openPersonalCentre(main);
        assertEquals("小明", text(row(pc, R.id.rv_personal, 0), R.id.tv_value));

        // avatar: the picker offers its folder's pictures; the one picked is cropped and uploaded
        File dir = Files.createTempDirectory("pictures").toFile();
        // A blank 80 by 60 PNG in a new temporary folder gives the picker exactly one picture to
        // offer.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "car.png"));
        // The picker reads its folder from the system property its class names, so it lists only
        // this temporary folder.
        System.setProperty(ImageSelectorActivity.DIR_PROPERTY, dir.getAbsolutePath());
        pc.findViewById(R.id.iv_avatar).performClick();
        // Idling the main looper lets the click show its chooser dialog before the dialog is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.tv_image).performClick();
        // forResult returns the intent the centre started for the picker. The picker is built from
        // that intent, so it receives the same extras.
        Intent toPicker = forResult(pc, ImageSelectorActivity.class);
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, toPicker).setup().get();
        ListView images = findList(picker.getWindow().getDecorView());
        // Clicks the first and only picture, creating its row view from the adapter for the call.
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        Intent toCrop = forResult(picker, ImageCropActivity.class);
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, toCrop).setup().get();
        withText(crop.getWindow().getDecorView(), "确定").performClick();
        // Results travel back in reverse order: the crop's result goes to the picker, then the
        // picker's result goes to the centre.
        shadowOf(picker).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(pc).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        // The centre's own result must be RESULT_OK after the upload.
        assertEquals(Activity.RESULT_OK, shadowOf(pc).getResultCode());

        // back on the home screen: the header asks the server and shows the new avatar
        shadowOf(main).receiveResult(new Intent(main, PersonalCenterActivity.class), Activity.RESULT_OK, null);
        // RESULT_OK with a null intent is what the main screen receives as the centre closes, and
        // it prompts the header to ask the server again.
        settle();
        String avatar = UserConfigs.getUser().avatar;
        // The stored avatar URL must point into the test server's images path.
        assertTrue(avatar, avatar.startsWith(server.getUrl() + "images/"));
        Drawable head = ((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable();
        // A drawable created from the default head resource would mean the new picture never
        // loaded.
        assertTrue(head != null && shadowOf(head).getCreatedFromResId() != R.drawable.userhead); // the picture, not the default head
        // A 200 status and at least one readable byte show that the server kept the upload.
        HttpURLConnection c = (HttpURLConnection) new URL(avatar).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void changingTheBoundPhoneWithItsSmsCodeLetsTheNewPhoneLogIn() throws Exception {
        Activity main = loggedIn("13800100002");
        PersonalCenterActivity pc = openPersonalCentre(main);
        row(pc, R.id.rv_personal, 1).performClick();
        ChangePhoneActivity change = follow(pc, ChangePhoneActivity.class);

        // back asks first (CommonBuilderDialog): "继续更换" stays, "退出" goes back to the centre
        change.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("更换手机号还没有完成，是否继续", text(prompt.getWindow().getDecorView(), R.id.cbd_tv_message));
        // The positive button closes the prompt and starts nothing, so the change screen stays.
        prompt.findViewById(R.id.cbd_btn_positive).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(null, shadowOf(change).getNextStartedActivity());
        change.onBackPressed();
        prompt = ShadowDialog.getLatestDialog();
        // The negative button starts the personal centre again.
        prompt.findViewById(R.id.cbd_btn_negative).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(PersonalCenterActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());

        // a registered number is refused before any code is sent
        server.addUser("13800100012", PASSWORD, 0);
        type(change, R.id.et_phone, "13800100012");
        settle();
        assertEquals("该手机号已经注册，请更换手机号", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_info));
        ShadowDialog.getLatestDialog().dismiss();

        String newPhone = "13800100022";
        type(change, R.id.et_phone, newPhone);
        settle();
        change.findViewById(R.id.tv_code).performClick();
        settle();
        // The test server records each code it sends, so the test can type the real one.
        String code = server.lastSmsCode(newPhone);
        // a wrong code is refused by the server
        type(change, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        change.findViewById(R.id.btn_next).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(change, R.id.et_code, code);
        // With a code typed, the next button is enabled.
        assertTrue(change.findViewById(R.id.btn_next).isEnabled());
        change.findViewById(R.id.btn_next).performClick();
        settle();
        // The app now stores the new phone as the user's telephone.
        assertEquals(newPhone, UserConfigs.getTelephone());
        assertEquals(PersonalCenterActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());

        // the new phone logs in with the same password, the old one no longer
        assertEquals(0, serverLogin(newPhone, PASSWORD).get("code").getAsInt());
        assertEquals(80001, serverLogin("13800100002", PASSWORD).get("code").getAsInt());
    }

    /**
     * Depth-first search for the first ListView under v, v itself included. Returns null when
     * there is none, so the picker's list is found without knowing its id.
     */
    static ListView findList(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
