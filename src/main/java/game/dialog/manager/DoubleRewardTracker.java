/*
 * Collects per-item reward amounts after an offline multiplier dialog event, then shows the totals
 * in the HUD reward dialog. It registers itself with the EventBus when constructed. onEvent sets
 * the flags ready and dialogPending, addReward adds amounts only while ready, and
 * checkDoubleDialog shows the totals and clears both flags, which stops collection until the next
 * event.
 */
package game.dialog.manager;

import com.gartevik.demolisher.data.vo.RemoteConfigConst;

import java.util.HashMap;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;

public class DoubleRewardTracker implements EventListener {


    private HashMap<String,Integer> pendingRewards = new HashMap<String,Integer>();

    private boolean ready;
    private boolean dialogPending = false;

    public DoubleRewardTracker() {
        EventBus.addListener(this);
    }

    public void addReward(String id,int number)
    {
        if(!ready) return;
        // Items tagged "real" are skipped; other ids keep a running total, so 3 and then 4 of one
        // id stores 7.
        boolean isConsumable = EventBus.getGame().data.items.get(id).getTags().contains("real", false);

        if(isConsumable) return;

        Integer freq = pendingRewards.get(id);

        if(freq != null ) {
            int sum = freq + number;
            pendingRewards.put(id,sum);
        }
        else{
            pendingRewards.put(id,number);
        }
    }

    @Override
    public String[] getEvents() {
        return new String[] {"OFFLINE_MULTIPLIER_DIALOG_SHOW", "GAME_STARTED"};
    }

    public void checkDoubleDialog()
    {
        // The dialog needs both flags set, the remote switch on and player level 16 or above;
        // otherwise the totals are kept for a later call.
        if(ready && dialogPending && RemoteConfigConst.getConstBooleanValue("res_double_dialog_enable") && EventBus.getGame().player.getLevel() > 15) {
            EventBus.getGame().ui.closeAllDialogs();
            EventBus.getGame().hud.rewardDialog.showRewards(pendingRewards);
            dialogPending = false;
            ready = false;
        }
    }

    @Override
    public void onEvent(String id, Object data) {
        if(id.equals("OFFLINE_MULTIPLIER_DIALOG_SHOW")) {

            // The map is emptied only when both flags are false, so totals from an earlier round
            // that was never shown carry over.
            if(!dialogPending && !ready)
                pendingRewards.clear();

            dialogPending = true;
            ready = true;

        }
        if(id.equals("GAME_STARTED")) {
            ready = true;
        }
    }
    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
