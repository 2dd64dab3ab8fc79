// Glide's CircleCrop under its short name (see h.c.a.b).
package h.c.a.n.x.c;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class k_2 extends CircleCrop {
}
