/*
 * Builds and controls one recipe row in RecipeChooseDialog, showing one of a choose, learn or lock
 * view and making the hidden two untouchable. The constructor learns the index 0 recipe outright
 * and then picks the view. An independent recipe is judged only by its learned status, segment and
 * level. Any other recipe shows choose when learned, is judged the same way when the caller passes
 * ViewState.CHOOSE, and is locked otherwise. The price label turns red whenever the player cannot
 * afford the recipe's coins, rechecked on each CASH_AMOUNT_CHANGED event.
 */
package app.ui.scripts;

import app.game.GameScreen;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.ui.dialog.RecipeChooseDialog;
import app.util.ColorPresets;
import app.util.ImageActorUtils;
import app.util.NumberAbbreviator;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.data.vo.RecipeVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class RecipeItem implements EventListener {
    final RecipeVO recipe;

    final RecipeChooseDialog dialog;
    /** Same object as dialog: the dialog the recipe's tooltips are shown in. */
    RecipeChooseDialog screen;
    final GameScreen game;
    Image resultImage;
    RecipeListener listener;
    private final CompositeActor root;
    private CompositeActor chooseView;
    private CompositeActor learnView;
    private CompositeActor lockView;
    private CompositeActor learnButton;
    private CompositeActor chooseButton;
    private final Label lockText;
    private Label priceLabel;
    private final int index;
    /**
     * Holds recipe.coin as a coin string; updatePriceColor tests the player against it.
     */
    PriceVO price;
    /**
     * For independent recipes this is the caller's state as passed, whatever view is shown; for
     * the rest it records the view the constructor picked.
     */
    public ViewState state;

    public RecipeItem(RecipeChooseDialog dialog, GameScreen game, CompositeActor root, RecipeVO recipe, int i, ViewState state) {
        EventBus.addListener(this);
        this.game = game;
        this.root = root;
        this.recipe = recipe;
        index = i;
        this.dialog = dialog;
        this.screen = dialog;

        price = new PriceVO();
        price.coins = recipe.coin + "";

        chooseView = (CompositeActor) root.getItem("chooseView");
        learnView = (CompositeActor) root.getItem("learnView");
        lockView = (CompositeActor) root.getItem("lockView");
        lockText = (Label) lockView.getItem("text");
        learnButton = (CompositeActor) learnView.getItem("learnBtn");
        learnButton.addScript(new LearnButtonScript());
        chooseButton = (CompositeActor) chooseView.getItem("chooseBtn");
        chooseButton.addScript(new LearnButtonScript());
        TextBubbleScript script = new TextBubbleScript();
        script.setAlignment(TextBubbleScript.Alignment.right);
        chooseButton.addScript(script);
        Label name = (Label) root.getItem("materialName");
        name.setText(recipe.getTitle().toUpperCase());
        priceLabel = (Label) ((CompositeActor) learnView.getItem("learnBtn")).getItem("price");
        priceLabel.setText(NumberAbbreviator.formatNumber(recipe.coin));
        // Index 0 is learned and switched to the choose view before the view choice below runs,
        // and that choice then sets the view again.
        if (i == 0) {
            learnRecipe();
        }
        if (recipe.independent) {
            if (isLearned()) {
                showChooseView();
            } else {
                // A segment lock applies only beyond the next segment: with currentSegment 2,
                // unlockSegment 3 passes and 4 locks. The level test works the same way: level 4
                // passes unlockLevel 5 but not 6. Segment is tested first, so a recipe failing
                // both shows the area message.
                if (recipe.unlockSegment > game.player.getMineData().currentSegment + 1) {
                    showLockView();
                    lockText.setText(EventBus.translateFormat("$CD_UNLOCK_ON_AREA", recipe.unlockSegment));
                } else if (game.player.getLevel() + 1 < recipe.unlockLevel) {
                    showLockView();
                    lockText.setText(EventBus.translateFormat("$CD_UNLOCK_ON_LEVEL", recipe.unlockLevel));
                } else {
                    showLearnView();
                }
            }
            // Stores the passed state unchanged, even when the view chosen above differs from it.
            setState(state);
        } else if (isLearned()) {
            setState(ViewState.CHOOSE);
            showChooseView();
        } else if (state == ViewState.CHOOSE) {
            if (recipe.unlockSegment > game.player.getMineData().currentSegment + 1) {
                showLockView();
                setState(ViewState.LOCK);
                lockText.setText(EventBus.translateFormat("$CD_UNLOCK_ON_AREA", recipe.unlockSegment));
            } else if (game.player.getLevel() + 1 < recipe.unlockLevel) {
                showLockView();
                setState(ViewState.LOCK);
                lockText.setText(EventBus.translateFormat("$CD_UNLOCK_ON_LEVEL", recipe.unlockLevel));
            } else {
                setState(ViewState.LEARN);
                showLearnView();
            }
        } else {
            // Without the CHOOSE state from the caller, an unlearned recipe is locked with this
            // fixed message instead of the segment or level text.
            final String text = EventBus.translate("$O2D_LBL_LEARNPREVIOTOUNLOCK");
            showLockView();
            setState(ViewState.LOCK);
            lockText.setText(text);
        }
        updatePriceColor();

        // Listeners are added once, after the first view choice, and later view changes reuse the
        // same buttons.
        addButtonListeners();
    }

    /**
     * Matches recipe.name by equals against each learned name; an empty list gives false.
     */
    private boolean isLearned() {
        for (String name : game.player.getLearnedRecipeItems())
            if (name.equals(recipe.name))
                return true;
        return false;
    }

    /**
     * Called only for index 0: it records the recipe and switches the view directly, without
     * telling the listener.
     */
    private void learnRecipe() {
        game.player.learnRecipe(recipe.name);
        game.playScreen.refresh();
        showChooseView();
    }

    /**
     * Unlike learnRecipe, this leaves the view change to the listener, which must be set through
     * setListener before it runs.
     */
    final void onLearned() {
        game.player.learnRecipe(recipe.name);
        game.playScreen.refresh();
        listener.onRecipeLearned();
    }

    // Shifts the recipe row left when there are fewer than three ingredients.
    private void layoutIngredients() {
        // Example with two ingredients: offset is the x of ingridientText1 minus the x of
        // ingridientText0. Slots 2 and 1 and plus2 then move left by it, so label 1 lands at label
        // 0's x. With three ingredients, slot 0 is compared with itself, offset is 0 and nothing
        // moves.
        int count = recipe.ingredientsList.size;
        Label firstElementLabel = (Label) chooseView.getItem("ingridientText" + (3 - count));
        Label coloredFirstElementLabel = (Label) chooseView.getItem("ingridientText" + 0);

        float offset = firstElementLabel.getX() - coloredFirstElementLabel.getX();
        int oppositeIndex = 2;
        for (int i = 0; i < count; i++) {
            Label label = (Label) chooseView.getItem("ingridientText" + oppositeIndex);
            label.setX(label.getX() - offset);
            Image icon = (Image) chooseView.getItem("ingridient" + oppositeIndex);
            icon.setX(icon.getX() - offset);
            oppositeIndex--;
        }
        oppositeIndex = 2;
        for (int i = 0; i < count - 1; i++) {
            Image plow = (Image) chooseView.getItem("plus" + oppositeIndex);
            plow.setX(plow.getX() - offset);
            oppositeIndex--;
        }

        Image eqt = (Image) chooseView.getItem("eqTop");
        eqt.setX(eqt.getX() - offset);
        Image eqb = (Image) chooseView.getItem("eqBottom");
        eqb.setX(eqb.getX() - offset);

        // resultImage must already point at the choose view's image, which showChooseView assigns
        // just before calling this.
        Image result = resultImage;
        result.setX(result.getX() - offset);
    }

    private void updatePriceColor() {
        if (game.player.canAfford(price)) {
            priceLabel.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        } else {
            priceLabel.setColor(ColorPresets.red);
        }
    }

    private void setupIngredient(String name, int count, int i1) {
        Image icon = (Image) chooseView.getItem("ingridient" + i1);
        Label text = (Label) chooseView.getItem("ingridientText" + i1);
        ImageActorUtils.applyItem(icon, UiTextureCache.getRegion(name));
        text.setText(count + "");
        // Clearing first keeps repeated showChooseView calls from stacking info listeners on the
        // same icon.
        icon.clearListeners();
        icon.addListener(new ResourceInfoClickListener(this, name, icon));
    }

    private void addButtonListeners() {
        chooseButton.addListener(new CloseDialogListener2(this));
        learnButton.addListener(new LearnRecipeListener(this));
    }

    private void showChooseView() {
        chooseView.setVisible(true);
        chooseView.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

        learnView.setVisible(false);
        learnView.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

        this.lockView.setVisible(false);
        this.lockView.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

        // Ingredients take slots 2, 1 and 0 in list order, so after the loop i equals 2 minus the
        // ingredient count.
        int i = 2;
        for (String name : recipe.ingredientsList) {
            int count = recipe.ingredientsMap.get(name);
            setupIngredient(name, count, i);
            i--;
        }

        // hide the unused ingredient slots
        if (i < 3) {
            // With two ingredients, i ends at 0, so slot 0 and plus1 are hidden while plus2,
            // between the two used slots, stays.
            for (int j = i; j >= 0; j--) {
                Image icon = (Image) chooseView.getItem("ingridient" + j);
                Image plus = (Image) chooseView.getItem("plus" + (j + 1));
                Label label = (Label) chooseView.getItem("ingridientText" + j);
                icon.setVisible(false);
                plus.setVisible(false);
                label.setVisible(false);
            }
        }

        resultImage = (Image) chooseView.getItem("resultImg");

        try {
            SpriteDrawable image = UiTextureCache.getRegion(recipe.name);
            if (image != null) {

                resultImage.setDrawable(image);
                // Fits the image to a scaled height of 55 with its aspect kept: a sprite 110 wide
                // and 220 tall gives ratio 0.25 and width 27.5 if the scaled height is 55. The
                // image is then centred vertically in the view.
                float resultHeightOffset = ViewportHelper.scaleHeight(55);
                float ratio = resultHeightOffset / image.getSprite().getHeight();
                resultImage.setWidth(image.getSprite().getWidth() * ratio);
                resultImage.setHeight(resultHeightOffset);
                resultImage.setY(chooseView.getHeight() / 2 - resultImage.getHeight() / 2);
                // Cleared before adding, so each call leaves a single info listener on the result
                // image.
                resultImage.clearListeners();
                resultImage.addListener(new ShowRegionInfoListener(this));
            }
        } catch (Error e) {
            // a missing texture leaves the result image unchanged
        }

        // Must follow the resultImage assignment above, since layoutIngredients moves whichever
        // image that field holds.
        layoutIngredients();
    }

    private void showLearnView() {
        chooseView.setVisible(false);
        chooseView.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

        learnView.setVisible(true);
        learnView.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

        this.lockView.setVisible(false);
        this.lockView.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

        // Each show method points resultImage at its own view's image, so the field follows the
        // view shown last.
        resultImage = (Image) learnView.getItem("resultImg");

        try {
            SpriteDrawable image = UiTextureCache.getRegion(recipe.name);
            if (image != null) {

                resultImage.setDrawable(image);
                float resultHeightOffset = ViewportHelper.scaleHeight(55);
                float ratio = resultHeightOffset / image.getSprite().getHeight();
                resultImage.setWidth(image.getSprite().getWidth() * ratio);
                resultImage.setHeight(resultHeightOffset);
                resultImage.setY(learnView.getHeight() / 2 - resultImage.getHeight() / 2);
            }
        } catch (Error e) {
            // a missing texture leaves the result image unchanged
        }

    }


    private void showLockView() {
        chooseView.setVisible(false);
        chooseView.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

        learnView.setVisible(false);
        learnView.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

        lockView.setVisible(true);
        lockView.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

        this.resultImage = (Image) lockView.getItem("resultImg");

        try {
            SpriteDrawable image = UiTextureCache.getRegion(recipe.name);
            if (image != null) {

                this.resultImage.setDrawable(image);
                float resultHeightOffset = ViewportHelper.scaleHeight(55);
                float ratio = resultHeightOffset / image.getSprite().getHeight();
                this.resultImage.setWidth(image.getSprite().getWidth() * ratio);
                this.resultImage.setHeight(resultHeightOffset);
                this.resultImage.setY(lockView.getHeight() / 2 - resultImage.getHeight() / 2);
            }
        } catch (Error e) {
            // a missing texture leaves the result image unchanged
        }

    }


    /**
     * Only cash changes are listened for, since they alone affect the price colour.
     */
    @Override
    public String[] getEvents() {
        return new String[]{"CASH_AMOUNT_CHANGED"};
    }

    public CompositeActor getChooseButton() {
        return this.chooseButton;
    }

    public void setState(ViewState viewState) {
        this.state = viewState;
    }

    public void setListener(RecipeListener listener) {
        this.listener = listener;
    }


    public interface RecipeListener {
        void onRecipeSelected(RecipeVO recipe);

        void onRecipeLearned();
    }


    public enum ViewState {
        CHOOSE, LEARN, LOCK
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (eventName.equals("CASH_AMOUNT_CHANGED")) {
            updatePriceColor();
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }

}
