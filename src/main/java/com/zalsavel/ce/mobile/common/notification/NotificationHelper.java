/*
 * Posts an auto-cancelling notification through NotificationManager, either directly through
 * showNotification or through the fluent Builder, which supplies a default for every field.
 * Nothing is posted when string storage holds "N" under "HELLOWORLD". A tap fires a PendingIntent
 * wrapping an Intent that carries only FLAG_ACTIVITY_CLEAR_TOP. Notifications either share one
 * fixed id, so each replaces the last, or take ids from a counter, so they stack.
 */
package com.zalsavel.ce.mobile.common.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.storage.StorageManager;

/**
 * Example
 * new NotificationHelper.Builder(context)
 * .setTicker("New Post Arrived")
 * .setText("questioner wrote new post.")
 * .setIcon(android.R.drawable.star_on)
 * .show();
 */
public class NotificationHelper {
    /**
     * Static and per process, so the counter restarts at 1 whenever the process restarts. It
     * starts above defaultId, so counted ids do not land on the shared default slot.
     */
    static int nextId = 1;
    static int defaultId = 0;

    public static void showNotification(Context context, String title, String text, String ticker, @DrawableRes int icon, boolean isDefaultId) {
        // Comparing from the literal side avoids a null dereference: a missing value or anything
        // other than "N" lets the notification through.
        if("N".equals(StorageManager.getStringStorage().get("HELLOWORLD"))){
            return;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setTicker(ticker);
        builder.setSmallIcon(icon);
        Intent myIntent = new Intent();
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every call uses request code 0 and an equivalent Intent, so FLAG_UPDATE_CURRENT reuses
        // and updates a single shared PendingIntent.
        PendingIntent pending = PendingIntent.getActivity(context, 0,
                myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pending);
        builder.setAutoCancel(true);
        // With isDefaultId true, every call uses id 0 and a second call replaces the first. With
        // false, successive calls get ids 1, 2, 3 and so on, and the notifications stack.
        int id = isDefaultId ? defaultId : nextId++;
        notificationManager.notify(id, builder.build());
    }

    /**
     * Each setter returns this for chaining. show posts with the current values and can be called
     * repeatedly.
     */
    public static class Builder {
        Context context;
        String title = "Cello Notification";
        String text = "New Message";
        String ticker = "New Message Arrived";
        int icon = R.mipmap.icon;
        /**
         * Defaults to true, so Builder notifications replace one another unless
         * setUseDefaultId(false) is called.
         */
        boolean useDefaultId = true;

        public Builder(Context context){
            this.context = context;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setText(String text){
            this.text = text;
            return this;
        }

        public Builder setTicker(String ticker){
            this.ticker = ticker;
            return this;
        }

        public Builder setIcon(@DrawableRes int icon){
            this.icon = icon;
            return this;
        }

        public Builder setUseDefaultId(boolean useDefaultId){
            this.useDefaultId = useDefaultId;
            return this;
        }

        public void show(){
            showNotification(context, title, text, ticker, icon, useDefaultId);
        }
    }
}
