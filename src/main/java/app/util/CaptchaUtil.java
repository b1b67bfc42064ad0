/*
 * Each createBitmap call makes a new 200×80 captcha image and replaces the stored code, so getCode
 * always reports the text of the most recent image. Both public methods are synchronized on the
 * class, so a reader never sees a code from a different image than the one just drawn.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Draws a picture captcha: four random letters and digits on a light background with a few
 * noise lines. getCode returns the text of the last picture drawn.
 */
public class CaptchaUtil {

    /**
     * Leaves out 0, 1, I, O, i, l and o, so 55 characters remain to draw from.
     */
    private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz".toCharArray();
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int LENGTH = 4;

    private static final Random random = new SecureRandom();
    private static String code = "";

    public static synchronized Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.55f);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // With width 200 and four characters, step is 200/5 = 40, so the characters start at x =
        // 24, 64, 104 and 144, all at baseline y = 56.
        float step = WIDTH / (float) (LENGTH + 1);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(randomColor());
            canvas.save();
            float x = step * (i + 0.6f);
            float y = HEIGHT * 0.7f;
            // Tilts each character by -15 to +15 degrees around its own anchor; save and restore
            // keep the tilt from carrying over to the next character.
            canvas.rotate(random.nextInt(31) - 15, x, y);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
            canvas.restore();
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public static synchronized String getCode() {
        return code;
    }

    private static int randomColor() {
        // Each channel stays below 160, so text and lines stay darker than the 238-grey
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
