/*
 * Drives ordering for later from Home: a tap on Home's schedule control is followed to
 * ScheduleOrderActivity, whose confirm button stores the shown date and time under "dateTime" in
 * the "ScheduleOrder" preferences. One test checks that the stored text equals the screen's and
 * that Home shows its start. The other checks that opening the schedule screen starts
 * ResetSPService, that the manifest leaves that service running when the task goes, and that its
 * onTaskRemoved deletes the stored time and stops the service. Both tests begin from the signed-in
 * Home that WebPagesTest.home() returns.
 */
package com.valvador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.widget.TextView;

import com.valvador.Host;
import com.valvador.R;
import com.valvador.ResetSPService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Ordering for later from Home; the schedule is forgotten when the app's task is removed. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleOrderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * follow() starts the activity the tap asked for, or returns null; null also fails the
     * instanceof check, so a tap that opened nothing fails here.
     */
    private Activity scheduleFromHome(Activity home) throws Exception {
        home.findViewById(R.id.iv_schedule_set).performClick();
        Activity schedule = Host.follow();
        assertTrue(schedule instanceof ScheduleOrderActivity);
        return schedule;
    }

    @Test
    public void confirmingStoresTheTimeAndHomeShowsIt() throws Exception {
        Activity home = WebPagesTest.home();
        Activity schedule = scheduleFromHome(home);
        String shown = ((TextView) schedule.findViewById(R.id.currentDateTime)).getText().toString();
        schedule.findViewById(R.id.confirm).performClick();
        // The confirm click's posted work runs on the main looper, so it is idled before checking
        // that the screen finished.
        Host.idle(100);
        assertTrue(schedule.isFinishing());
        assertEquals(shown, app.getSharedPreferences("ScheduleOrder", 0).getString("dateTime", ""));
        // Home shows only the first six characters of the confirmed text, trimmed; substring(0, 6)
        // expects the shown text to be at least six characters long.
        assertEquals(shown.substring(0, 6).trim(), ((TextView) home.findViewById(R.id.tv_schedule_time)).getText().toString());
    }

    @Test
    public void removingTheTaskClearsTheSchedule() throws Exception {
        Activity schedule = scheduleFromHome(WebPagesTest.home());
        // Robolectric records a service start instead of running it, so the start made while the
        // schedule screen opened is taken here.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ResetSPService.class.getName(), started.getComponent().getClassName());
        ServiceInfo info = app.getPackageManager().getServiceInfo(new ComponentName(app, ResetSPService.class), 0);
        // The flag must be clear: with FLAG_STOP_WITH_TASK set, Android stops the service with its
        // task and onTaskRemoved is not called.
        assertEquals(0, info.flags & ServiceInfo.FLAG_STOP_WITH_TASK);
        // The recorded start is played by hand, creating the service and giving it a start command
        // with start id 1.
        ServiceController<ResetSPService> service = Robolectric.buildService(ResetSPService.class, started).create().startCommand(0, 1);
        // Confirming comes after the service is running, so a stored time exists when the task is
        // removed.
        schedule.findViewById(R.id.confirm).performClick();
        SharedPreferences prefs = app.getSharedPreferences("ScheduleOrder", 0);
        assertTrue(prefs.contains("dateTime"));
        service.get().onTaskRemoved(new Intent(app, SplashScreen.class));
        assertFalse(prefs.contains("dateTime"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
