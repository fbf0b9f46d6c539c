// Stand-in for the app's server: a user account (domains keep the rest in their own maps by id).
package stubserver;

public final class User {
    public int id;
    public String phone, userName, gender, headIco, token;
    /** WeChat identity tied to this user, or null. */
    public String wxId;
    public Integer inviterId;
}
