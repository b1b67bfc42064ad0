/*
 * Runnable posted once a fragment's animation ends: if the fragment still has an animating-away
 * value, it clears it and then passes the fragment and its state-after-animating to the manager's
 * W0.
 */
package androidx.fragment.app;

class FragmentManagerImpl$c$a implements Runnable {
   final FragmentManagerImpl$c this$1;

   FragmentManagerImpl$c$a(FragmentManagerImpl$c listener) {
      this.this$1 = listener;
   }

   public void run() {
      if (this.this$1.val$d.getAnimatingAway() != null) {
         this.this$1.val$d.setAnimatingAway(null);
         FragmentManagerImpl$c listener = this.this$1;
         FragmentManagerImpl manager = listener.this$0;
         Fragment fragment = listener.val$d;
         manager.W0(fragment, fragment.getStateAfterAnimating(), 0, 0, false);
      }

   }
}
