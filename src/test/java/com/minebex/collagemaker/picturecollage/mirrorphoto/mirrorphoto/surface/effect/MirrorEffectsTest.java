/*
 * Lists the mirrors in presenter order and checks their thumbnails and shader code. Thumbnails
 * must be distinct across all 22. Each FoldMirror is checked in editor and preview form, with and
 * without an effect half.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MirrorEffectsTest {

    /** The mirrors in the order of the presenters' lists. */
    public static List<MirrorEffectBase> allMirrors() {
        // A mirror's position here is its menu id: the other tests open MirrorEffectU as 3 and
        // RadialMirror41 as 9.
        return Arrays.asList(new SingleMirror(), new LeftRightMirror(), new RightLeftMirror(), new MirrorEffectU(),
                new MirrorEffectQ(), new MirrorEffectV(), new MirrorEffectR(), new MirrorEffectW(), new UpDownMirror(),
                new RadialMirror41(), new RadialMirror42(), new RadialMirror43(), new RadialMirror44(),
                new DiagonalMirror(), new MirrorEffectX(), new MirrorEffectS(), new MirrorEffectT(), new RepeatGrid4(),
                new RepeatGrid61(), new MirrorEffectO(), new MirrorEffectP(), new RepeatGrid16());
    }

    @Test
    public void eachMirrorHasItsOwnThumbnailAndAnEffectHalfOnlyWhenAsked() {
        Set<String> thumbs = new HashSet<>();
        for (MirrorEffectBase mirror : allMirrors()) {
            // HashSet.add returns false on a repeat, so a shared thumbnail fails with its path as
            // the message.
            assertTrue(mirror.getThumbnailPath(), thumbs.add(mirror.getThumbnailPath()));
            if (mirror instanceof FoldMirror) {
                for (boolean preview : new boolean[]{false, true}) {
                    mirror.setPreview(preview);
                    mirror.setHasEffect(false);
                    String code = mirror.getShaderCode();
                    // Without an effect half the code never calls effect().
                    assertFalse(code.contains("effect("));
                    // The editor samples within the crop; the preview folds the camera coordinates.
                    assertEquals(!preview, code.contains("fW") && !code.contains("coordX"));
                    mirror.setHasEffect(true);
                    // With an effect half the call sits behind a condition, so only one half is
                    // changed.
                    assertTrue(mirror.getShaderCode().contains("){texel=effect(texel);}"));
                }
            }
        }
        assertEquals(22, thumbs.size());
    }
}
