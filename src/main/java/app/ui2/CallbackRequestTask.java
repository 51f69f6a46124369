/*
 * Runs off the UI thread to send a callback request, then hands the result code, type and dialog
 * to CallbackResultTask on the UI thread. The type picks the request name and the parameter set,
 * and the server's reply is read as a JSON array whose first element is the result code.
 */
package app.ui2;

import org.json.JSONArray;

import androidx.appcompat.app.AlertDialog;

import ua.prinozo.mycolumbus.AccountSession;

// send callback request to server
public final class CallbackRequestTask implements Runnable {
    public final DrawerActivity owner;
    public final String phone;
    public final String actionTitle;
    public final String contract;
    public final String name;
    public final int type;
    public final AlertDialog dialog;

    public CallbackRequestTask(DrawerActivity owner, String phone, String actionTitle, String contract,
                               String name, int type, AlertDialog dialog) {
        this.owner = owner;
        this.phone = phone;
        this.actionTitle = actionTitle;
        this.contract = contract;
        this.name = name;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        AccountSession session = owner.appState;
        // The city value is read from session.cityId and sent only for type 2.
        int city = session.cityId;
        // Any positive type uses the plain request name, and zero or negative uses the by-auth
        // one. For example, type 1 sends sendcallbackrequest without city, and type 2 sends the
        // same name plus city.
        String requestName = type > 0 ? "sendcallbackrequest" : "sendcallbackrequestbyauth";

        int responseCode;
        try {
            String response;
            if (type == 2) {
                response = AccountSession.post(session, requestName, new String[][]{{"phone", phone},
                        {"actiontitle", actionTitle},
                        {"contract", contract},
                        {"name", name},
                        {"type", String.valueOf(type)},
                        {"city", String.valueOf(city)}});
            } else {
                response = AccountSession.post(session, requestName, new String[][]{{"phone", phone},
                        {"actiontitle", actionTitle},
                        {"contract", contract},
                        {"name", name},
                        {"type", String.valueOf(type)}});
            }

            JSONArray jArray = new JSONArray(response);
            responseCode = jArray.getInt(0);
        } catch (Exception ignore) {
            // A network failure, a reply that is not an array, or an empty array all end here, so
            // the UI side gets code 1 rather than an exception.
            responseCode = 1;
        }

        owner.runOnUiThread(new CallbackResultTask(owner, responseCode, type, dialog));
    }
}
