/*
 * Opens the system share chooser with a plain-text message: a translated gift greeting followed by
 * the owner's link for the given hash. It then reports SEND_CHRISTMAS_GIFT_LINK through the owner,
 * right after the chooser starts, whether or not the user shares.
 */
package com.dralevia.deeptown.gifts;

import android.content.Intent;

import app.core.EventBus;

class ShareGiftTask implements Runnable {

    private final GiftShareHelper owner;
    private final String hash;


    ShareGiftTask(GiftShareHelper owner, String hash) {
        this.owner = owner;
        this.hash = hash;
    }

    @Override
    public void run() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, EventBus.translate("$CD_CHRISTMAS_GIFT_DEEP_TOWN") + owner.getGiftLink(hash) );
        sendIntent.setType("text/plain");

        Intent shareIntent = Intent.createChooser(sendIntent, "Share with");
        owner.launcher.startActivity(shareIntent);

        owner.sendEvent("SEND_CHRISTMAS_GIFT_LINK", null);
    }
}
