/*
 * Drives a running clock in a TextView by reposting itself on a Handler and measuring elapsed time
 * from a start mark taken with SystemClock.uptimeMillis. Each run recomputes elapsed time from
 * startTime, so resetTime, setTotalSeconds and setStartTime take effect on the next pass just by
 * moving that mark. From one hour the text switches from mm:ss to hh:mm:ss, and from 35 to 59
 * minutes the colour alternates between red and black.
 */
package com.beldevia.whitelabel.util;

import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldevia.whitelabel.R;

import java.util.Locale;

public class StopWatch implements Runnable {
    private final Handler handler;
    private final TextView textView;
    private int counter;
    private int minutes;
    private long tempSec;
    private long totalSeconds;
    private long startTime;
    private long updateTime;
    private int seconds;
    private final int redColor;
    private final int blackColor;
    private int currentColor;

    public StopWatch(Handler handler, TextView textView) {
        this.handler = handler;
        this.textView = textView;
        this.startTime = SystemClock.uptimeMillis();
        this.redColor = ContextCompat.getColor(textView.getContext(), R.color.error_dark_color);
        this.blackColor = ContextCompat.getColor(textView.getContext(), R.color.black_text_color);
        this.currentColor = blackColor;
    }

    @Override
    public void run() {
        // Example: 3,725,000 ms elapsed gives 3725 seconds, then 62 minutes and 5 seconds, which
        // the hour branch shows as 01:02:05.
        updateTime = SystemClock.uptimeMillis() - startTime;
        seconds = (int) (updateTime / 1000);
        if (totalSeconds != seconds) {
            totalSeconds = seconds;
        }
        minutes = seconds / 60;
        seconds %= 60;

        if (minutes >= 60) {
            int hours = minutes / 60;
            minutes = minutes % 60;
            textView.setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));
        } else {
            String time = String.format(Locale.US, "%02d", minutes) + ":" + String.format(Locale.US, "%02d", seconds);
            textView.setText(time);
            // past 34 minutes the text blinks between black and red
            if (minutes > 34) {
                counter++;
                // counter grows once per run, so the colour flips every 80 passes, not after a
                // fixed time.
                if (counter % 80 == 0) {
                    if (currentColor == blackColor) {
                        textView.setTextColor(redColor);
                        currentColor = redColor;
                    } else {
                        textView.setTextColor(blackColor);
                        currentColor = blackColor;
                    }
                }
            }
        }
        // A zero delay queues the next pass at once, so the text refreshes as often as the
        // handler's looper allows until this Runnable is removed from it.
        this.handler.postDelayed(this, 0L);
    }

    public void resetTime() {
        startTime = SystemClock.uptimeMillis();
        counter = minutes = 0;
    }

    /**
     * Backdates startTime so the next run shows this elapsed time; for example, 90 makes it read
     * 01:30.
     */
    public void setTotalSeconds(long totalSeconds) {
        this.totalSeconds = totalSeconds;
        this.startTime = SystemClock.uptimeMillis() - (totalSeconds * 1000);

    }public long getTotalSeconds() {
        return totalSeconds;
    }
    public long getTempSec() {
        return tempSec;
    }

    public void setTempSec(long tempSec) {
        this.tempSec = tempSec;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
