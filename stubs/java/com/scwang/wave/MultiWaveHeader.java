package com.scwang.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the MultiWaveHeader widget, which no package registry serves: a view that fills a
 * sine wave with a gradient from the start to the close colour at the gradient angle, moving by
 * velocity (waves per second) while it runs; progress is the share of the height it fills.
 */
public class MultiWaveHeader extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float velocity = 1;
    private float progress = 1;
    private int gradientAngle = 45;
    private int waveHeight = 40;
    private int startColor = 0xFF00AAFF;
    private int closeColor = 0xFF0055AA;
    private boolean running = true;

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    public void setGradientAngle(int gradientAngle) {
        this.gradientAngle = gradientAngle;
        invalidate();
    }

    public void setWaveHeight(int waveHeight) {
        this.waveHeight = waveHeight;
        invalidate();
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }

    public void setCloseColor(int closeColor) {
        this.closeColor = closeColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        double angle = Math.toRadians(gradientAngle);
        float dx = (float) (Math.cos(angle) * width);
        float dy = (float) (Math.sin(angle) * height);
        paint.setShader(new LinearGradient(0, 0, dx, dy, startColor, closeColor, Shader.TileMode.CLAMP));

        float amplitude = waveHeight * getResources().getDisplayMetrics().density / 2;
        float level = height * progress - amplitude;
        double phase = 2 * Math.PI * velocity * SystemClock.uptimeMillis() / 1000.0;
        path.reset();
        path.moveTo(0, 0);
        for (int x = 0; x <= width; x += 4) {
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / Math.max(width, 1) + phase));
        }
        path.lineTo(width, 0);
        path.close();
        canvas.drawPath(path, paint);
        if (running) {
            postInvalidateOnAnimation();
        }
    }
}
