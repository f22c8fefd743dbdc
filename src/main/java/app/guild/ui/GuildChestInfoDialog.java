/*
 * Fills in and shows an info dialog for the guild chest. init looks up the labels in the layout
 * and turns on wrapping and font markup. setChestInfo writes to those labels, so it must run after
 * init, and it then opens the dialog through show2. Its second argument, parsed as an integer,
 * picks one of two texts. Values up to 53 get one built from remote config values and the round
 * count. Larger values get one built from a level-keyed quantity table plus a computed honor badge
 * chance range.
 */
package app.guild.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.ui.dialog.BaseDialog;
import game.dialog.manager.DialogManager;
import app.core.EventBus;
import d.d.a.i.chest.GuildChestGenerator;

public class GuildChestInfoDialog extends BaseDialog {
    private static int roundCount = 3;
    public static int rareChancePercent = 15;
    public static int honorChancePercent = 30;
    public static int honorPercentBase = 30;
    public CompositeActor container;
    public Label titleLabel;
    public Label resultLabel;
    public Label rareLabel;
    public Label honorLabel;
    private Label infoLabel;

    public GuildChestInfoDialog(DialogManager dialogManager, CompositeActor itemActor) {
        super(dialogManager, itemActor);
    }

    public void setChestInfo(int i, String str) {
        // Integer.parseInt throws NumberFormatException when str is not numeric; values of 53 or
        // less take the config-driven branch.
        if (Integer.parseInt(str) <= 53) {
            ChestListingVO chestListingVO = EventBus.getGame().gameData.chestListings.get("guild-chest");
            this.rareLabel.setText(RemoteConfigConst.getConstIntValue("guild_chest_rare_min") + "-" + EventBus.translateFormat("$CHEST_RARE_GUILD_DIALOG_DESC", Integer.valueOf(RemoteConfigConst.getConstIntValue("guild_chest_rare_max"))));
            this.infoLabel.setText(EventBus.translateFormat("$CHEST_LISTING_GUILD_ROUNDS", Integer.valueOf(roundCount)));
        } else {
            // The first argument is capped at 30 before it keys the quantity table and the honor
            // math; for example, 42 becomes 30.
            int min = i > 30 ? 30 : i;
            this.rareLabel.setText(EventBus.translateFormat("$CHEST_RARE_GUILD_DIALOG_DESC", GuildChestGenerator.quantityByLevel.get(Integer.valueOf(min))));
            this.infoLabel.setText(EventBus.translate("$CHEST_LISTING_EVERY_GUILD_ROUND"));
            // With the default percent, base is min / 0.30 truncated to an int: min 30 gives 100,
            // and min 7 gives 23.
            int base = (int) (((float) min) / (((float) honorPercentBase) / 100.0f));
            // With the defaults, honorMin = ceil(0.15 * base) and honorMax = ceil(0.30 * base);
            // base 100 gives 15 and 30.
            int honorMin = (int) Math.ceil((((float) rareChancePercent) / 100.0f) * ((float) base));
            int honorMax = (int) Math.ceil(((float) base) * (((float) honorChancePercent) / 100.0f));
            // Small bases can give equal ceilings: min 1 gives base 3, then 1 and 1, so the max is
            // raised to 2 to keep a range.
            if (honorMax == honorMin) {
                honorMax++;
            }
            this.honorLabel.setText(EventBus.translateFormat("$CHEST_LISTING_HONOR_BADGE_CHANCE", Integer.valueOf(honorMin), Integer.valueOf(honorMax)));
        }
        show2();
    }

    @Override
    public void init(CompositeActor itemActor) {
        super.init(itemActor);
        this.alpha = 0.7f;
        this.container = (CompositeActor) itemActor.getItem("container");
        this.titleLabel = (Label) itemActor.getItem("titleLbl");
        this.infoLabel = (Label) itemActor.getItem("infoLbl");
        this.resultLabel = (Label) itemActor.getItem("resLbl");
        this.rareLabel = (Label) itemActor.getItem("rareLbl");
        this.honorLabel = (Label) itemActor.getItem("honorLbl");
        this.resultLabel.setWrap(true);
        // markupEnabled is set on the font's shared data, so it applies to every label drawn with
        // that font.
        this.resultLabel.getStyle().font.getData().markupEnabled = true;
        this.rareLabel.setWrap(true);
        this.rareLabel.getStyle().font.getData().markupEnabled = true;
        this.honorLabel.setWrap(true);
        this.honorLabel.getStyle().font.getData().markupEnabled = true;
    }

    @Override
    public void show2() {
        super.show2();
    }
}
