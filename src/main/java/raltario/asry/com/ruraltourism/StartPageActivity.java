/*
 * Shows a full-screen splash layout for three seconds and then replaces itself with MainActivity.
 * init schedules a one-shot Timer task, and onDestroy cancels the timer so a pending task does not
 * fire after the activity is gone. Key presses are swallowed while the splash is up.
 */
package raltario.asry.com.ruraltourism;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

public class StartPageActivity extends Activity {
    private long mExitTime;
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_pager);
        // 设置全屏显示
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
    }


    private void init(){
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                startActivity(new Intent(StartPageActivity.this,MainActivity.class));
                finish();
            }
        };
        // Delay of 3000 ms. run executes on the Timer's background thread, not the UI thread.
        timer.schedule(task, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Returns false for every key without calling the superclass, so the activity's default key
     * handling, such as Back, is bypassed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
