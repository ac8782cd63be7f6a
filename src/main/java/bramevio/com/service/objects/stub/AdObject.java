/*
 * Abstract base for list rows that may carry an Ad; ServiceObjectYazi and ServiceObjectStubBase
 * both extend it. createAd only builds a fresh empty Ad and does not attach it, so the caller must
 * pass the result to setAd.
 */
package bramevio.com.service.objects.stub;

import java.io.Serializable;

import bramevio.com.service.objects.response.ServiceObjectBase;

/**
 * A list item that can carry an ad: an article row with an ad, or an inserted ad row.
 */
public abstract class AdObject extends ServiceObjectBase {
    /**
     * ad is null on a new row until setAd runs.
     */
    private Ad ad;

    public Ad createAd() {
        return new Ad();
    }

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    /**
     * Stored as JSON (Jackson) in the ad column.
     */
    public static class Ad implements Serializable {
        private String ad_id;
        /**
         * ad_type is 0 by default, and this code gives no meaning to its values.
         */
        private int ad_type;

        public Ad() {
        }

        public String getAd_id() {
            return ad_id;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public int getAd_type() {
            return ad_type;
        }

        public void setAd_type(int ad_type) {
            this.ad_type = ad_type;
        }
    }
}
