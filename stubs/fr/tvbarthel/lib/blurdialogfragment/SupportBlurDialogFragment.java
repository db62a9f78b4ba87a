/*
 * Stand-in for fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment, which no registry
 * here serves; written from this app's dialogs, its only callers. While the dialog shows, the
 * screen behind it is covered by a copy scaled down by getDownScaleFactor(), box-blurred with
 * radius getBlurRadius() in plain Java, and dimmed only when isDimmingEnable() is true.
 */
package fr.tvbarthel.lib.blurdialogfragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

public class SupportBlurDialogFragment extends DialogFragment
{
    private ImageView blurredBackground;

    @Override
    public void onStart()
    {
        super.onStart();
        // The blurred copy is the only dimming.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (blurredBackground == null)
        {
            ViewGroup screen = (ViewGroup) getActivity().getWindow().getDecorView();
            blurredBackground = new ImageView(getActivity());
            blurredBackground.setScaleType(ImageView.ScaleType.FIT_XY);
            blurredBackground.setImageBitmap(blurredCopy(screen));
            screen.addView(blurredBackground, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (blurredBackground != null)
        {
            ((ViewGroup) blurredBackground.getParent()).removeView(blurredBackground);
            blurredBackground = null;
        }
    }

    private Bitmap blurredCopy(View screen)
    {
        float scale = 1f / getDownScaleFactor();
        int width = (int) (screen.getWidth() * scale);
        int height = (int) (screen.getHeight() * scale);
        Bitmap copy = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(copy);
        canvas.scale(scale, scale);
        screen.draw(canvas);

        int[] pixels = new int[width * height];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = boxBlur(pixels, width, height, getBlurRadius(), true);
        pixels = boxBlur(pixels, width, height, getBlurRadius(), false);
        if (isDimmingEnable())
        {
            for (int i = 0; i < pixels.length; i++)
            {
                int p = pixels[i];
                pixels[i] = (p & 0xff000000) | (((p >> 16) & 0xff) * 3 / 5) << 16
                        | (((p >> 8) & 0xff) * 3 / 5) << 8 | (p & 0xff) * 3 / 5;
            }
        }
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }

    /**
     * One pass of a box blur: each pixel becomes the mean of the pixels within radius of it along
     * one axis, those past the edge left out.
     */
    private static int[] boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal)
    {
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = -radius; k <= radius; k++)
                {
                    int sx = horizontal ? x + k : x;
                    int sy = horizontal ? y : y + k;
                    if (sx < 0 || sy < 0 || sx >= width || sy >= height)
                    {
                        continue;
                    }
                    int p = pixels[sy * width + sx];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[y * width + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return out;
    }

    protected float getDownScaleFactor()
    {
        return 4.0f;
    }

    protected boolean isDimmingEnable()
    {
        return false;
    }

    /**
     * Kept for the dialogs that ask for RenderScript; this stand-in always blurs in plain Java.
     */
    protected boolean isRenderScriptEnable()
    {
        return false;
    }

    protected int getBlurRadius()
    {
        return 3;
    }
}
