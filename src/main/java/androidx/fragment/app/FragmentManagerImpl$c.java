/*
 * Animation listener for one fragment and its container. When the animation ends, it posts a
 * FragmentManagerImpl$c$a to the container, so the follow-up runs on a later pass of the view's
 * message queue rather than inside the animation callback.
 */
package androidx.fragment.app;

import android.view.ViewGroup;
import android.view.animation.Animation;

class FragmentManagerImpl$c implements Animation.AnimationListener {
   final ViewGroup val$b;
   final Fragment val$d;
   final FragmentManagerImpl this$0;

   FragmentManagerImpl$c(FragmentManagerImpl manager, ViewGroup container, Fragment fragment) {
      this.this$0 = manager;
      this.val$b = container;
      this.val$d = fragment;
   }

   public void onAnimationEnd(Animation animation) {
      this.val$b.post(new FragmentManagerImpl$c$a(this));
   }

   public void onAnimationRepeat(Animation animation) {
   }

   public void onAnimationStart(Animation animation) {
   }
}
