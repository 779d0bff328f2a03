/*
 * Started service that clears the "ScheduleOrder" shared preferences and stops itself when the
 * app's task is removed from recents. It offers no binding, so onBind returns null.
 */
package com.valvador;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

public class ResetSPService extends Service {
    public ResetSPService() {
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        System.out.println("onTaskRemoved called");
        super.onTaskRemoved(rootIntent);
        SharedPreferences.Editor editor = getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
        //stop service
        this.stopSelf();
    }

        @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
