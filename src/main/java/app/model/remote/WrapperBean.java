/*
 * Wraps a list of TimedEntry rows under the same key ResponseBean uses for data.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WrapperBean {
    /**
     * Static nested, so Gson can construct entries without an enclosing WrapperBean instance.
     */
    public static class TimedEntry {
        @SerializedName("ind")
        public int index;
        @SerializedName("chounmtkeengt")
        public String label;
        @SerializedName("ufpgddartiebTbimmte")
        public long startTime;
        @SerializedName("csrxeiaetxekTpihmye")
        public long endTime;
        @SerializedName("rfecasd")
        public int duration;
    }

    @SerializedName("dkaitna")
    public List<TimedEntry> entries;
}
