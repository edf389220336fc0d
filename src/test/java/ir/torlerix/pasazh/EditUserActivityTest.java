package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import DataModels.User;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing the signed-in user: the fields shown, each row's change sent and shown, the mobile's SMS code. */
@RunWith(RobolectricTestRunner.class)
public class EditUserActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static User user(String email) {
        User user = new User();
        user.mobile = "09120000000";
        user.username = "sara";
        user.email = email;
        user.national_code = "0012345678";
        user.birthday = "1990-12-31";
        user.sex = 2;
        return user;
    }

    private ActivityController<EditUserActivity> controller;

    private EditUserActivity open(User user) {
        controller = Robolectric.buildActivity(EditUserActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), EditUserActivity.class).putExtra("user", user)).setup();
        return controller.get();
    }

    private List<String> sent(String path) {
        return api.server.requests().stream().filter(r -> r.path.equals("/api/v4/" + path)).map(r -> r.body).collect(Collectors.toList());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Types into the row dialog's field and submits it, then waits for the answer. */
    private void submit(AlertDialog dialog, String text, String path) throws Exception {
        ((TextView) dialog.findViewById(R.id.etDialogInput)).setText(text);
        int before = sent(path).size();
        dialog.findViewById(R.id.tvDialogSubmit).performClick();
        ApiHost.await(() -> sent(path).size() > before && !dialog.isShowing());
    }

    @Test
    public void showsTheUsersFieldsAndKeepsTheUser() {
        EditUserActivity activity = open(user("sara@shop.example"));

        assertEquals("09120000000", text(activity.mobileText));
        assertEquals("sara", text(activity.usernameText));
        assertEquals("1369/10/10", text(activity.birthdayText));
        assertEquals("زن", text(activity.sexText));
        assertEquals("0012345678", text(activity.nationalCodeText));
        assertEquals("sara@shop.example", text(activity.emailText));
        assertEquals(View.VISIBLE, activity.emailNotVerifiedText.getVisibility());
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        assertEquals("sara", ((User) saved.getSerializable("user")).username);

        EditUserActivity noEmail = open(user(""));
        assertEquals("", text(noEmail.emailText));
        assertEquals(View.GONE, noEmail.emailNotVerifiedText.getVisibility());
        noEmail.findViewById(R.id.ibFinish).performClick();
        assertTrue(noEmail.isFinishing());
    }

    @Test
    public void eachRowSendsItsChangeAndShowsIt() throws Exception {
        api.server.answer("/api/v4/user/edit", "{}").answer("/api/v4/user/change-password", "{}");
        EditUserActivity activity = open(user(""));

        activity.changeUsernameView.performClick();
        submit(activity.editDialog, "reza", "user/edit");
        activity.nationalCodeLayout.performClick();
        submit(activity.nationalCodeDialog, "0087654321", "user/edit");
        activity.changeEmailLayout.performClick();
        submit((AlertDialog) ShadowDialog.getLatestDialog(), "reza@shop.example", "user/edit");
        activity.changeSexView.performClick();
        activity.sexDialog.getListView().performItemClick(null, 0, 0);
        ApiHost.await(() -> sent("user/edit").size() == 4);
        activity.changeBirthdayView.performClick();
        activity.dateTimePicker.yearPicker.setValue(1400);
        activity.dateTimePicker.monthPicker.setValue(1);
        activity.dateTimePicker.dayPicker.setValue(1);
        activity.birthdayDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ApiHost.await(() -> text(activity.birthdayText).equals("1400/01/01"));
        activity.changePasswordView.performClick();
        ((TextView) activity.passwordDialog.findViewById(R.id.etDialogInput2)).setText("new-pass");
        submit(activity.passwordDialog, "old-pass", "user/change-password");

        assertEquals(List.of("username=reza", "national_code=0087654321", "email=reza%40shop.example", "sex=1", "birthday=2021-03-21"), sent("user/edit"));
        assertEquals(List.of("old_password=old-pass&new_password=new-pass"), sent("user/change-password"));
        assertEquals("reza", text(activity.usernameText));
        assertEquals("0087654321", text(activity.nationalCodeText));
        assertEquals("reza@shop.example", text(activity.emailText));
        assertEquals(View.VISIBLE, activity.emailNotVerifiedText.getVisibility());
        assertEquals("مرد", text(activity.sexText));
        assertEquals("رمز عبور تغییر کرد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedChangeKeepsTheDialogAndTheOldValue() throws Exception {
        api.server.answer("/api/v4/user/edit", 422, "{}");
        EditUserActivity activity = open(user(""));

        activity.changeUsernameView.performClick();
        ((TextView) activity.editDialog.findViewById(R.id.etDialogInput)).setText("taken");
        activity.editDialog.findViewById(R.id.tvDialogSubmit).performClick();
        ApiHost.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("ثبت تغییر انجام نشد", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.editDialog.isShowing());
        assertEquals("sara", text(activity.usernameText));
    }

    @Test
    public void aNewMobileIsConfirmedWithTheCodeTheSmsBrings() throws Exception {
        api.server.answer("/api/v4/user/change-mobile", "{}").answer("/api/v4/user/confirm-mobile", "{}");
        EditUserActivity activity = open(user(""));

        activity.changeMobileView.performClick();
        ((TextView) activity.mobileDialog.findViewById(R.id.etDialogInput)).setText("09351112233");
        activity.mobileDialog.findViewById(R.id.tvDialogSubmit).performClick();
        ApiHost.await(() -> EditUserActivity.smsCodeInput != null && activity.mobileDialog.isShowing() && !sent("user/change-mobile").isEmpty()
            && text(activity.dialogTitleText).equals("کد تایید پیامک شده"));
        Bundle extras = new Bundle();
        extras.putSerializable("pdus", new Object[] {SignInTest.pdu("کد فعالسازی پاساژ شما" + "4821 پاساژ")});
        new EditUserActivity.SmsReceiver().onReceive(activity, new Intent("android.provider.Telephony.SMS_RECEIVED").putExtras(extras));
        ApiHost.await(() -> !activity.mobileDialog.isShowing());

        assertEquals(List.of("mobile=09351112233"), sent("user/change-mobile"));
        assertEquals(List.of("mobile=09351112233&code=4821"), sent("user/confirm-mobile"));
        assertEquals("09351112233", text(activity.mobileText));
        assertFalse(activity.mobileDialog.isShowing());
    }
}
