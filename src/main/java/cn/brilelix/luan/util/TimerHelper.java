/*
 * Countdown helper on a java.util.Timer. start schedules a repeating task that decrements a shared
 * count, reports each new value to the listener and cancels itself once the count reaches 0.
 * finish tears down the Timer, and a later start builds a fresh one.
 */
package cn.brilelix.luan.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 计时器辅助类，可实现倒计时，记时功能和设置延时多久触发事件等
 */

public class TimerHelper {
    private Timer mTimer;
    private TimerListener mTimerListener;

    private long delay = 1000;//延迟多少毫秒执行
    private long period = 1000;//循环间隔多少毫秒
    /**
     * Used when start gets a non-positive time; it also keeps the remainder left by an earlier
     * run.
     */
    private long count = 60;//剩余计数

    public TimerHelper() {
        mTimer = new Timer();
    }

    public TimerHelper(long delay,long period){
        mTimer = new Timer();
        this.delay = delay;
        this.period = period;
    }

    private TimerTask myTask;

    /**
     * 回调函数
     */
    public interface TimerListener {
        void onRunningTimer(long count);
    }

    /**
     * 添加计时事件监听器
     */
    public void addTimerListener(TimerListener timerListener) {
        mTimerListener = timerListener;
    }

    /**
     * 启动计时器
     * @param time 倒计时时间
     */
    public void start(int time) {
        // A zero or negative time keeps the current count, which is 60 on a new helper.
        if(time > 0){
            count = time;
        }
        myTask = new TimerTask() {
            @Override
            public void run() {
                // The decrement happens before the callback, so start(3) reports 2, 1 and 0; with
                // the default 1000 ms delay and period, the first report comes after one second.
                // The callback runs on the Timer's background thread.
                count -= 1;
                //回调
                if (mTimerListener != null) {
                    mTimerListener.onRunningTimer(count);
                }
                //回调返回0时 如果还没取消方法则会一直回调，则在下面进行计时器取消的操作
                if (count <= 0) {
                    // This cancels only the task; the Timer itself stays until finish.
                    cancel();
                }
            }
        };
        if (mTimer == null) {
            // Needed because finish sets mTimer to null.
            mTimer = new Timer(); //finish()之后再次启动
        }
        mTimer.schedule(myTask, delay, period);
    }

    /**删除所有计时任务
     */
    public void finish() {
        // purge drops cancelled tasks from the queue, and a cancelled Timer cannot schedule again,
        // hence the null.
        mTimer.cancel();
        mTimer.purge();
        mTimer = null;
    }

}
