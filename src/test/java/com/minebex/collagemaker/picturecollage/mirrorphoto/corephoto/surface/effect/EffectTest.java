/*
 * Checks the shader text each effect contributes: the call that applies it to the whole frame,
 * what skipping removes, and how the asset-backed ConfigurableEffect names and declares its
 * texture. allEffects is shared with the shader assembly tests.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.ShaderSnippets;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class EffectTest {

    /** The effects ItemListFactory offers, in its order, with one asset-backed effect. */
    public static List<Effect> allEffects() {
        return Arrays.asList(new PassThroughEffect(), new ShadowEffect(), new EarlybirdEffect(), new VignetteEffect(),
                new GrayscaleEffect(), new SepiaEffect(), new InvertEffect(), new SaturationEffect(), new ToasterEffect(),
                new SharpenEffect(), new BrannanEffect(), new GlowEffect(), new WarpEffect(), new MirrorEffect(),
                new PosterizeEffect(), new ContrastEffect(), new SoftenEffect(), new EmbossEffect(),
                new ConfigurableEffect("fx-100", "effects/100"));
    }

    @Test
    public void effectsApplyToTheWholeFrameUnlessSkipped() {
        for (Effect effect : allEffects()) {
            boolean passThrough = effect instanceof PassThroughEffect;
            // Every effect except PassThroughEffect emits the whole-frame call
            // texel=effect(texel);.
            assertEquals(effect.getName(), !passThrough, effect.getShaderCode().contains("texel=effect(texel);"));
            effect.setSkipEffect(true);
            // Skipped, only a blender's or mirror's half calls effect().
            assertEquals("", effect.getShaderCode());
            // The definition stays in the fragment code even when the effect is skipped, so a
            // mirror half that calls it still finds it.
            assertTrue(effect.getFragmentCode().startsWith("vec3 effect(vec3 c){"));
        }
    }

    @Test
    public void configurableEffectSamplesTheUnitItsMapIsBoundTo() {
        Effect effect = new ConfigurableEffect("fx-105", "effects/105");
        // The sampler name ends in the effect's mode, the texture unit its map is bound to.
        String sampler = "inputImageTexture" + effect.getMode();
        assertTrue(effect.getParamNames()[0].startsWith("effects/105/"));
        // GlOverlay chooses the image loader by the thumbnail path of any effect with images.
        assertNotNull(effect.getThumbnailPath());
        assertTrue(effect.getFragmentCode().contains(sampler + ","));
        assertTrue(ShaderSnippets.SHADER_HEADER.contains("sampler2D " + sampler + ";"));
    }
}
