/*
 * Lets fragments claim back presses. BackPressHelper walks a manager's fragments from last to
 * first and stops at the first one that is visible, has a user-visible hint, implements
 * BackHandler and returns true from handleBack. If no fragment claims the press, it pops the back
 * stack when that stack has entries.
 */
package app.speedtest.server;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public interface BackHandler {
    /**
     * Returning true consumes the press and ends the search.
     */
    boolean handleBack();

    class BackPressHelper {
        public static boolean dispatchBackPress(Fragment fragment) {
            return tryHandleBack(fragment.getChildFragmentManager());
        }

        public static boolean dispatchBackPress(FragmentActivity fragmentActivity) {
            return tryHandleBack(fragmentActivity.getSupportFragmentManager());
        }

        private static boolean tryHandleBack(FragmentManager fragmentManager) {
            List fragments = fragmentManager.getFragments();
            if (fragments == null) {
                return false;
            }
            // Walks from the end of the list, so the last fragments in it get the first chance.
            int fragmentCount = fragments.size() - 1;
            while (fragmentCount >= 0) {
                if (canHandleBack((Fragment) fragments.get(fragmentCount))) {
                    return true;
                }
                fragmentCount--;
            }
            // If no fragment consumed the press, popBackStack is called only when the back stack has
            // entries. With an empty stack the result is false.
            if (fragmentManager.getBackStackEntryCount() <= 0) {
                return false;
            }
            fragmentManager.popBackStack();
            return true;
        }

        private static boolean canHandleBack(Fragment fragment) {
            // Because && stops at the first false, handleBack is called only on fragments that
            // pass the earlier checks.
            return fragment != null && fragment.isVisible() && fragment.getUserVisibleHint() && (fragment instanceof BackHandler) && ((BackHandler) fragment).handleBack();
        }
    }
}
