/*
 * Handles incoming data messages. A message is acted on only when title, message, token and
 * timeout are all non-empty and the server endpoint "checkneedshowmsg" approves it. Approved
 * messages raise a high-priority notification that reopens LoginActivity with ispopup set to "1".
 * Their title and text are also stored under the smsTitle and smsMessage preference keys, where
 * HomeActivity.showPendingSms reads and clears them. onNewToken replaces a previously saved token
 * and reports the old and new values on a separate thread.
 */
package ua.prinozo.mycolumbus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import handlers.FcmTokenUpdateRunnable;

import java.util.Map;

import org.json.JSONArray;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        
        // One fixed id serves as both the notification id and the channel id "101", so each new
        // notification replaces the previous one.
        int msg_id = 101;
        String title = null;
        String message = null;
        String token  = null;
        String timeout = null;
        
        Map<String, String> data = remoteMessage.getData();
        
        // Messages without a data payload are ignored.
        if (!data.isEmpty()) {
          title=  data.get("title");
          message = data.get("message");
          token =  data.get("token");
          timeout = data.get("timeout");
        } else {
            return;
        }
        
         if (title == null || message == null || token == null || timeout == null || 
                title.isEmpty() || message.isEmpty() || token.isEmpty() || timeout.isEmpty())
         { return; }
         
        boolean showMessage;
        try {
            // The reply must be a JSON array whose first element is 0 and second is positive. Any
            // failure (network, parse, fewer than two elements) counts as no, and the return below
            // then skips the stored copy too.
            String params[][] = new String[][] { {"fcmtoken", token}, {"fcmtimeout", timeout} };
            String result = AccountSession.post(null, "checkneedshowmsg", params);
            JSONArray jobj = new JSONArray(result);
            showMessage = jobj.getInt(0) == 0 && jobj.getInt(1) > 0;
        } catch (Exception e) {
            showMessage = false;
        }
        if (!showMessage) { return; }

        Context c = getApplicationContext();        
        Intent intent = null;
        try {
            intent = new Intent(c, LoginActivity.class);
        } catch (Exception e) {
            intent = null;
        }
        // Without an intent no notification is shown, but the message is still stored below
        if (intent != null) {
            // NEW_TASK is needed because the activity starts from a service context; CLEAR_TASK
            // makes login start a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("ispopup", "1");
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent for request code 0, so the
            // latest extras are the ones delivered.
            PendingIntent pendingIntent = PendingIntent.getActivity(c, 0 /* Request code */,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(c, String.valueOf(msg_id));
    
            NotificationManager notificationManager = (NotificationManager) c.getSystemService(NOTIFICATION_SERVICE);
            
            if (notificationManager != null) {
            // Channels exist only on Android O and later, and are created once; settings of an
            // existing channel are not changed by this call.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    && (notificationManager.getNotificationChannel(String.valueOf(msg_id)) == null)) {
                NotificationChannel channel = new NotificationChannel(String.valueOf(msg_id),"Notification Message",NotificationManager.IMPORTANCE_HIGH );
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100,500,100,500,100});
                notificationManager.createNotificationChannel(channel);
            }                                
            builder.setContentIntent(pendingIntent);
            builder.setSmallIcon(R.drawable.ic_notify);
            builder.setLargeIcon(BitmapFactory.decodeResource(c.getResources(), R.mipmap.ic_launcher));
            builder.setTicker(title);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setOngoing(false); 
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(message);
            builder.setStyle(style); 
                   
            builder.setLights(Color.WHITE, 100, 100);
            
            Notification notification = builder.build();      
            
            notification.defaults = 21;
            notification.vibrate = new long[]{100,500,100,500,100};
            notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);        
            
            notificationManager.notify(msg_id, notification); 
            }
        }
        // Stored even when no notification manager is available, so the home screen can still show
        // the message.
        SharedPreferences prefs = getSharedPreferences(getString(R.string.storagename),Context.MODE_PRIVATE);
        prefs.edit().putString("smsTitle", title).putString("smsMessage", message).apply();        
    }

    @Override
    public final void onNewToken(String token) {
    
        SharedPreferences prefs = getSharedPreferences(getString(R.string.storagename),Context.MODE_PRIVATE);
        String savedToken = prefs.getString("fcm_token", null);
        // With no previously saved token, the method returns without storing the new one or
        // reporting it.
        if (savedToken == null || savedToken.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("fcm_token", token);        
        editor.apply();
        
        // Receives the new token, the old one and mode 10 on its own thread.
        Thread confirmThread = new Thread(new FcmTokenUpdateRunnable(token, 10, savedToken));
        confirmThread.start();
    }
}
