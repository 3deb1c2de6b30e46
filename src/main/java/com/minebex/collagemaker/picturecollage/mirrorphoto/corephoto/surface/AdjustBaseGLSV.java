/*
 * Holds seven colour adjustment values (brightness, contrast, saturation, vignette and red, green
 * and blue shifts) for an editor surface and hands them to an AdjustFilter. The setters only store
 * values. Nothing reaches the filter or the screen until applyAdjustments passes all seven to the
 * current filter and requests a redraw. addFileItems builds one AdjustFilter per image file on the
 * GL thread and makes the first item in the list the active filter.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface;

import android.content.Context;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.AdjustFilter;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;

public class AdjustBaseGLSV extends EditorBaseGLSV
{
    public AdjustBaseGLSV(Context context, SurfaceListener surfaceListener)
    {
        super(context, surfaceListener);
        // The fields have no initializers, so on this first call the log lines in resetDefaults
        // print zeros before the defaults are set.
        resetDefaults();
    }

    public void resetDefaults()
    {
        MediaUtils.logWarning("AdjustBaseGLSV", (new StringBuilder(" Adjust Parameters1: contrast:")).append(contrast).append(" brightness:").append(brightness).append(" saturation:").append(saturation).append(" vignette:").append(vignette).toString());
        MediaUtils.logWarning("AdjustBaseGLSV", (new StringBuilder(" Adjust Parameters2: redshift:")).append(redShift).append(" greenshift:").append(greenShift).append(" blueshift:").append(blueShift).toString());
        // Brightness, contrast and saturation reset to 1.0, and vignette and the three shifts
        // reset to 0.0. Resetting does not redraw, so callers must still call applyAdjustments.
        float f = 1.0F;
        float f1 = 0.0F;
        brightness = f;
        contrast = f;
        saturation = f;
        vignette = f1;
        redShift = f1;
        greenShift = f1;
        blueShift = f1;
    }

    /**
     * Requires filter to already hold an AdjustFilter, which addFileItems sets. requestRender then
     * schedules a frame that shows the new values.
     */
    public void applyAdjustments()
    {
        ((AdjustFilter)filter).setAdjustments(brightness, contrast, saturation, vignette, redShift, greenShift, blueShift);
        requestRender();
    }

    public float getBlueShift()
    {
        return blueShift;
    }

    public float getBrightness()
    {
        return brightness;
    }

    public float getContrast()
    {
        return contrast;
    }

    public float getGreenShift()
    {
        return greenShift;
    }

    public float getRedShift()
    {
        return redShift;
    }

    public float getSaturation()
    {
        return saturation;
    }

    public float getVignette()
    {
        return vignette;
    }

    @Override
    public boolean supportsEditing()
    {
        return false;
    }

    @Override
    public void addFileItems(final File newFiles[])
    {
        // Queued onto the GL thread, so items and filter change there, between frames, and use the
        // width and height that onSurfaceChanged stored.
        queueEvent(new Runnable() {

            @Override
            public void run()
            {
                if (newFiles != null)
                {
                    File afile[] = newFiles;
                    int i = afile.length;
                    int j = 0;
                    while (j < i)
                    {
                        File file1 = afile[j];
                        // Each filter gets the list size at that moment as its index: with an
                        // empty list, three files get indexes 0, 1 and 2.
                        AdjustFilter adjustfilter = new AdjustFilter(file1.getAbsolutePath(), (int)width, (int)height, items.size());
                        items.add(adjustfilter);
                        j++;
                    }
                    // The first item in the list becomes the active filter, not the newest one, so
                    // later calls add items without changing what is adjusted.
                    filter = (GlOverlay)items.get(0);
                }
            }
        });
    }

    public void setBlueShift(float f)
    {
        blueShift = f;
    }

    public void setBrightness(float f)
    {
        brightness = f;
    }

    public void setContrast(float f)
    {
        contrast = f;
    }

    public void setGreenShift(float f)
    {
        greenShift = f;
    }

    public void setRedShift(float f)
    {
        redShift = f;
    }

    public void setSaturation(float f)
    {
        saturation = f;
    }

    public void setVignette(float f)
    {
        vignette = f;
    }

    /**
     * Current adjustment values. They are only read by applyAdjustments and the getters, and are
     * not applied automatically.
     */
    private float blueShift;
    private float brightness;
    private float contrast;
    private float greenShift;
    private float redShift;
    private float saturation;
    private float vignette;
}
