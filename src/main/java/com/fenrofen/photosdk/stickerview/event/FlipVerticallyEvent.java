/*
 * Supplies direction 2 for the flip done when the touch is released.
 */
package com.fenrofen.photosdk.stickerview.event;

/**
 Gira la pegatina verticalmente**/
public class FlipVerticallyEvent extends AbstractFlipEvent {

    @Override
    protected int getFlipDirection() {
        return 2;
    }
}
