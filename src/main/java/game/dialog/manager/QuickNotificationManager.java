/*
 * Shows short sliding notification boxes for gained items, batching amounts so that each item
 * appears once per flush. As an Ashley system, update adds up frame time, and every two seconds
 * flushPending turns the amounts summed by addPending into showNotification calls. Boxes come from
 * a pool; each slides in from the right and holds, then HideNotificationTask and
 * NotificationRecycleTask slide it out to the left and return it, sharing boxCount, nextY and
 * container with this class. After a flush, once the player's queue is empty, the double reward
 * tracker is asked to check its dialog.
 */
package game.dialog.manager;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.QuickNotificationLogData;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.core.EventBus;
import app.game.GameScreen;
import app.util.DebugLog;

import java.util.HashMap;
import java.util.Set;

public class QuickNotificationManager extends EntitySystem {
   /**
    * freeBoxes holds hidden boxes ready for reuse and activeBoxes holds those on screen; obtainBox
    * and recycleBox move a box between them.
    */
   private Array<CompositeActor> freeBoxes = new Array<CompositeActor>();
   private Array<CompositeActor> activeBoxes = new Array<CompositeActor>();

    private float slideDuration = 0.5f;
    final GameScreen game;
    /**
     * Counts boxes shown and not yet recycled; it also lengthens each new box's entry delay.
     */
    int boxCount = 0;
    /**
     * Y position for the next box; it starts at two thirds of the screen height, e.g. 600 on a 900
     * high screen, and drops as boxes stack.
     */
    float nextY = 0;

    CompositeActor container;

    public QuickNotificationManager(GameScreen game)
    {
        this.game = game;
        nextY = game.playScreen.getScreenHeight()/3f*2f;
    }

    private void initContainer()
    {
        // Each call adds one new box, so the pool grows only when it runs dry; the container is
        // looked up from the main scene only while it is still null.
        CompositeActor box = game.playScreen.createActor("quickNotificationBox");
        freeBoxes.add(box);
        if(container == null)
        container = (CompositeActor)game.getPlayScreen().mainSceneActor.getItem("quickNotificationContainer");
    }

    private HashMap<String,Integer> pendingNotifications = new HashMap<String, Integer>();
    private boolean pendingFlush;
    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // The timer is reset to zero rather than reduced, so frames of 1.2 and 0.9 seconds flush
        // at 2.1 and the extra 0.1 is dropped.
        elapsedTime += deltaTime;
        if(elapsedTime >= flushInterval)
        {
            flushPending();
            elapsedTime = 0;
        }

        // The dialog check waits until the player's queue is empty and then runs once per flush.
        if(pendingFlush && EventBus.getGame().player.getQueue().isEmpty() ){
            game.doubleRewardTracker.checkDoubleDialog();
            pendingFlush = false;
        }


    }

    final void recycleBox(CompositeActor box)
    {
        // Removal is by identity, so only this exact actor leaves the active list.
        activeBoxes.removeValue(box, true);
        freeBoxes.add(box);
    }

    public CompositeActor obtainBox()
    {
        if(freeBoxes.size == 0) initContainer();
        CompositeActor result = freeBoxes.pop();
        this.container.addActor(result);
        activeBoxes.add(result);
        return result;
    }

    private final float flushInterval = 2f;
    private float elapsedTime;
    private float scrollOffset = 0;
    private final float hideDelay = 2.5f;

    public void flushPending(){
        // An empty map returns before pendingFlush is set, so an idle flush doesn't trigger the
        // dialog check.
        if(pendingNotifications.size()==0) return;

        Set<String>keys =  pendingNotifications.keySet();

        for(String key : keys)
        {
            int amount =  pendingNotifications.get(key);
            // Each item gets one type 0 box with its summed amount as the text.
            showNotification(0,key,amount+"");
        }
        // The map is cleared after the loop, since changing it while iterating its key set would
        // throw ConcurrentModificationException.
        pendingNotifications.clear();

        // update() checks the double reward dialog once the player's queue is empty
        pendingFlush = true;
    }

    /** Same as showNotification, under the name most callers use. */
    public void show(int type, String itemId, String additionalText) {
        showNotification(type, itemId, additionalText);
    }

    public void showNotification(int type,String itemId,String additionalText)
    {

        QuickNotificationLogData logData = new QuickNotificationLogData();

        logData.name = itemId;
        logData.type = type;
        logData.extra = additionalText;
        // The notification is logged on the player and the UI refreshed before the box is drawn.
        game.player.addQuickNotificationLog(logData);
        game.uiController.refresh();


        CompositeActor box = obtainBox();
        boxCount++;

        Label text = (Label) box.getItem("text");
        text.setText(logData.getText());

        Image img = (Image) box.getItem("img");


        String iconId = logData.getIconRegionName();

        TextureRegion tex = game.atlas.getTextureRegion(iconId);

        img.setOrigin(Align.center);
        float scale = 1;
        // Type 0 icons are drawn at 40%, so a 100 by 80 region becomes 40 by 32.
        if(logData.type == 0) scale = 0.4f;
        img.setWidth(tex.getRegionWidth()*scale);
        img.setHeight(tex.getRegionHeight()*scale);
        img.setDrawable(new TextureRegionDrawable(tex));

        // The box starts past the right edge of the screen.
        box.setX(game.playScreen.getScreenWidth() + box.getWidth());
        box.setY(nextY);
        // A 60 high box moves the next slot 70 lower.
        nextY -= box.getHeight() + 10;

        DebugLog.log("Show notification:  BoxesCount= ", boxCount, " BoxesY= ", nextY);

        // A pooled box may still carry actions from its last use.
        box.clearActions();

        // The entry delay grows with boxCount, e.g. 0.75 seconds when three boxes are open; the
        // box then slides to the horizontal centre, stays one second and starts hiding.
        box.addAction(Actions.sequence(
                Actions.delay(0.25f*boxCount),
                Actions.moveTo(game.playScreen.getScreenWidth()/2f-box.getWidth()/2f,box.getY(),slideDuration,Interpolation.pow2In),
                Actions.delay(1.0f),
                Actions.run(new HideNotificationTask(this, box))
        ));
    }

    public void hideNotification(CompositeActor box)
    {

        DebugLog.log("Hide notification: BoxesCount=", boxCount, " BoxesY=", nextY);
        // Clearing first lets the slide-out replace any sequence still running.
        box.clearActions();

        // Moving to minus the width puts the whole box past the left edge before it is recycled.
        box.addAction(Actions.sequence(
                Actions.moveTo(-box.getWidth(),box.getY(),slideDuration,Interpolation.pow2Out),
                Actions.run(new NotificationRecycleTask(this, box))
        ));
    }

    public void addPending(String resource, int amount) {
        // Amounts add up per resource until the next flush, so 5 and then 3 for one id shows a
        // single box with 8.
        if(pendingNotifications.containsKey(resource)){
            int total = pendingNotifications.get(resource)+amount;
            pendingNotifications.put(resource,total);
        }
        else {
            pendingNotifications.put(resource,amount);
        }
    }

    /** Same as addPending: a material the player gained is shown at the next flush. */
    public void onMaterialChanged(String materialID, int amount) {
        addPending(materialID, amount);
    }

    /** Same as setProcessing: the notifications run only while the player keeps them switched on. */
    public void setEnabled(boolean enabled) {
        // Ashley's engine skips systems whose processing is off, so while disabled no flushes or
        // dialog checks happen.
        setProcessing(enabled);
    }
}
