// AndroidX FragmentPagerAdapter under the short name the app's code uses; a(position) is getItem.
package f.o.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class p_2 extends FragmentPagerAdapter {
    public p_2(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public abstract Fragment a(int position);

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }
}
