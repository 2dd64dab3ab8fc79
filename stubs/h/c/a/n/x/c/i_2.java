// Glide's CenterCrop under its short name (see h.c.a.b).
package h.c.a.n.x.c;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class i_2 extends CenterCrop {
}
