package com.syromex.new_.angrybirds;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {
    @Test
    public void sampleRuns() {
        Context context = RuntimeEnvironment.getApplication();
        AppState.init(context);
        AppState state = new AppState(context);
        assertEquals(0, state.getMode());
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        state.draw(new Canvas(bitmap));
        System.out.println(Integer.toHexString(bitmap.getPixel(10, 10)) + " " + Integer.toHexString(bitmap.getPixel(240, 180)) + " " + state.objects.size());
        state.release();
    }
}
