/*
 * Supplies direction 1, which AbstractFlipEvent passes to flipCurrentSticker on release.
 */
package com.fenrofen.photosdk.stickerview.event;

/**
 Gira la pegatina horizontalmente**/
public class FlipHorizontallyEvent extends AbstractFlipEvent {

    @Override
    protected int getFlipDirection() {
        return 1;
    }
}
