package app.screen.effects;

import d.b.b.a.a_2;
import d.b.b.a.b_2;

class AssetErrorListener implements b_2 {
    final SplashScreen owner;

    AssetErrorListener ( SplashScreen owner) {
        this.owner = owner;
    }
    @Override
    public void a(a_2 asset, Throwable throwable) {
        System.out.println("Error Asset mngr " + throwable.getLocalizedMessage());
    }
}
