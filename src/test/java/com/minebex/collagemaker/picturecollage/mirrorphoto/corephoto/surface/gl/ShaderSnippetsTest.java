/*
 * Assembles fragment programs from ShaderSnippets templates and blender inputs, then checks them
 * as text. assemble concatenates each input's fragment and shader code in input order and puts
 * them in place of the two placeholders. assertWellFormed then rejects leftover markers, duplicate
 * coordinate declarations in main, a repeated effect definition, and unbalanced braces or
 * parentheses. The tests run every effect with every mirror through the editor and camera
 * programs, check the camera-coordinate shift, and check which snippet sets carry the
 * placeholders.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl;

import static com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.gl.ShaderSnippets.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.Effect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.EffectTest;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.frame.ThumbnailItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.MirrorEffectBase;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.MirrorEffectsTest;

import org.junit.Test;

public class ShaderSnippetsTest {

    /** Joins the inputs into the program as GlOverlay.setInputs does. */
    public static String assemble(String program, Blender... inputs) {
        String fragment = "";
        String code = "";
        for (Blender in : inputs) {
            // A null code part counts as empty; String.replace below substitutes every occurrence
            // of a placeholder, so a template with two would get the code twice.
            fragment += in.getFragmentCode() != null ? in.getFragmentCode() : "";
            code += in.getShaderCode() != null ? in.getShaderCode() : "";
        }
        return program.replace(FRAGMENT_CODE_PLACEHOLDER, fragment).replace(SHADER_CODE_PLACEHOLDER, code);
    }

    static int count(String text, String part) {
        // Quoting makes braces and parentheses literal, and the -1 limit keeps trailing empty
        // pieces, so a match at the very end still counts: "a(b(" split on "(" gives a, b and an
        // empty string, so the count is 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    static void assertWellFormed(String program) {
        for (String marker : new String[]{FRAGMENT_CODE_PLACEHOLDER, SHADER_CODE_PLACEHOLDER, COORD_MARKER}) {
            assertFalse(program, program.contains(marker));
        }
        // The coordinate declarations are counted only from main on, so helper functions may
        // declare their own.
        String main = program.substring(program.indexOf("void main"));
        assertEquals(program, 1, count(main, "float coordX"));
        assertEquals(program, 1, count(main, "float coordY"));
        // A program with any effect call must define the function exactly once, however many
        // inputs were joined.
        if (program.contains("effect(")) {
            assertEquals(program, 1, count(program, "vec3 effect(vec3"));
        }
        // Equal counts of braces and of parentheses are a rough syntax check; they do not show
        // that the GLSL compiles.
        assertEquals(program, count(program, "{"), count(program, "}"));
        assertEquals(program, count(program, "("), count(program, ")"));
    }

    @Test
    public void everyProgramTakesEveryEffectWithEveryMirrorInEitherOrder() {
        String[] editor = {DEFAULT_FRAGMENT_SHADER, TRANSFORM_FRAGMENT_SHADER};
        String[] camera = {DEFAULT_SHADER.replace(COORD_MARKER, COORD_NORMAL), DEFAULT_SHADER.replace(COORD_MARKER, COORD_ROTATED)};
        Blender frame = new ThumbnailItem("1");
        for (Effect effect : EffectTest.allEffects()) {
            for (MirrorEffectBase mirror : MirrorEffectsTest.allMirrors()) {
                // With an effect half the mirror also calls effect(), beside the effect's own
                // whole-frame call.
                mirror.setHasEffect(true);
                for (String[] programs : new String[][]{editor, camera}) {
                    // Camera programs get the preview form of each mirror, and editor programs get
                    // the cropped form.
                    mirror.setPreview(programs == camera);
                    for (String program : programs) {
                        // Each program is also checked with no inputs, where both placeholders
                        // become empty.
                        assertWellFormed(assemble(program));
                        assertWellFormed(assemble(program, effect, mirror, frame));
                        assertWellFormed(assemble(program, mirror, effect, frame));
                    }
                }
            }
        }
    }

    @Test
    public void blenderShiftReplacesTheOnlyCameraCoordinateDeclaration() {
        String shifted = "float coordY=1.0-sX-(textureCoordinate.s+diffH)*fW;\nfloat coordX=sY+(textureCoordinate.t+diffV)*fH;\n";
        for (String coords : new String[]{COORD_NORMAL, COORD_ROTATED}) {
            // Both camera mappings take the shifted declaration in place of the marker, which
            // leaves one declaration of each coordinate.
            String program = assemble(DEFAULT_SHADER.replace(COORD_MARKER, coords).replace(COORD_DECLARATION_MARKER, shifted));
            assertEquals(1, count(program, "float coordX"));
            assertEquals(1, count(program, "float coordY"));
            assertEquals(1, count(program, "diffH"));
        }
        // blurPixel samples through the same declaration, so the blur follows the camera mapping.
        assertEquals(1, count(MASK_FUNCTIONS, COORD_DECLARATION_MARKER));
        assertEquals(1, count(MASK_FUNCTIONS, "vec3 blurPixel()"));
    }

    @Test
    public void overlaysWithoutPlaceholdersOfTheirOwnGetEachOnceFromThePieces() {
        // AdjustFilter, BlenderFilter and CollageDrawer; AlphaMaskFilter; the two stickers.
        String[] joined = {HELPER_FUNCTIONS + BLEND_FUNCTIONS + POST_PROCESSING, headerSnippet + functionSnippet + mainSnippet};
        for (String pieces : joined) {
            assertEquals(1, count(pieces, FRAGMENT_CODE_PLACEHOLDER));
            assertEquals(1, count(pieces, SHADER_CODE_PLACEHOLDER));
        }
        // HEADER + HELPERS carries only the fragment placeholder.
        assertEquals(1, count(HEADER + HELPERS, FRAGMENT_CODE_PLACEHOLDER));
        // SplitOverlay and PatternOverlay write their own placeholders right after the header.
        assertEquals(0, count(SHADER_HEADER, FRAGMENT_CODE_PLACEHOLDER) + count(SHADER_HEADER, SHADER_CODE_PLACEHOLDER));
    }
}
