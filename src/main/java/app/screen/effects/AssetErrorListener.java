package app.screen.effects;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;

class AssetErrorListener implements AssetErrorListener {
    final SplashScreen owner;

    AssetErrorListener ( SplashScreen owner) {
        this.owner = owner;
    }
    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        System.out.println("Error Asset mngr " + throwable.getLocalizedMessage());
    }
}
