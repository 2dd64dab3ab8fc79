// AndroidX DiffUtil under the short name the app's code uses: b is DiffUtil.Callback with its obfuscated
// members (e old size, d new size, b same item, a same contents), handed on to the real callback.
package f.w.e;

import androidx.recyclerview.widget.DiffUtil;

public class h_2 {
    public abstract static class b extends DiffUtil.Callback {
        public abstract int e();

        public abstract int d();

        public abstract boolean b(int oldItemPosition, int newItemPosition);

        public abstract boolean a(int oldItemPosition, int newItemPosition);

        @Override
        public int getOldListSize() {
            return e();
        }

        @Override
        public int getNewListSize() {
            return d();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return b(oldItemPosition, newItemPosition);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return a(oldItemPosition, newItemPosition);
        }
    }
}
