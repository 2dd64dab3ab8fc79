// Facebook sign-in stand-in (see com.facebook.FacebookSdk): the sign-in request (d) and the codes of
// its outcome (e_2.b); i() is the request code of the sign-in screen.
package h.f.j0;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class o_2 {
    public static int i() {
        return ((h.f.i0.d.b) null).Login.a();
    }

    public static class d implements Parcelable {
        public final n_2 a;
        public final Set<String> b_3;
        public final b c;
        public final String d;
        public final String applicationId;
        public final String e;
        public boolean f;

        public d(n_2 behavior, Set<String> permissions, b audience, String authType, String applicationId, String authId) {
            this.a = behavior;
            this.b_3 = permissions;
            this.c = audience;
            this.d = authType;
            this.applicationId = applicationId;
            this.e = authId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(a.name());
            dest.writeStringList(new ArrayList<>(b_3));
            dest.writeString(c.name());
            dest.writeString(d);
            dest.writeString(applicationId);
            dest.writeString(e);
            dest.writeInt(f ? 1 : 0);
        }

        public static final Creator<d> CREATOR = new Creator<d>() {
            @Override
            public d createFromParcel(Parcel in) {
                n_2 behavior = n_2.valueOf(in.readString());
                ArrayList<String> permissions = new ArrayList<>();
                in.readStringList(permissions);
                d request = new d(behavior, new HashSet<>(permissions), b.valueOf(in.readString()), in.readString(), in.readString(), in.readString());
                request.f = in.readInt() == 1;
                return request;
            }

            @Override
            public d[] newArray(int size) {
                return new d[size];
            }
        };
    }

    public static class e_2 {
        public enum b {
            SUCCESS, CANCEL, ERROR
        }
    }
}
