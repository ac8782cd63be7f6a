/*
 * Gson reads one list ad entry into these fields by name; a missing idx stays null, while a
 * missing chance or provider stays 0.
 */
package bramevio.com.service.objects.response;

public class ServiceObjectAdBase extends ServiceObjectBase {
    private String cls;
    private int chance;
    /**
     * A JSON list of numbers maps to this array. getIdx returns the array itself, so changes made
     * through it alter this object.
     */
    private int[] idx;
    private String adID;
    private int provider;

    public ServiceObjectAdBase() {
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public int getChance() {
        return chance;
    }

    public void setChance(int chance) {
        this.chance = chance;
    }

    public int[] getIdx() {
        return idx;
    }

    public void setIdx(int[] idx) {
        this.idx = idx;
    }

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }
}
