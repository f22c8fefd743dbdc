/*
 * Fills a discovery panel with one of two layouts, chosen in init through refreshView. A completed
 * discovery shows fullView, with its name, description and image, next to a hidden fullInfo that
 * pages through its expeditions' texts; buttons fold between the two with short scale and fade
 * actions. An incomplete one shows notFullView, with the reward, a found count out of 5 and five
 * slots that reveal found items. Page moves go through showExpedition and updatePageText.
 */
package app.ui.scripts;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.game.GameScreen;
import app.ui.drop.VoxPlayerScript;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.expedition.DiscoveryData;
import com.gartevik.demolisher.data.vo.expedition.ExpeditionData;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class DiscoveryPanelScript implements IActorScript, EventListener {

    private final GameScreen game;
    private final DiscoveryData discovery;
    private CompositeActor rootActor, notFullView, progressBar;
    CompositeActor fullView, fullInfo;
    /** The full view and the info view under the names the fold runnables use; set with them in init. */
    CompositeActor fadeActor, shadowActor;
    private ProgressBarScript progressScript;
    /**
     * Taken from the discovery at construction; the slots and the info pages both index into it.
     */
    private Array<ExpeditionData> expeditions;
    private Array<VoxPlayerScript> slotMediaScripts;
    private Array<CompositeActor> slotActors;

    /**
     * expeditionIndex picks the expedition and pageIndex the page within that expedition's page
     * list.
     */
    private int expeditionIndex;
    private int pageIndex;

    /**
     * Player for the info view's media button, made in init; the slot players are separate and
     * kept in slotMediaScripts.
     */
    private VoxPlayerScript mediaScript;

    /**
     * Bound only in the completed branch of refreshView; showExpedition writes to them, so page
     * moves rely on that branch having run.
     */
    private Image iconImage;
    private Label textLabel;
    private Label pagingLabel;
    
    public DiscoveryPanelScript(final GameScreen game, final DiscoveryData discovery) {
        this.game = game;
        this.discovery = discovery;
        this.expeditions = discovery.getExpeditions();
        EventBus.addListener(this);
    }

    /**
     * Picks the layout from the player's data and adds new listeners and scripts to the child
     * actors on every call.
     */
    private void refreshView() {
        if (game.userData.isDiscoveryComplete(discovery)) {
            fullView.setVisible(true);
            notFullView.setVisible(false);
            fullInfo.setVisible(false);

            ((Label)fullView.getItem("discoveryName")).setText(discovery.getTitle());
            Label discoveryDesc = ((Label)fullView.getItem("discoveryDesc"));
            discoveryDesc.setWrap(true);
            discoveryDesc.setText(discovery.getDescription());

            CompositeActor imageContainer = (CompositeActor) fullView.getItem("imageContainer");
            Image img = (Image) imageContainer.getItem("img");
            
            TextureRegion textureRegion = game.resources.getTextureRegion(discovery.getRegion());
            if (textureRegion != null) {
            	img.setDrawable(new TextureRegionDrawable(textureRegion));
            	img.setWidth(textureRegion.getRegionWidth());
            	img.setHeight(textureRegion.getRegionHeight());
            	// Centres the image in its container: a 300-wide container and a 120-wide region
            	// give x = 150 − 60 = 90.
            	img.setPosition(imageContainer.getWidth() / 2 - img.getWidth() / 2, imageContainer.getHeight() / 2 - img.getHeight() / 2);
            }      

            // These must be bound before showFirstPage, which writes the icon, the paging label
            // and the text.
            iconImage = (Image) fullInfo.getItem("icon");
            textLabel = (Label)fullInfo.getItem("text");
            pagingLabel = (Label)fullInfo.getItem("paging");

            textLabel.setWrap(true);
            showFirstPage();

            Image prevPageBtn = (Image) fullInfo.getItem("leftBtn");
            prevPageBtn.addListener(new ButtonListener(this));

            Image nextPageBtn = (Image) fullInfo.getItem("rightBtn");
            nextPageBtn.addListener(new DiscoveryNextPageListener(this));

            CompositeActor actor = (CompositeActor) fullView.getItem("infoBtn");
            actor.addListener(new DiscoveryFullViewListener(this));

            actor = (CompositeActor) fullInfo.getItem("infoBtn");
            actor.addListener(new DiscoveryInfoViewListener(this));

            actor = (CompositeActor) fullInfo.getItem("mediaBtn");
            actor.addListener(new FullInfoMediaButtonListener(this));

        } else {
            fullView.setVisible(false);
            notFullView.setVisible(true);
            fullInfo.setVisible(false);

            Label label = (Label) notFullView.getItem("discoveryName");
            label.setText(EventBus.translate("$CD_LBL_UNKNOWN_DESCOVERY"));

            label = (Label) notFullView.getItem("cristalAmount");
            label.setText("" + discovery.getReward());

            progressBar = (CompositeActor) notFullView.getItem("progressBar");
            progressScript = new ProgressBarScript(game);
            progressBar.addScript(progressScript);
            // The found count is cast to long and shown against 5, the number of slots below.
            long progress = (long) game.userData.countFoundInDiscovery(discovery);
            progressScript.setLongProgress(progress, 5);

            //Init expeditions items
            slotActors = new Array<>();
            slotMediaScripts = new Array<>();
            slotMediaScripts.clear();
            slotActors.clear();

            // Reads expeditions 0 to 4 for slot1 to slot5, so the discovery needs at least five
            // expeditions or Array.get throws.
            for (int i = 0; i < 5; i++) {
                CompositeActor slotActor = (CompositeActor) notFullView.getItem("slot" + (i + 1));
                slotActors.add(slotActor);

                CompositeActor mediaBtn = (CompositeActor) slotActor.getItem("mediaBtn");
                VoxPlayerScript mediaScript = new VoxPlayerScript();
                mediaBtn.addScript(mediaScript);
                slotMediaScripts.add(mediaScript);

                ExpeditionData data = expeditions.get(i);
                boolean collected = game.userData.isExplorableFound(data.getItemId());
                // An uncollected slot keeps its layout image and hides its media button; a
                // collected slot without media hides it too.
                if (collected) {
                    Image img = (Image) slotActors.get(i).getItem("img");
                    
                    TextureRegion textureRegion = game.resources.getTextureRegion(data.getRegion());
                    if (textureRegion != null) {
                    	img.setDrawable(new TextureRegionDrawable(textureRegion));
                    	img.setWidth(textureRegion.getRegionWidth());
                    	img.setHeight(textureRegion.getRegionHeight());
                    	img.setPosition(slotActors.get(0).getWidth() / 2 - img.getWidth() / 2, slotActors.get(0).getHeight() / 2 - img.getHeight() / 2);
                    }                  
                    String mediaName = data.getMedia();
                    if (mediaName != null) {
                        mediaScript.setVoxId(mediaName);
                    } else {
                        mediaScript.hide();
                    }
                } else {
                    mediaScript.hide();
                }
            }
        }

    }

    /**
     * Stops at the first page of the first expedition. Otherwise a step below page 0 moves to the
     * previous expedition's last page: from expedition 2, page 0, pageIndex becomes −1 and
     * showExpedition(1, false) sets it to that expedition's page count minus one.
     */
    final void showPreviousPage() {
        if (pageIndex == 0 && expeditionIndex == 0)
            return;
        pageIndex--;
        if (pageIndex < 0) {
            showExpedition(expeditionIndex - 1, false);
        } else {
            updatePageText();
        }
    }

    /**
     * Stops at the last page of the last expedition. A step past an expedition's pages opens the
     * next one's first page: with 3 pages at page 2, pageIndex reaches 3 and
     * showExpedition(expeditionIndex + 1, true) resets it to 0.
     */
    final void showNextPage() {
        if (expeditionIndex == expeditions.size - 1 && pageIndex == expeditions.get(expeditionIndex).getPages().size - 1)
            return;
        pageIndex++;
        if (pageIndex >= expeditions.get(expeditionIndex).getPages().size) {
            showExpedition(expeditionIndex + 1, true);
        } else {
            updatePageText();
        }
    }

    private void showFirstPage() {
        showExpedition(0, true);
    }


    /**
     * Transform is switched on so that scale changes are drawn. fullView shrinks to zero width
     * about its centre while fading over 0.12 s, with fullInfo set to zero width beforehand;
     * fadeIn(0) restores fullView's alpha at once, and then the two runnables run in order.
     */
    final void showFullView() {
        fullInfo.setTransform(true);
        fullView.setTransform(true);
        fullInfo.setScale(0, 1);
        fullView.addAction(sequence(parallel(scaleTo(0, 1, 0.12f), fadeOut(0.12f)), fadeIn(0.0f),
                run(new HideActorRunnable(this)), run(new FadeInRunnable(this))));
    }

    private void updatePageText() {
        String text = expeditions.get(expeditionIndex).getPages().get(pageIndex);
        textLabel.setText(text);
    }

    @Override
    public void init(CompositeActor actor) {
        rootActor = actor;

        notFullView = (CompositeActor) rootActor.getItem("notFullView");
        fullView = (CompositeActor) rootActor.getItem("fullView");
        // Origin 1 is the centre alignment, so the fold scales about the middle.
        fullView.setOrigin(1);
        fullInfo = (CompositeActor) rootActor.getItem("fullInfo");
        fadeActor = fullView;
        shadowActor = fullInfo;
        fullInfo.setOrigin(1);
        CompositeActor actor2 = (CompositeActor) fullInfo.getItem("mediaBtn");
        // The info media player is attached before refreshView, because showFirstPage inside it
        // calls the player.
        mediaScript = new VoxPlayerScript();
        actor2.addScript(mediaScript);

        refreshView();
    }

    @Override
    public void act(float delta) {

    }

    /**
     * first picks page 0, otherwise the last page. The paging label is one-based: index 1 of 5
     * expeditions shows 2/5. Playback still running is stopped before the player gets the new
     * expedition's media, and with no media the player is hidden.
     */
    private void showExpedition(int expeditionIndex, boolean first) {
        this.expeditionIndex = expeditionIndex;

        ExpeditionData data = expeditions.get(this.expeditionIndex);
        if (first) {
            pageIndex = 0;
        } else {
            pageIndex = data.getPages().size - 1;
        }
        iconImage.setDrawable(new TextureRegionDrawable(game.resources.getTextureRegion(data.getRegion())));
        pagingLabel.setText((this.expeditionIndex + 1) + "/" + expeditions.size);

        if (mediaScript.isPlaying()) {
            mediaScript.stop();
        }

        if (data.getMedia() != null) {
            mediaScript.setVoxId(data.getMedia());
            mediaScript.show();
        } else {
            mediaScript.hide();
        }

        updatePageText();
    }

    /**
     * Mirror of showFullView: fullView is set to zero width, and fullInfo folds away over 0.12 s
     * before its two runnables run.
     */
    final void showInfoView() {
        fullInfo.setTransform(true);
        fullView.setTransform(true);
        fullView.setScale(0, 1);
        fullInfo.addAction(sequence(parallel(scaleTo(0, 1, 0.12f), fadeOut(0.12f)), fadeIn(0.0f),
                run(new HideRunnable(this)), run(new FullInfoFoldEndRunnable(this))));
    }

    @Override
    public void dispose() {

    }

    @Override
    public String[] getEvents() {
        return new String[]{"HIDE_TOOLTIP"};
    }

    @Override
    public void onEvent(String event, Object data) {
        if (event.equals("HIDE_TOOLTIP")) {
        }
    }

    @Override
    public GameMode[] getModes() {
        return null;
    }
}
