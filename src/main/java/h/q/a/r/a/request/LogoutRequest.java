/*
 * A plain request body whose four public fields the constructor sets as given, with no checks; ids
 * keeps the caller's list reference.
 */
package h.q.a.r.a.request;

import java.util.List;

/** Submits a task's answer: its number, id, code and the chosen item ids. */
public class LogoutRequest {
    public String number;
    public int id;
    public String code;
    public List<Integer> ids;

    public LogoutRequest(String number, int id, String code, List<Integer> ids) {
        this.number = number;
        this.id = id;
        this.code = code;
        this.ids = ids;
    }
}
