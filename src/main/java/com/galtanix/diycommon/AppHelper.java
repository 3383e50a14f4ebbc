package com.galtanix.diycommon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.galtanix.pandadiy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class AppHelper {

    private static String folder;
    private static String prefix;
    private static String pattern;

    /**
     * Pictures are saved in folder under the external storage root, named prefix plus a four
     * digit number. Only the names that match pattern count when the next number is picked.
     */
    public static void configure(String folder, String prefix, String pattern) {
        AppHelper.folder = folder;
        AppHelper.prefix = prefix;
        AppHelper.pattern = pattern;
    }

    public static AlertDialog createDialog(Activity activity, int titleId, int iconId, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(titleId).setIcon(iconId).setPositiveButton(android.R.string.ok, null);
        if (message != null) {
            builder.setMessage(message);
        }
        return builder.create();
    }

    /**
     * Writes the view as shown into the next numbered PNG file and names it in a toast.
     */
    public static void savePicture(Context context, View view) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), folder);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException(dir.getPath());
            }
            File file = new File(dir, String.format(Locale.US, "%s%04d.png", prefix, nextNumber(dir)));
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            Toast.makeText(context, context.getString(R.string.saved, file.getPath()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(context, R.string.save_failed, Toast.LENGTH_LONG).show();
        }
    }

    // One above the highest number among the files that match the pattern, 1 when none does.
    private static int nextNumber(File dir) {
        int highest = 0;
        for (String name : dir.list()) {
            if (name.matches(pattern)) {
                highest = Math.max(highest, Integer.parseInt(name.substring(prefix.length(), name.length() - 4)));
            }
        }
        return highest + 1;
    }
}
