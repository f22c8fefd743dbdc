/*
 * Creates the loading screen composite from the splash stage and looks up its top door, bottom
 * door and car items as Images. A ClassCastException is thrown here if the layout holds another
 * type. The composite is added to the stage hidden.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import splash.stage.SplashStage;

public class LoadingScreenView {
    private final SplashStage screens;
    private CompositeActor loadingScreen;
    private Image topDoor;
    private Image bottomDoor;
    private Image car;

    public LoadingScreenView(SplashStage screens) {
        this.screens = screens;
        this.loadingScreen = screens.createActor("loadingScreen");
        this.topDoor = (Image)this.loadingScreen.getItem("topDoor");
        this.bottomDoor = (Image)this.loadingScreen.getItem("bottomDoor");
        this.car = (Image)this.loadingScreen.getItem("car");
        screens.addActor(this.loadingScreen);
        this.loadingScreen.setVisible(false);
    }
}
