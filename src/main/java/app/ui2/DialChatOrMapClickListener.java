/*
 * One listener class serves three support-screen views, chosen by kind: 0 dials using the clicked
 * view, 1 switches to tab 9, and any other value opens a map page through openUrl.
 */
package app.ui2;

import android.view.View;

import ua.prinozo.mycolumbus.SupportActivity;

// the support screen: dial a phone, open the chat or the second office on the map
public final class DialChatOrMapClickListener implements View.OnClickListener {
    public final int kind;
    public final SupportActivity activity;

    public DialChatOrMapClickListener(SupportActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // dialPhone is static, so it takes the activity explicitly along with the clicked
                // view.
                SupportActivity.dialPhone(activity, v);
                break;

            case 1: {
                activity.navigateToTab(9);
                break;
            }

            default:
                activity.openUrl("https://www.google.com/maps/place/Example+Provider+Office+2/@0.0,0.0,17z");
                break;
        }
    }
}
