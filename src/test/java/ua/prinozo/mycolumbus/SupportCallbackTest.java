/*
 * Robolectric tests for SupportActivity: its dial, map, FAQ and chat links, and the callback
 * request dialog in modes 0 to 3. support() logs in, opens support as drawer row 1 and keeps the
 * activity in a field that open() and every test use, so it has to run first. send() clicks the
 * dialog's OK button and returns the text of any alert that appeared at once, closing that alert.
 * The requests are checked through LkGateServer: mode 0 is recorded under
 * "sendcallbackrequestbyauth", and modes 1 to 3 under "sendcallbackrequest".
 */
package ua.prinozo.mycolumbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ua.prinozo.mycolumbus.DrawerNavigationTest.login;
import static ua.prinozo.mycolumbus.HomeTest.next;
import static ua.prinozo.mycolumbus.DrawerNavigationTest.row;
import static ua.prinozo.mycolumbus.DrawerNavigationTest.str;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import lkgate.LkGateServer;

import org.json.JSONObject;
import org.junit.Test;

/** Support screen links and the callback request dialog. */
public class SupportCallbackTest extends AppTestBase {
    /**
     * This field is null until support() sets it.
     */
    SupportActivity support;

    SupportActivity support() throws Exception {
        return support = (SupportActivity) row(login(), 1);
    }

    /** Presses the dialog's button; returns the text of the alert it shows (closing it), or "". */
    String send(Dialog d) {
        // An alert is detected by latestDialog() changing identity right after the click. An alert
        // shown later, such as the confirmation after the request finishes, is not caught, so
        // send() serves validation failures and the success cases wait on their own.
        Dialog before = latestDialog();
        d.findViewById(R.id.okbutton).performClick();
        if (latestDialog() == before) return "";
        String text = shownText(latestDialog().getWindow().getDecorView());
        // The alert is closed with its own OK button so that the callback dialog is on top again
        // for the next attempt.
        latestDialog().findViewById(R.id.okbutton).performClick();
        return text;
    }

    Dialog open(int mode) {
        // "Internet 1 Gbit" is passed as the subject, and only mode 2 shows it.
        support.showCallbackDialog("Internet 1 Gbit", mode);
        Dialog d = latestDialog();
        assertTrue(d.isShowing());
        // Waiting until busyCount falls back to 0 makes sure the activity's pending work is done
        // before the fields are used.
        waitFor(() -> support.busyCount == 0);
        return d;
    }

    @Test
    public void supportLinksDialMapFaqChatAndCallback() throws Exception {
        support();
        TextView phone = support.findViewById(R.id.phonetext1);
        phone.performClick();
        Intent dial = nextStarted(support);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI keeps only the digits of the shown number, so "(050) 123-45-67" would give
        // "tel:0501234567".
        assertEquals("tel:" + phone.getText().toString().replaceAll("[^0-9]", ""), dial.getDataString());
        for (int id : new int[]{R.id.adresa1, R.id.adresa2, R.id.adresa3, R.id.adresa4}) {
            support.findViewById(id).performClick();
            // Each of the four address views must open a google.com/maps link.
            assertTrue(nextStarted(support).getDataString().contains("google.com/maps"));
        }
        support.findViewById(R.id.supportfaqbtn).performClick();
        assertEquals(FAQActivity.class, next(support).getClass());
        support.findViewById(R.id.supportchatbtn).performClick();
        assertEquals(ChatActivity.class, next(support).getClass());
    }

    @Test
    public void plainCallbackChecksThePhoneSendsAndCanSendAgain() throws Exception {
        support();
        support.findViewById(R.id.callbackbtn).performClick();
        Dialog d = latestDialog();
        EditText phone = d.findViewById(R.id.phone_rec);
        // The plain dialog hides the name field and pre-fills the account's phone in its formatted
        // form.
        assertEquals(View.GONE, d.findViewById(R.id.name_rec).getVisibility());
        assertEquals("(050) 123-45-67", phone.getText().toString());
        d.findViewById(R.id.clear_phone_icon).performClick();
        assertEquals("", phone.getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.clear_phone_icon).getVisibility());
        // An empty phone gives enterphonestr, and six digits give enterphonecorrectstr.
        assertTrue(send(d).contains(str(R.string.enterphonestr)));
        phone.setText("050111");
        assertTrue(send(d).contains(str(R.string.enterphonecorrectstr)));
        phone.setText("0501112233");
        // With ten digits the dialog closes itself, and the alert that follows confirms with
        // callbacksentstr.
        d.findViewById(R.id.okbutton).performClick();
        waitFor(() -> !d.isShowing());
        assertTrue(shownText(latestDialog().getWindow().getDecorView()).contains(str(R.string.callbacksentstr)));
        latestDialog().findViewById(R.id.okbutton).performClick();
        JSONObject sent = LkGateServer.last("sendcallbackrequestbyauth");
        // The phone is sent as bare digits without formatting, with type "0" for the plain mode.
        assertEquals("0501112233", sent.getString("phone"));
        assertEquals("0", sent.getString("type"));
        support.findViewById(R.id.callbackbtn).performClick();
        Dialog again = latestDialog();
        // A second dialog opens after a successful send, and its pre-filled phone is accepted
        // without edits.
        again.findViewById(R.id.okbutton).performClick();
        waitFor(() -> !again.isShowing());
    }

    @Test
    public void namedModesAskForTheNameAndSendTheirFields() throws Exception {
        support();
        // Titles are indexed by mode - 1.
        int[] titles = {R.string.recoverconnectionstr, R.string.connectionrequeststr, R.string.callbackrequeststr};
        for (int mode = 1; mode <= 3; mode++) {
            Dialog d = open(mode);
            String shown = shownText(d.getWindow().getDecorView());
            assertTrue(shown.contains(str(titles[mode - 1])));
            assertEquals(mode == 2, shown.contains("Internet 1 Gbit"));
            // Only mode 1 shows the contract field.
            assertEquals(mode == 1, d.findViewById(R.id.contract_rec).isShown());
            EditText name = d.findViewById(R.id.name_rec);
            name.setText("Ivan");
            d.findViewById(R.id.clear_name_icon).performClick();
            assertEquals("", name.getText().toString());
            // An empty name is refused with enteryournamestr.
            assertTrue(send(d).contains(str(R.string.enteryournamestr)));
            name.setText("Ivan");
            if (mode == 1) {
                EditText contract = d.findViewById(R.id.contract_rec);
                contract.setText("777");
                d.findViewById(R.id.clear_contract_icon).performClick();
                assertEquals("", contract.getText().toString());
                contract.setText("10001");
            }
            d.findViewById(R.id.okbutton).performClick();
            waitFor(() -> !d.isShowing());
            // Closes the success alert before the request is checked.
            latestDialog().findViewById(R.id.okbutton).performClick();
            JSONObject sent = LkGateServer.last("sendcallbackrequest");
            assertEquals(String.valueOf(mode), sent.getString("type"));
            assertEquals("Ivan", sent.getString("name"));
            // The contract is sent empty except in mode 1, and "city" is present only in mode 2.
            assertEquals(mode == 1 ? "10001" : "", sent.getString("contract"));
            assertEquals(mode == 2, sent.has("city"));
        }
    }

    @Test
    public void failedSendKeepsTheDialogAndAllowsRetry() throws Exception {
        support();
        Dialog d = open(0);
        // Only the next "sendcallbackrequestbyauth" request fails, so the retry below succeeds.
        LkGateServer.failNext("sendcallbackrequestbyauth");
        d.findViewById(R.id.okbutton).performClick();
        waitFor(() -> !support.submitting);
        // A failed send keeps the dialog open behind the callbackerrorstr alert.
        assertTrue(d.isShowing());
        assertTrue(shownText(latestDialog().getWindow().getDecorView()).contains(str(R.string.callbackerrorstr)));
        latestDialog().findViewById(R.id.okbutton).performClick();
        d.findViewById(R.id.okbutton).performClick();
        waitFor(() -> !d.isShowing());
    }
}
