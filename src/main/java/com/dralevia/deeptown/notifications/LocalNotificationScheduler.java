/*
 * Schedules and cancels alarms that later fire AlarmReceiver. Each alarm is keyed by the hash of a
 * name, so rescheduling a name replaces its pending alarm. On GAME_STARTED every known alarm is
 * cancelled. scheduleReturnReminder sets a two-day reminder only while notifications are enabled.
 */
package com.dralevia.deeptown.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;

import java.util.AbstractMap;

public class LocalNotificationScheduler implements EventListener {

    private Context context;

    private boolean scheduled;


    public LocalNotificationScheduler(Context context) {
        super();
        this.context = context;
        EventBus.addListener(this);
    }

    /**
     * The delay is in seconds, added to the current wall-clock time; with cancel true, the alarm
     * for this name's id is cancelled and nothing is set.
     */
    public void schedule(String title, String description, String bldName, long delay, boolean cancel) {
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);


        // Two names with the same hashCode share one request code and so one alarm.
        int id = bldName.hashCode();
        alarmIntent.putExtra("title", title);
        alarmIntent.putExtra("description", description);
        alarmIntent.putExtra("id", id);

        PendingIntent pending = PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);



        if(cancel) {
            alarmManager.cancel(pending);
            return;
        }

        // From Android M on, setAndAllowWhileIdle lets the alarm fire during Doze; older versions
        // use plain set, both waking the device.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay * 1000, pending);
        }
        else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay * 1000, pending);
        }

    }


    @Override
    public String[] getEvents() {
        return new String[]{"GAME_STARTED"};
    }

    public void scheduleAllNotifications() {
        // Returns early when no game exists, since the action queues are read from it.
        if(EventBus.getGame() == null) return;

        //used to rectify any not properly removed notifications
        schedule(EventBus.translateFormat( "$REAL_ITEM_NOTIFICATION_TEXT", new Object[]{""}),"","REAL_ITEM",0,true);

        String returnTitle = EventBus.translate("$RETURN_TO_GAME_NOTIFICATION_TITLE");
        String returnDescription = EventBus.translate("$RETURN_TO_GAME_NOTIFICATION_TEXT");
        schedule(returnTitle,returnDescription,"RETURN_TO_GAME",0,true);

        // Only the map's keys are used; each names a building whose alarm is cancelled.
        AbstractMap<String, ?> botJobMap = (AbstractMap<String, ?>) EventBus.getGame().gameData.getActionQueues();

        for(String bldName : botJobMap.keySet()) {
            schedule(EventBus.translateFormat( "$BOT_ACTION_COMPLETE", new Object[]{EventBus.translate(bldName)}),"",bldName,0,true);
        }
    }

    public void scheduleReturnReminder() {

        // The preference defaults to true; when it is off, all alarms are cancelled instead.
        boolean state = context.getSharedPreferences("Demolisher Preferences", 0).getBoolean("notifications", true);
        if(!state) {
            scheduleAllNotifications();
            return;
        }

        if(EventBus.getGame() == null) return;
        String returnTitle = EventBus.translate("$RETURN_TO_GAME_NOTIFICATION_TITLE");
        String returnDescription = EventBus.translate("$RETURN_TO_GAME_NOTIFICATION_TEXT");
        // two days, in seconds
        schedule(returnTitle,returnDescription,"RETURN_TO_GAME",172800L,false);

        scheduled = true;
    }

    @Override
    public void onEvent(String eventCode, Object data) {
        if(eventCode.equals("GAME_STARTED")) {
            scheduleAllNotifications();
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
