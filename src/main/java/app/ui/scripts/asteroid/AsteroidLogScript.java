/*
 * Fills one asteroid log row once, when the item is initialised. It sets a group label and icon
 * from the first character of the asteroid ID, and also shows the ID itself, the log date and the
 * title of the logged state.
 */
package app.ui.scripts.asteroid;

import app.core.EventBus;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidLogData;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidState;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.text.SimpleDateFormat;

public class AsteroidLogScript implements IActorScript {

    private AsteroidLogData log;

    public AsteroidLogScript(AsteroidLogData log) {
        this.log = log;
    }

    @Override
    public void init(CompositeActor item) {
        Label groupLabel = (Label) item.getItem("groupLbl");
        // charAt(0) needs a non-empty ID. For example, ID "B12" gives group 'B', which is then
        // looked up in typeGroups as the string "B".
        char groupID = log.getAsteroidID().charAt(0);
        groupLabel.setText(EventBus.translate("$O2D_LBL_GROUP") + " " + groupID);

        Image groupIcon = (Image) item.getItem("groupIcon");
        // The icon's region name comes from the game data's type group for that character.
        groupIcon.setDrawable(new TextureRegionDrawable(
                EventBus.getGame().assets.getTextureRegion(EventBus.getGame().data.typeGroups.get(Character.toString(groupID)).getIconRegion())));

        Label nameLbl = (Label) item.getItem("nameLbl");
        Label dateLbl = (Label) item.getItem("dateLbl");

        nameLbl.setText(log.getAsteroidID());
        // Formats as two-digit day, two-digit month and four-digit year, separated by dashes,
        // using the default time zone.
        dateLbl.setText(new SimpleDateFormat("dd-MM-yyyy").format(log.getDate()));

        Label statusLabel = (Label) item.getItem("statusLbl");
        // The stored state value is mapped back to an AsteroidState, whose title is shown as the
        // status.
        AsteroidState state = AsteroidState.getObjectByValue(log.getState());
        statusLabel.setText(state.getTitle());

    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }
}
