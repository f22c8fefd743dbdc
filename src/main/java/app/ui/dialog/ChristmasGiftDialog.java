/*
 * Shows the player's gift items in a vertical scroll list and reports which ones friends have
 * received. show2 sends the ids of gifts whose hash is still empty to the server, or fires
 * SIGN_IN_THEN_INVITE when the player is not signed in. The request callback passes the server's
 * gift list to showGifts. showGifts rebuilds the rows, fires a one-time event for each newly
 * received gift and saves the list. A sign-in change while the dialog is visible posts a runnable
 * back to the render thread.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.guild.api.GiftGenerateRequest;
import app.guild.api.RequestCallback;
import game.dialog.manager.DialogManager;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.ChristmasGiftItemVO;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class ChristmasGiftDialog extends BaseDialog implements EventListener {

	private com.badlogic.gdx.scenes.scene2d.ui.Table giftList;
	private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane giftScroll;
	private int receivedCount;
	private com.badlogic.gdx.scenes.scene2d.ui.Label receivedText;
	private com.badlogic.gdx.scenes.scene2d.ui.Label noItemsLabel;

	CompositeActor loadingView;

	private boolean allReceived;

	/**
	 * One request object and one callback are reused by every show2 call; only the gift ids change
	 * between sends.
	 */
	final GiftGenerateRequest sendRequest = new GiftGenerateRequest();
	final RequestCallback sendListener = new ConnectionErrorCallback(this);

	/**
	 * Refilled on each show2 call, so ids from an earlier opening are not sent again.
	 */
	Array<String> itemIds = new Array<>();

	public ChristmasGiftDialog(DialogManager dialogManager, CompositeActor actor) {
		super(dialogManager, actor);
		// The dialog registers in the constructor, so it gets events even while hidden; onEvent
		// checks visible itself.
		EventBus.addListener(this);
	}

	@Override
	public void init(CompositeActor actor)
	{
		super.init(actor);
		giftList = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		giftList.top();
		giftScroll = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(giftList);
		// The list scrolls only vertically. Rows wider than the container are not scrolled
		// sideways.
		giftScroll.setScrollingDisabled(true, false);
		CompositeActor cont = (CompositeActor) actor.getItem("container");
		cont.addActor(giftScroll);
		// The size is set after the pane is added, matching the container's current size.
		giftScroll.setSize(cont.getWidth(), cont.getHeight());

		receivedText = (com.badlogic.gdx.scenes.scene2d.ui.Label) actor.getItem("recievedText");
		noItemsLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) actor.getItem("noItems");
		loadingView = (CompositeActor) actor.getItem("loading");
		// Hidden until a request is actually sent in show2.
		loadingView.setVisible(false);
	}
	
	@Override
	public void show2()
	{
		// Rows from an earlier opening are removed before any new request, so stale rows never
		// show while loading.
		giftList.clear();
		receivedText.setVisible(false);
		getGame().userData.getGifts();
		if (getGame().userData.getGifts().size > 0) {
			noItemsLabel.setVisible(false);


			itemIds.clear();

			for (int i = 0; i < getGame().userData.getGifts().size; i++) {
				// Only gifts with an empty hash are requested. Gifts that already carry a hash are
				// left out of itemIds.
				if (getGame().userData.getGifts().get(i).hash.equals("")) {
					itemIds.add(getGame().userData.getGifts().get(i).itemId);
				}
			}

			// signIn can be null, so it is checked before isSignedIn is called.
			if (EventBus.getGame().signIn != null && EventBus.getGame().signIn.isSignedIn()) {
				// signed in
				sendRequest.setGiftIds(itemIds);
				EventBus.getGame().sendRequest(sendRequest, sendListener);
				loadingView.setVisible(true);
			}
			else {
				// No request is sent here. onEvent shows the popup once sign-in succeeds.
				EventBus.fire("SIGN_IN_THEN_INVITE");
			}
		} else
			noItemsLabel.setVisible(true);
		// The base show runs in every branch, including when there are no gifts.
		super.show2();
	}

	@Override
	public String[] getEvents()
	{
		return new String[] { "SIGN_IN_STATE_CHANGED" };
	}

	private void showGifts(Array<ChristmasGiftItemVO> gifts) {

		giftList.clear();
		// Starts as true and turns false at the first displayed gift not yet received. Gifts with
		// an unknown material are skipped and do not affect it. An empty list leaves it true,
		// which selects the limit text.
		allReceived = true;
		int received = 0;
		for (int i = 0; i < gifts.size; i++)
		{
			MaterialVO materialVO = EventBus.getGame().gameData.materials.get(gifts.get(i).itemId);
			if(materialVO != null) {
				CompositeActor row = this.getGame().templates.createActor("christmasGiftDialogItem");
				com.badlogic.gdx.scenes.scene2d.ui.Image itemIcon = (com.badlogic.gdx.scenes.scene2d.ui.Image) row.getItem("icon");
				com.badlogic.gdx.scenes.scene2d.ui.Label itemLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) row.getItem("name");
				CompositeActor sendButton = (CompositeActor) row.getItem("sendBtn");
				CompositeActor receivedView = (CompositeActor) row.getItem("recievedView");
				com.badlogic.gdx.scenes.scene2d.ui.Label receiverName = (com.badlogic.gdx.scenes.scene2d.ui.Label) receivedView.getItem("receiverName");
				if(gifts.get(i).recieved) {
					receivedCount++;
					sendButton.setVisible(false);
					receivedView.setVisible(true);
					// The receiver name is cut to at most 10 characters, so a 14-character name
					// shows its first 10 and a 6-character name is shown whole.
					receiverName.setText(gifts.get(i).receiverName.substring(0,Math.min(gifts.get(i).receiverName.length(), 10)));
					received++;
					// The event fires at most once per gift hash, even though showGifts runs again
					// on each reopening.
					receiveGift(gifts.get(i));
				} else {
					sendButton.setVisible(true);
					receivedView.setVisible(false);
					allReceived = false;
				}
				// Rows come from a template, so any listener already on the button is dropped
				// before this row's own listener is added. The listener gets the whole array and
				// this row's index.
				sendButton.clearListeners();
				sendButton.addListener(new ChestItemClickListener(this, gifts, i));

				itemLabel.setText(materialVO.getTitle());
				com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable region = UiTextureCache.getRegion(materialVO.getName(), false);
				// An unknown icon falls back to the gold region. If that is missing too, the
				// template's icon stays unchanged.
				if (region == null) {
					region = UiTextureCache.getRegion("gold", false);
				}
				if (region != null) {
					ImageActorUtils.applyItem(itemIcon, region);
				}

				com.badlogic.gdx.scenes.scene2d.ui.Cell cell = giftList.add(row);
				// The padding goes through ViewportHelper.scaleHeight, so the 10-unit gap grows or
				// shrinks with screen height.
				cell.padTop(ViewportHelper.scaleHeight(10));
				cell.row();
			}
		}
		receivedText.setVisible(true);
		if (allReceived) {
			receivedText.setText(EventBus.translate("$CD_CHRISTMAS_GIFT_REACHED_LIMIT"));
		} else {
			// The formatted text uses the local count from this call, not the receivedCount field.
			receivedText.setText(EventBus.translateFormat("$CD_CHRISTMAS_GIFT_USERES_RECIEVED",received));
		}
		// The server's list replaces the stored gifts, and save is followed by flush so the change
		// is written out at once.
		EventBus.getGame().userData.setChristmasGiftItems(gifts);
		EventBus.getGame().saveManager.save();
		EventBus.getGame().saveManager.flush();
	}

	private void receiveGift(ChristmasGiftItemVO gift) {
		// The pending list remembers hashes already announced. Checking it first keeps the event
		// from firing twice for the same gift.
		if(!getGame().userData.getPendingChristmasGiftHashes().contains(gift.hash, false)) {
			EventBus.fire("CHRISTMAS_GIFT_RECIEVED_BY_FRIEND");
			getGame().userData.addPendingChristmasGiftHash(gift.hash);
		}
	}

	@Override
	public void onEvent(String eventName, Object data) {

		if (!eventName.equals("SIGN_IN_STATE_CHANGED")) {
			return;
		}

		// Sign-in changes while the dialog is closed are ignored. show2 checks sign-in again the
		// next time the dialog opens.
		if(!visible) {
			return;
		}

		if (EventBus.getGame().signIn.isSignedIn()) {
			// postRunnable runs ShowPopupRunnable on the render thread at the next frame, not
			// inside this event callback.
			com.badlogic.gdx.Gdx.app.postRunnable(new ShowPopupRunnable(this));
		}

	}


	@Override
	public GameMode[] getModes()
	{
		// The dialog belongs only to the GAME mode.
		return new GameMode[] { GameMode.GAME };
	}
	

	/** Accessor the gift request callback uses; same as dialog.showGifts(gifts). */
	static void showGifts(ChristmasGiftDialog dialog, Array<ChristmasGiftItemVO> gifts) {
		dialog.showGifts(gifts);
	}
}
