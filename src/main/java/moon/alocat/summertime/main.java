/*
 * Carries a set of string settings as a plain serializable bean that one screen hands to the next
 * inside an Intent bundle. Every field starts null and is filled only through its setter; nothing
 * is validated or derived. mainAct receives a List of these under the key "version" and reads only
 * element 0. It passes several fields to image loaders as image paths and one to a dialog as text,
 * then forwards the same list to the next screen.
 */
package moon.alocat.summertime;

import java.io.Serializable;

/**
 * Serializable is what lets a List of these go into a Bundle with putSerializable. Every field
 * must stay a String or another serializable type, or writing the bundle fails.
 */
public class main implements Serializable {

    private String uid;
    private String access;
    private String bundle;
    /**
     * mainAct loads this as the main background image; a null or unloadable value falls back to
     * the app icon drawable.
     */
    private String bgmain;
    /**
     * In mainAct, anonyeah, bgame, anonfirst and anonsecond are loaded one after another into the
     * same image view. Their order there decides which image stays shown.
     */
    private String bgame;
    private String un;
    /**
     * anonfirst is loaded third in that chain and anonsecond fourth; anonsecond goes through Glide
     * rather than Picasso.
     */
    private String anonfirst;
    private String anonsecond;
    private String anonyeah;
    private String show;
    private String myinter;
    private String mybnr;
    private String myfbnr;
    private String mylikbnr;
    /**
     * Shown as the body text of the confirmation dialog when the play button is pressed.
     */
    private String onPlay;
    private String off;
    private String offMsg;
    private String offNum;
    private String statut;
    private String notif;
    private String clad;
    private String rat;
    private String ratmsg;
    private String error;

    private String title;
    private String content;

    /**
     * The getters and setters below store and return the reference as is, with no copying,
     * trimming or null checks, so an unset field reads back as null.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public String getBgmain() {
        return bgmain;
    }

    public void setBgmain(String bgmain) {
        this.bgmain = bgmain;
    }

    public String getBgame() {
        return bgame;
    }

    public void setBgame(String bgame) {
        this.bgame = bgame;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }

    public String getAnonfirst() {
        return anonfirst;
    }

    public void setAnonfirst(String anonfirst) {
        this.anonfirst = anonfirst;
    }

    public String getAnonsecond() {
        return anonsecond;
    }

    public void setAnonsecond(String anonsecond) {
        this.anonsecond = anonsecond;
    }

    public String getAnonyeah() {
        return anonyeah;
    }

    public void setAnonyeah(String anonyeah) {
        this.anonyeah = anonyeah;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getMyinter() {
        return myinter;
    }

    public void setMyinter(String myinter) {
        this.myinter = myinter;
    }

    public String getMybnr() {
        return mybnr;
    }

    public void setMybnr(String mybnr) {
        this.mybnr = mybnr;
    }

    public String getMyfbnr() {
        return myfbnr;
    }

    public void setMyfbnr(String myfbnr) {
        this.myfbnr = myfbnr;
    }

    public String getMylikbnr() {
        return mylikbnr;
    }

    public void setMylikbnr(String mylikbnr) {
        this.mylikbnr = mylikbnr;
    }

    public String getOnPlay() {
        return onPlay;
    }

    public void setOnPlay(String onPlay) {
        this.onPlay = onPlay;
    }

    public String getOff() {
        return off;
    }

    public void setOff(String off) {
        this.off = off;
    }

    public String getOffMsg() {
        return offMsg;
    }

    public void setOffMsg(String offMsg) {
        this.offMsg = offMsg;
    }

    public String getOffNum() {
        return offNum;
    }

    public void setOffNum(String offNum) {
        this.offNum = offNum;
    }

    public String getStatut() {
        return statut;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }

    public String getNotif() {
        return notif;
    }

    public void setNotif(String notif) {
        this.notif = notif;
    }

    public String getClad() {
        return clad;
    }

    public void setClad(String clad) {
        this.clad = clad;
    }

    public String getRat() {
        return rat;
    }

    public void setRat(String rat) {
        this.rat = rat;
    }

    public String getRatmsg() {
        return ratmsg;
    }

    public void setRatmsg(String ratmsg) {
        this.ratmsg = ratmsg;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
