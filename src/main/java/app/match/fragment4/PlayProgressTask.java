/*
 * A TimerTask that posts each tick to the fragment's handler, so the progress bars are changed on
 * the handler's thread and not on the timer thread. The countdown reads the left bar through
 * bindingForScroll but writes through host.binding. The fragment's timer must be the one running
 * this task, because the task cancels it.
 */
package app.match.fragment4;

import app.ui.binding.MatchFragmentBinding;

import java.util.TimerTask;

public class PlayProgressTask extends TimerTask {
  public final MatchFragment host;

  public PlayProgressTask(MatchFragment host) {
    this.host = host;
  }

  @Override public void run() {
    host.handler.post(new Runnable() {
      // Counts both progress bars down by one; at zero the timer stops and matching resumes.
      @Override public void run() {
        MatchFragmentBinding binding = MatchFragment.bindingForScroll(host);
        int progress = binding.leftProgress.getProgress() - 1;
        // Example: a left bar at 2 takes three ticks, showing 1, then 0; the third tick gives -1,
        // which stops the timer. The right bar is overwritten on each tick, so it ends equal to
        // the left.
        if (progress >= 0) {
          host.binding.leftProgress.setProgress(progress);
          host.binding.rightProgress.setProgress(progress);
        } else {
          host.binding.leftProgress.setProgress(0);
          host.binding.rightProgress.setProgress(0);
          host.timer.cancel();
          MatchFragment.onResumeMatch(host);
        }
      }
    });
  }
}
