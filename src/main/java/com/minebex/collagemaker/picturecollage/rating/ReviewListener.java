/*
 * Callback that receives the whole-number star rating once the store has been opened.
 */
package com.minebex.collagemaker.picturecollage.rating;

public interface ReviewListener {
    void onReview(int rating);
}
