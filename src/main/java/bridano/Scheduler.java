/*
 * Wraps each request in a new Timer and a TimerTask that calls back with the given id, so one
 * listener can tell several timers apart. Only the latest Timer is kept, and cancel stops that
 * one.
 */
package bridano;

import java.util.*;

/**
 * Calls a listener's onTimer with the given id once or repeatedly, until cancelled.
 */
final class Scheduler
{
  private Timer timer;

  public void schedule(TimerListener listener, int which, long delay)
  {
    timer = new Timer();
    timer.schedule(task(listener, which), delay);
  }

  public void schedule(TimerListener listener, int which, long delay, long period)
  {
    timer = new Timer();
    timer.schedule(task(listener, which), delay, period);
  }

  public void cancel()
  {
    timer.cancel();
  }

  private static TimerTask task(final TimerListener listener, final int which)
  {
    return new TimerTask()
    {
      public void run()
      {
        // Runs on the Timer's own thread, not on the UI thread.
        listener.onTimer(which);
      }
    };
  }
}
