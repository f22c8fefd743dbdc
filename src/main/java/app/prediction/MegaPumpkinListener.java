/*
 * On a RESOURCE_AMOUNT_CHANGED event whose item_id is mega-pumpkin, it moves the route to the
 * crossroad unless a dialog is open, activates the pumpkin item and forces a save. Creating an
 * instance registers it with the EventBus.
 */
package app.prediction;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.util.MessageParams;

public class MegaPumpkinListener implements EventListener {

    public MegaPumpkinListener(){
        EventBus.addListenerWithResource(this, false);
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if(eventName.equals("RESOURCE_AMOUNT_CHANGED")){
            // The event data is cast to MessageParams, so this event must carry one with an
            // item_id.
            if(((MessageParams) data).get("item_id").equals("mega-pumpkin")){
                if(!EventBus.getGame().uiManager.isDialogOpen()){
                    EventBus.getGame().getPlayScreen().routeController.moveToCrossroad(0.2f);
                }
                EventBus.getGame().mineProvider.activateItem("pumpkin");
                EventBus.getGame().saveManager.forceSave();
            }
        }
    }

    @Override
    public String[] getEvents() {
        return new String[]{"RESOURCE_AMOUNT_CHANGED"};
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
