package moon.alocat.summertime;

/**
 * One offer of the offers JSON. Gson fills it by field name.
 */
public class Offer {

    private String name_short;
    private String adcopy;
    private String picture;
    private String payout;
    private String link;

    public String getName_short() {
        return name_short;
    }

    public String getAdcopy() {
        return adcopy;
    }

    public String getPicture() {
        return picture;
    }

    public String getPayout() {
        return payout;
    }

    public String getLink() {
        return link;
    }

}
