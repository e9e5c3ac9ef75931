package com.dalneno.spidy.notesapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        android.content.Context c = RuntimeEnvironment.getApplication();
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        File f = new File(c.getCacheDir(), "a.png");
        try (FileOutputStream o = new FileOutputStream(f)) { System.out.println("compress " + b.compress(Bitmap.CompressFormat.PNG, 100, o)); }
        System.out.println("len " + f.length() + " now " + System.currentTimeMillis());
        for (Uri u : new Uri[]{Uri.fromFile(f), Uri.parse("content://media/external/images/1"), Uri.parse("")}) {
            if (u.getScheme() != null && u.getScheme().equals("content")) shadowOf(c.getContentResolver()).registerInputStream(u, new FileInputStream(f));
            try { Bitmap r = MediaStore.Images.Media.getBitmap(c.getContentResolver(), u); System.out.println(u + " -> " + r + " desc " + shadowOf(r).getDescription() + " uri " + shadowOf(r).getCreatedFromPath()); }
            catch (Throwable e) { System.out.println(u + " !! " + e); }
        }
        android.widget.ImageView iv = new android.widget.ImageView(c);
        Uri cu = Uri.parse("content://media/external/images/2");
        shadowOf(c.getContentResolver()).registerInputStream(cu, new FileInputStream(f));
        iv.setImageURI(cu);
        System.out.println("iv drawable content " + iv.getDrawable());
        android.widget.ImageView iv2 = new android.widget.ImageView(c);
        iv2.setImageURI(Uri.parse("content://media/external/images/3"));
        System.out.println("iv2 drawable unregistered " + iv2.getDrawable());
        try { iv.setImageURI(Uri.fromFile(f)); } catch (Throwable e) { e.printStackTrace(System.out); }
        System.out.println("iv drawable " + iv.getDrawable());
        System.out.println("ext " + android.os.Environment.getExternalStorageDirectory());
    }
}
