/*
 * Receives load failures from the asset manager the splash screen registers it with, and prints
 * each throwable's localized message to standard output.
 */
package app.screen.effects;

import com.badlogic.gdx.assets.AssetDescriptor;

class AssetErrorListener implements com.badlogic.gdx.assets.AssetErrorListener {
    final SplashScreen owner;

    AssetErrorListener ( SplashScreen owner) {
        this.owner = owner;
    }
    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        System.out.println("Error Asset mngr " + throwable.getLocalizedMessage());
    }
}
