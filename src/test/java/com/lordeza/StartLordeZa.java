/*
 * Starts LordeZa under Robolectric and prints each tab title, then the resource names and texts of
 * the text views under one child of the pager. It then draws the whole window into a bitmap and
 * saves it as a PNG. Each pixel is copied into a java.awt BufferedImage, because ImageIO writes
 * that type, not an Android Bitmap.
 */
package com.lordeza;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The app's start under Robolectric, its host here (README): starts LordeZa as Android does,
 * prints each tab's title and the texts on the first tab, and writes the screen to
 * target/screen.png. Not part of the test run; run it with -Dtest=StartLordeZa.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLordeZa
{
    @Test
    public void start() throws Exception
    {
        LordeZa activity = Robolectric.setupActivity(LordeZa.class);
        // Idling the looper lets the pager create its pages before they are read.
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
        {
            System.out.println("Tab " + (i + 1) + ": " + pager.getAdapter().getPageTitle(i));
        }
        printTexts(pager.getChildAt(1));

        View screen = activity.getWindow().getDecorView();
        // ARGB_8888 gives packed 32-bit ARGB pixels, the same layout as TYPE_INT_ARGB, so getPixel
        // values copy across unchanged.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        BufferedImage image = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < bitmap.getHeight(); y++)
        {
            for (int x = 0; x < bitmap.getWidth(); x++)
            {
                image.setRGB(x, y, bitmap.getPixel(x, y));
            }
        }
        // A relative path, resolved against the directory the test runs in.
        File file = new File("target/screen.png");
        ImageIO.write(image, "png", file);
        System.out.println("Screen: " + file.getAbsolutePath());
    }

    private static void printTexts(View view)
    {
        // Only text views that have an id are printed, labelled by their resource entry name; a
        // text view without an id is skipped.
        if (view instanceof TextView && view.getId() != View.NO_ID)
        {
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((TextView) view).getText());
        }
        else if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
